package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialTypeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int value = SafeParcelReader.validateObjectHeader(parcel);
        byte[] id = null;
        String name = null;
        String displayName = null;
        while (parcel.dataPosition() < value) {
            int readInt2 = parcel.readInt();
            switch (SafeParcelReader.getFieldId(readInt2)) {
                case 2:
                    id = SafeParcelReader.createByteArray(parcel, readInt2);
                    break;
                case 3:
                    name = SafeParcelReader.createString(parcel, readInt2);
                    break;
                case 4:
                    displayName = SafeParcelReader.createString(parcel, readInt2);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt2);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, value);
        return new CredentialType(id, name, displayName);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CredentialType[i];
    }
}
