/*
 * Rebuilds a CredentialType from a SafeParcel: it collects fields 2, 3 and 4 in any order, then
 * hands them to the constructor, which rejects any that stayed null.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialTypeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        byte[] id = null;
        String name = null;
        String displayName = null;
        // dataPosition advances as each create call consumes its field, so the loop ends once the
        // object's recorded end is reached.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    id = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 3:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    displayName = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Fields with other ids are skipped by their recorded size, which keeps the
                    // position aligned for the next header.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CredentialType(id, name, displayName);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CredentialType[size];
    }
}
