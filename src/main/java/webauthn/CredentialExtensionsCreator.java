package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialExtensionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int value = SafeParcelReader.validateObjectHeader(parcel);
        String status = null;
        while (parcel.dataPosition() < value) {
            int readInt2 = parcel.readInt();
            switch (SafeParcelReader.getFieldId(readInt2)) {
                case 2:
                    status = SafeParcelReader.createString(parcel, readInt2);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt2);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, value);
        return new CredentialExtensions(status);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CredentialExtensions[i];
    }
}
