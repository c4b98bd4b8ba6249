package webauthn;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import parcelsupport.ParcelReader;

public final class PublicKeyOriginCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int q = ParcelReader.validateHeader(parcel);
        PublicKeyCredential publicKeyCredential = null;
        Uri uri = null;
        while (parcel.dataPosition() < q) {
            int readInt = parcel.readInt();
            // the low 16 bits of the field header hold the field id
            char c = (char) readInt;
            if (c != '\u0002') {
                if (c != '\u0003') {
                    ParcelReader.skipField(readInt, parcel);
                } else {
                    uri = ParcelReader.readParcelable(parcel, readInt, Uri.CREATOR);
                }
            } else {
                publicKeyCredential = ParcelReader.readParcelable(parcel, readInt, PublicKeyCredential.CREATOR);
            }
        }
        ParcelReader.ensureAtEnd(q, parcel);
        return new PublicKeyOrigin(publicKeyCredential, uri);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PublicKeyOrigin[i];
    }
}
