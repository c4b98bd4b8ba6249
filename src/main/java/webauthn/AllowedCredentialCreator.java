package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AllowedCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int value = SafeParcelReader.validateObjectHeader(parcel);
        String type = null;
        CoseAlgorithmIdentifier algorithm = null;
        while (parcel.dataPosition() < value) {
            int readInt2 = parcel.readInt();
            switch (SafeParcelReader.getFieldId(readInt2)) {
                case 2:
                    type = SafeParcelReader.createString(parcel, readInt2);
                    break;
                case 3:
                    algorithm = SafeParcelReader.createParcelable(parcel, readInt2, CoseAlgorithmIdentifier.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt2);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, value);
        return new AllowedCredential(type, algorithm);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AllowedCredential[i];
    }
}
