/*
 * Rebuilds AuthenticatorOptions from a parcel. It reads the challenge, relying party id and typed
 * descriptor list as fields 2 to 4, skipping other ids within the object header.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class AuthenticatorOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        byte[] challenge = null;
        String relyingPartyId = null;
        // Fields missing from the parcel stay null.
        ArrayList<CredentialDescriptor> allowList = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    challenge = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 3:
                    relyingPartyId = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    // createTypedList builds each element with CredentialDescriptor.CREATOR.
                    allowList = SafeParcelReader.createTypedList(parcel, header, CredentialDescriptor.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if reading went past the end set by the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // A parcel without field 2 leaves the challenge null, which the constructor rejects.
        return new AuthenticatorOptions(challenge, relyingPartyId, allowList);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AuthenticatorOptions[size];
    }
}
