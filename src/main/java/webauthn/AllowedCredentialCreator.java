/*
 * Reads an AllowedCredential back from a parcel. It walks the tagged fields inside the object
 * header, keeps fields 2 and 3, steps over other ids, then builds the object.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AllowedCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String type = null;
        CoseAlgorithmIdentifier algorithm = null;
        // Field order does not matter; if an id appears twice, the last value read wins.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    type = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    algorithm = SafeParcelReader.createParcelable(parcel, header, CoseAlgorithmIdentifier.CREATOR);
                    break;
                default:
                    // Any other field id is skipped by its encoded size without failing.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // ensureAtEnd throws if reading went past the end set by the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // A missing type or algorithm stays null here and fails the constructor's non-null check.
        return new AllowedCredential(type, algorithm);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AllowedCredential[size];
    }
}
