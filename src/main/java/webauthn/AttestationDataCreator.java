package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AttestationDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int value = SafeParcelReader.validateObjectHeader(parcel);
        long counter = 0;
        byte[] challenge = null;
        byte[] clientDataHash = null;
        byte[] authenticatorData = null;
        while (parcel.dataPosition() < value) {
            int readInt2 = parcel.readInt();
            switch (SafeParcelReader.getFieldId(readInt2)) {
                case 1:
                    counter = SafeParcelReader.readLong(parcel, readInt2);
                    break;
                case 2:
                    challenge = SafeParcelReader.createByteArray(parcel, readInt2);
                    break;
                case 3:
                    clientDataHash = SafeParcelReader.createByteArray(parcel, readInt2);
                    break;
                case 4:
                    authenticatorData = SafeParcelReader.createByteArray(parcel, readInt2);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt2);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, value);
        return new AttestationData(counter, challenge, clientDataHash, authenticatorData);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AttestationData[i];
    }
}
