package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        RelyingPartyId relyingPartyId = null;
        CredentialList credentialList = null;
        CredentialOptionsExtra extra = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the field header hold the field id
            char fieldId = (char) header;
            if (fieldId != '\u0002') {
                if (fieldId != '\u0003') {
                    if (fieldId != '\u0004') {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        extra = SafeParcelReader.createParcelable(parcel, header, CredentialOptionsExtra.CREATOR);
                    }
                } else {
                    credentialList = SafeParcelReader.createParcelable(parcel, header, CredentialList.CREATOR);
                }
            } else {
                relyingPartyId = SafeParcelReader.createParcelable(parcel, header, RelyingPartyId.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CredentialOptions(relyingPartyId, credentialList, extra);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CredentialOptions[size];
    }
}
