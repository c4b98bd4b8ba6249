/*
 * Rebuilds an AttestationData from a parcel. It reads a long counter as field 1 and three byte
 * arrays as fields 2 to 4, skipping any other ids inside the object header.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AttestationDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Absent fields keep these defaults, counter 0 and null arrays, which are passed straight
        // to the constructor.
        long counter = 0;
        byte[] challenge = null;
        byte[] clientDataHash = null;
        byte[] authenticatorData = null;
        // Reading stops at the end offset from the header. Field order does not matter, and a
        // repeated id keeps the last value.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    counter = SafeParcelReader.readLong(parcel, header);
                    break;
                case 2:
                    challenge = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 3:
                    clientDataHash = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 4:
                    authenticatorData = SafeParcelReader.createByteArray(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if the position ended beyond the object's declared end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AttestationData(counter, challenge, clientDataHash, authenticatorData);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AttestationData[size];
    }
}
