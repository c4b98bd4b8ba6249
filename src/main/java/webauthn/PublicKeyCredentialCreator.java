/*
 * Reads a PublicKeyCredential out of a SafeParcel. Fields 2 to 12 are read into locals as they
 * appear, with nested parcelables and lists decoded through the CREATOR of their own class. All
 * eleven values are then passed to the PublicKeyCredential constructor in field order.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class PublicKeyCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Every local starts null, so any field absent from the parcel reaches the constructor as
        // null.
        CredentialResponse response = null;
        CredentialType type = null;
        byte[] rawId = null;
        ArrayList<AllowedCredential> allowCredentials = null;
        Double score = null;
        ArrayList<CredentialDescriptor> descriptors = null;
        AuthenticatorSelection selection = null;
        Integer priority = null;
        CredentialExtensions extensions = null;
        String transportType = null;
        CredentialOptions options = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    // createParcelable reads a nested object bounded by this field's size, using
                    // the nested class's own creator.
                    response = SafeParcelReader.createParcelable(parcel, header, CredentialResponse.CREATOR);
                    break;
                case 3:
                    type = SafeParcelReader.createParcelable(parcel, header, CredentialType.CREATOR);
                    break;
                case 4:
                    rawId = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 5:
                    // Typed lists are decoded element by element with the given element CREATOR.
                    allowCredentials = SafeParcelReader.createTypedList(parcel, header, AllowedCredential.CREATOR);
                    break;
                case 6:
                    // readDoubleObject returns null when the field was written empty, so an absent
                    // score stays distinct from 0.0.
                    score = SafeParcelReader.readDoubleObject(parcel, header);
                    break;
                case 7:
                    descriptors = SafeParcelReader.createTypedList(parcel, header, CredentialDescriptor.CREATOR);
                    break;
                case 8:
                    selection = SafeParcelReader.createParcelable(parcel, header, AuthenticatorSelection.CREATOR);
                    break;
                case 9:
                    // The boxed Integer works the same way: null and 0 remain distinct.
                    priority = SafeParcelReader.readIntegerObject(parcel, header);
                    break;
                case 10:
                    extensions = SafeParcelReader.createParcelable(parcel, header, CredentialExtensions.CREATOR);
                    break;
                case 11:
                    transportType = SafeParcelReader.createString(parcel, header);
                    break;
                case 12:
                    options = SafeParcelReader.createParcelable(parcel, header, CredentialOptions.CREATOR);
                    break;
                default:
                    // Other ids, including 1, are skipped by their recorded size.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // ensureAtEnd throws unless the loop stopped exactly at the end from the header, so
        // nothing is built from a misaligned read.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PublicKeyCredential(response, type, rawId, allowCredentials, score, descriptors, selection, priority, extensions, transportType, options);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PublicKeyCredential[size];
    }
}
