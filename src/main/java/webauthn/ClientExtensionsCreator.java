package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import parcelsupport.ParcelReader;

public final class ClientExtensionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int value = ParcelReader.validateHeader(parcel);
        byte[] bArr_null = null;
        byte[] bArr = null;
        byte[] bArr2 = null;
        byte[] bArr3 = null;
        byte[] bArr4 = null;
        while (parcel.dataPosition() < value) {
            int readInt2 = parcel.readInt();
            // the low 16 bits of the field header hold the field id
            char c = (char) readInt2;
            if (c != '\u0002') {
                if (c != '\u0003') {
                    if (c != '\u0004') {
                        if (c != '\u0005') {
                            if (c != '\u0006') {
                                ParcelReader.skipField(readInt2, parcel);
                            } else {
                                bArr4 = ParcelReader.readByteArray(readInt2, parcel);
                            }
                        } else {
                            bArr3 = ParcelReader.readByteArray(readInt2, parcel);
                        }
                    } else {
                        bArr2 = ParcelReader.readByteArray(readInt2, parcel);
                    }
                } else {
                    bArr = ParcelReader.readByteArray(readInt2, parcel);
                }
            } else {
                bArr_null = ParcelReader.readByteArray(readInt2, parcel);
            }
        }
        ParcelReader.ensureAtEnd(value, parcel);
        return new ClientExtensions(bArr_null, bArr, bArr2, bArr3, bArr4);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ClientExtensions[i];
    }
}
