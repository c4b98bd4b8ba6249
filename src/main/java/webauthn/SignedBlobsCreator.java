package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignedBlobsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int value = SafeParcelReader.validateObjectHeader(parcel);
        byte[] bArr_null = null;
        byte[] bArr = null;
        byte[] bArr2 = null;
        while (parcel.dataPosition() < value) {
            int readInt2 = parcel.readInt();
            // the low 16 bits of the field header hold the field id
            char c = (char) readInt2;
            if (c != '\u0002') {
                if (c != '\u0003') {
                    if (c != '\u0004') {
                        SafeParcelReader.skipUnknownField(parcel, readInt2);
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
        return new SignedBlobs(bArr_null, bArr, bArr2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SignedBlobs[i];
    }
}
