package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class AuthenticatorOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int value = SafeParcelReader.validateObjectHeader(parcel);
        byte[] challenge = null;
        String relyingPartyId = null;
        ArrayList<CredentialDescriptor> allowList = null;
        while (parcel.dataPosition() < value) {
            int readInt2 = parcel.readInt();
            switch (SafeParcelReader.getFieldId(readInt2)) {
                case 2:
                    challenge = SafeParcelReader.createByteArray(parcel, readInt2);
                    break;
                case 3:
                    relyingPartyId = SafeParcelReader.createString(parcel, readInt2);
                    break;
                case 4:
                    allowList = SafeParcelReader.createTypedList(parcel, readInt2, CredentialDescriptor.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt2);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, value);
        return new AuthenticatorOptions(challenge, relyingPartyId, allowList);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AuthenticatorOptions[i];
    }
}
