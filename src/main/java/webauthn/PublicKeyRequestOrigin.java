/*
 * Pairs AuthenticatorOptions with an origin Uri and writes them as SafeParcel fields 2 and 3. It
 * mirrors PublicKeyOrigin with different content. The constructor rejects null options and runs
 * validateOrigin, which throws unless the Uri is non-null and has both a scheme and an authority.
 * PublicKeyRequestOriginCreator rebuilds objects through this constructor, so those checks also
 * apply to every parcel that is read.
 */
package webauthn;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Arrays;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class PublicKeyRequestOrigin extends OriginDescriptorBase {
    public static final Parcelable.Creator<PublicKeyRequestOrigin> CREATOR = new PublicKeyRequestOriginCreator();
    public final AuthenticatorOptions authenticator;
    public final Uri origin;

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.authenticator, this.origin});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 2, this.authenticator, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, this.origin, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public PublicKeyRequestOrigin(AuthenticatorOptions authenticatorOptions, Uri uri) {
        // The options are checked before the Uri, so when both are bad the error reports the null
        // options.
        Preconditions.checkNotNull(authenticatorOptions);
        this.authenticator = authenticatorOptions;
        validateOrigin(uri);
        this.origin = uri;
    }

    /**
     * The checks run in order: null, then the scheme, then the authority. For example, a
     * scheme-only opaque URI passes the scheme check and fails the authority check.
     */
    public static void validateOrigin(Uri uri) {
        Preconditions.checkNotNull(uri);
        Preconditions.checkArgument(uri.getScheme() != null, "origin scheme must be non-empty");
        Preconditions.checkArgument(uri.getAuthority() != null, "origin authority must be non-empty");
    }

    @Override
    public final boolean equals(java.lang.Object o) {
        if (!(o instanceof PublicKeyRequestOrigin)) {
            return false;
        }
        PublicKeyRequestOrigin other = (PublicKeyRequestOrigin) o;
        // Both parts must match. Equal options with different origins make two instances unequal.
        return Objects.equal(this.authenticator, other.authenticator) && Objects.equal(this.origin, other.origin);
    }
}
