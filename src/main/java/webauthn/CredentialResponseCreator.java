/*
 * Reverses CredentialResponse.writeToParcel: it reads the id from field 2 and the name from field
 * 3, in whatever order they appear.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Both start null; if either field is missing, the constructor call below throws
        // NullPointerException.
        String id = null;
        String name = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    id = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Ids other than 2 and 3 are skipped, so a writer may add fields without
                    // breaking this reader.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CredentialResponse(id, name);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CredentialResponse[size];
    }
}
