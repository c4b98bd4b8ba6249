/*
 * Builds a CredentialList from a SafeParcel whose only known field, id 1, is a typed list of
 * AttestationData elements.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class CredentialListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when field 1 is absent, and that null is passed unchanged to the
        // CredentialList constructor.
        ArrayList<AttestationData> items = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    // Each element is decoded by AttestationData.CREATOR, so the element layout is
                    // owned by that class.
                    items = SafeParcelReader.createTypedList(parcel, header, AttestationData.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CredentialList(items);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CredentialList[size];
    }
}
