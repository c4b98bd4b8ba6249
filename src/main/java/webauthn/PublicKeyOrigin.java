package webauthn;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.k_2;
import com.google.android.gms.common.internal.l_2;

import java.util.Arrays;

import parcelwriting.ParcelWriter;

/**
 * Pairs a credential with the Uri origin it belongs to, written as fields 2 and 3.
 */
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
        int r = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeParcelable(parcel, 2, this.credential, flags);
        ParcelWriter.writeParcelable(parcel, 3, this.origin, flags);
        ParcelWriter.finishHeader(r, parcel);
    }

    public PublicKeyOrigin(PublicKeyCredential publicKeyCredential, Uri uri) {
        l_2.h(publicKeyCredential);
        this.credential = publicKeyCredential;
        // The origin is passed through validateOrigin before it is stored. Parceled input gets the
        // same checks, because the creator calls this constructor.
        validateOrigin(uri);
        this.origin = uri;
    }

    /**
     * The origin must have both a scheme and an authority. A relative path, for example, has no
     * scheme.
     */
    public static void validateOrigin(Uri uri) {
        l_2.h(uri);
        l_2.a("origin scheme must be non-empty", uri.getScheme() != null);
        l_2.a("origin authority must be non-empty", uri.getAuthority() != null);
    }

    @Override
    public final boolean equals(java.lang.Object o) {
        if (!(o instanceof PublicKeyOrigin)) {
            return false;
        }
        PublicKeyOrigin other = (PublicKeyOrigin) o;
        return k_2.a(this.credential, other.credential) && k_2.a(this.origin, other.origin);
    }
}
