package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int value = SafeParcelReader.validateObjectHeader(parcel);
        RelyingPartyId relyingPartyId_null = null;
        CredentialList credentialList_null = null;
        CredentialOptionsExtra extra_null = null;
        while (parcel.dataPosition() < value) {
            int readInt2 = parcel.readInt();
            // the low 16 bits of the field header hold the field id
            char c = (char) readInt2;
            if (c != '\u0002') {
                if (c != '\u0003') {
                    if (c != '\u0004') {
                        SafeParcelReader.skipUnknownField(parcel, readInt2);
                    } else {
                        extra_null = SafeParcelReader.createParcelable(parcel, readInt2, CredentialOptionsExtra.CREATOR);
                    }
                } else {
                    credentialList_null = SafeParcelReader.createParcelable(parcel, readInt2, CredentialList.CREATOR);
                }
            } else {
                relyingPartyId_null = SafeParcelReader.createParcelable(parcel, readInt2, RelyingPartyId.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, value);
        return new CredentialOptions(relyingPartyId_null, credentialList_null, extra_null);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CredentialOptions[i];
    }
}
