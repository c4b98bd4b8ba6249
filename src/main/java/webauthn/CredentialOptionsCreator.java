package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import parcelsupport.ParcelReader;

public final class CredentialOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int value = ParcelReader.validateHeader(parcel);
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
                        ParcelReader.skipField(readInt2, parcel);
                    } else {
                        extra_null = ParcelReader.readParcelable(parcel, readInt2, CredentialOptionsExtra.CREATOR);
                    }
                } else {
                    credentialList_null = ParcelReader.readParcelable(parcel, readInt2, CredentialList.CREATOR);
                }
            } else {
                relyingPartyId_null = ParcelReader.readParcelable(parcel, readInt2, RelyingPartyId.CREATOR);
            }
        }
        ParcelReader.ensureAtEnd(value, parcel);
        return new CredentialOptions(relyingPartyId_null, credentialList_null, extra_null);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CredentialOptions[i];
    }
}
