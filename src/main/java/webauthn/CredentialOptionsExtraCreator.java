/*
 * Restores a CredentialOptionsExtra from a SafeParcel, reading the boolean from field 1.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialOptionsExtraCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults to false, so a parcel without field 1 still yields an instance rather than
        // failing.
        boolean uvm = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    uvm = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // ensureAtEnd checks that the loop stopped exactly at the end recorded in the object
        // header, and throws otherwise.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CredentialOptionsExtra(uvm);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CredentialOptionsExtra[size];
    }
}
