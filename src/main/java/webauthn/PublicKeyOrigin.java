/*
 * Pairs a PublicKeyCredential with an origin Uri and writes them as SafeParcel fields 2 and 3. The
 * constructor rejects a null credential and checks the Uri through validateOrigin, which requires
 * a non-null scheme and authority. Each failure throws from Preconditions, so no instance holds an
 * origin missing either part. PublicKeyOriginCreator reads both fields back and calls this
 * constructor, so a parcel missing either field also fails.
 */
package webauthn;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Arrays;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class PublicKeyOrigin extends OriginDescriptorBase {
    public static final Parcelable.Creator<PublicKeyOrigin> CREATOR = new PublicKeyOriginCreator();
    public final PublicKeyCredential credential;
    public final Uri origin;

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.credential, this.origin});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 2, this.credential, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, this.origin, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public PublicKeyOrigin(PublicKeyCredential publicKeyCredential, Uri uri) {
        // Each check runs before its assignment, so a bad argument throws before that field is
        // set.
        Preconditions.checkNotNull(publicKeyCredential);
        this.credential = publicKeyCredential;
        validateOrigin(uri);
        this.origin = uri;
    }

    /**
     * A relative reference with no scheme fails the first check. A URI with a scheme but no
     * authority part, such as an opaque mailto form, fails the second.
     */
    public static void validateOrigin(Uri uri) {
        Preconditions.checkNotNull(uri);
        Preconditions.checkArgument(uri.getScheme() != null, "origin scheme must be non-empty");
        Preconditions.checkArgument(uri.getAuthority() != null, "origin authority must be non-empty");
    }

    @Override
    public final boolean equals(java.lang.Object o) {
        if (!(o instanceof PublicKeyOrigin)) {
            return false;
        }
        PublicKeyOrigin other = (PublicKeyOrigin) o;
        // Objects.equal compares the credentials with PublicKeyCredential.equals, so credentials
        // that differ only in list order still match.
        return Objects.equal(this.credential, other.credential) && Objects.equal(this.origin, other.origin);
    }
}
