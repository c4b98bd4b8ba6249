/*
 * Rebuilds a CredentialDescriptor from a SafeParcel by reading tagged fields until the object's
 * end and then passing them to its constructor.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialDescriptorCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String type = null;
        byte[] id = null;
        // Fields may come in any order; each header carries the id that picks the branch and the
        // size the reader uses.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    type = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    id = SafeParcelReader.createByteArray(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their recorded size, so extra fields from a newer
                    // writer don't break reading.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CredentialDescriptor(type, id);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CredentialDescriptor[size];
    }
}
