package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class PublicKeyCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int value = SafeParcelReader.validateObjectHeader(parcel);
        CredentialResponse response = null;
        CredentialType type = null;
        byte[] rawId = null;
        ArrayList<AllowedCredential> allowCredentials = null;
        Double score = null;
        ArrayList<CredentialDescriptor> descriptors = null;
        AuthenticatorSelection selection = null;
        Integer priority = null;
        CredentialExtensions extensions = null;
        String transportType = null;
        CredentialOptions options = null;
        while (parcel.dataPosition() < value) {
            int readInt2 = parcel.readInt();
            switch (SafeParcelReader.getFieldId(readInt2)) {
                case 2:
                    response = SafeParcelReader.createParcelable(parcel, readInt2, CredentialResponse.CREATOR);
                    break;
                case 3:
                    type = SafeParcelReader.createParcelable(parcel, readInt2, CredentialType.CREATOR);
                    break;
                case 4:
                    rawId = SafeParcelReader.createByteArray(parcel, readInt2);
                    break;
                case 5:
                    allowCredentials = SafeParcelReader.createTypedList(parcel, readInt2, AllowedCredential.CREATOR);
                    break;
                case 6:
                    score = SafeParcelReader.readDoubleObject(parcel, readInt2);
                    break;
                case 7:
                    descriptors = SafeParcelReader.createTypedList(parcel, readInt2, CredentialDescriptor.CREATOR);
                    break;
                case 8:
                    selection = SafeParcelReader.createParcelable(parcel, readInt2, AuthenticatorSelection.CREATOR);
                    break;
                case 9:
                    priority = SafeParcelReader.readIntegerObject(parcel, readInt2);
                    break;
                case 10:
                    extensions = SafeParcelReader.createParcelable(parcel, readInt2, CredentialExtensions.CREATOR);
                    break;
                case 11:
                    transportType = SafeParcelReader.createString(parcel, readInt2);
                    break;
                case 12:
                    options = SafeParcelReader.createParcelable(parcel, readInt2, CredentialOptions.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt2);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, value);
        return new PublicKeyCredential(response, type, rawId, allowCredentials, score, descriptors, selection, priority, extensions, transportType, options);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PublicKeyCredential[i];
    }
}
