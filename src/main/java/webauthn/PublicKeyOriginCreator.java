package webauthn;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PublicKeyOriginCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int q = SafeParcelReader.validateObjectHeader(parcel);
        PublicKeyCredential publicKeyCredential = null;
        Uri uri = null;
        while (parcel.dataPosition() < q) {
            int readInt = parcel.readInt();
            // the low 16 bits of the field header hold the field id
            char c = (char) readInt;
            if (c != '\u0002') {
                if (c != '\u0003') {
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                } else {
                    uri = SafeParcelReader.createParcelable(parcel, readInt, Uri.CREATOR);
                }
            } else {
                publicKeyCredential = SafeParcelReader.createParcelable(parcel, readInt, PublicKeyCredential.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, q);
        return new PublicKeyOrigin(publicKeyCredential, uri);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PublicKeyOrigin[i];
    }
}
