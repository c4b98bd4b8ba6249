/*
 * Restores a RelyingPartyId from a SafeParcel, taking its single string from field 2 and skipping
 * any other field.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RelyingPartyIdCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when field 2 is absent, and is passed to the RelyingPartyId constructor
        // without being checked here.
        String relyingPartyId = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    relyingPartyId = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if the read position doesn't land exactly on the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new RelyingPartyId(relyingPartyId);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RelyingPartyId[size];
    }
}
