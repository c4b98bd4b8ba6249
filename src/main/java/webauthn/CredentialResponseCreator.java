package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int value = SafeParcelReader.validateObjectHeader(parcel);
        String id = null;
        String name = null;
        while (parcel.dataPosition() < value) {
            int readInt2 = parcel.readInt();
            switch (SafeParcelReader.getFieldId(readInt2)) {
                case 2:
                    id = SafeParcelReader.createString(parcel, readInt2);
                    break;
                case 3:
                    name = SafeParcelReader.createString(parcel, readInt2);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt2);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, value);
        return new CredentialResponse(id, name);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CredentialResponse[i];
    }
}
