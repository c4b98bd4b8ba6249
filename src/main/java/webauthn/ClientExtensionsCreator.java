package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ClientExtensionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int value = SafeParcelReader.validateObjectHeader(parcel);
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
                                SafeParcelReader.skipUnknownField(parcel, readInt2);
                            } else {
                                bArr4 = SafeParcelReader.createByteArray(parcel, readInt2);
                            }
                        } else {
                            bArr3 = SafeParcelReader.createByteArray(parcel, readInt2);
                        }
                    } else {
                        bArr2 = SafeParcelReader.createByteArray(parcel, readInt2);
                    }
                } else {
                    bArr = SafeParcelReader.createByteArray(parcel, readInt2);
                }
            } else {
                bArr_null = SafeParcelReader.createByteArray(parcel, readInt2);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, value);
        return new ClientExtensions(bArr_null, bArr, bArr2, bArr3, bArr4);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ClientExtensions[i];
    }
}
