/*
 * Reads a CredentialExtensions back from a SafeParcel, taking the status from field 2.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialExtensionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // If field 2 never appears, status stays null and the constructor throws
        // NullPointerException.
        String status = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    status = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // ensureAtEnd throws unless reading stopped exactly at the end taken from the header, so a
        // malformed size is reported rather than silently accepted.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CredentialExtensions(status);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CredentialExtensions[size];
    }
}
