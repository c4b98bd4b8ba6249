package webauthn;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.k_2;
import com.google.android.gms.common.internal.l_2;

import java.util.Arrays;

import parcelwriting.ParcelWriter;

/**
 * Pairs authenticator options with the Uri origin they apply to, written as fields 2 and 3.
 */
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
        int r = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeParcelable(parcel, 2, this.authenticator, flags);
        ParcelWriter.writeParcelable(parcel, 3, this.origin, flags);
        ParcelWriter.finishHeader(r, parcel);
    }

    public PublicKeyRequestOrigin(AuthenticatorOptions authenticatorOptions, Uri uri) {
        l_2.h(authenticatorOptions);
        this.authenticator = authenticatorOptions;
        // The origin is passed through validateOrigin before it is stored. Parceled input gets the
        // same checks, because PublicKeyRequestOriginCreator calls this constructor.
        validateOrigin(uri);
        this.origin = uri;
    }

    /**
     * The origin must have both a scheme and an authority. A bare relative path has neither scheme
     * nor authority.
     */
    public static void validateOrigin(Uri uri) {
        l_2.h(uri);
        l_2.a("origin scheme must be non-empty", uri.getScheme() != null);
        l_2.a("origin authority must be non-empty", uri.getAuthority() != null);
    }

    @Override
    public final boolean equals(java.lang.Object o) {
        if (!(o instanceof PublicKeyRequestOrigin)) {
            return false;
        }
        PublicKeyRequestOrigin other = (PublicKeyRequestOrigin) o;
        return k_2.a(this.authenticator, other.authenticator) && k_2.a(this.origin, other.origin);
    }
}
