package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthenticatorSelectionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String attachment = null;
        String userVerification = null;
        Boolean requireResidentKey = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the field header hold the field id
            char fieldId = (char) header;
            if (fieldId != '\u0002') {
                if (fieldId != '\u0003') {
                    if (fieldId != '\u0004') {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        userVerification = SafeParcelReader.createString(parcel, header);
                    }
                } else {
                    int size = SafeParcelReader.readSize(parcel, header);
                    if (size == 0) {
                        requireResidentKey = null;
                    } else {
                        if (size != 4) throw new SafeParcelReader.ParseException("Expected size 4 got " + size, parcel);
                        requireResidentKey = Boolean.valueOf(parcel.readInt() != 0);
                    }
                }
            } else {
                attachment = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AuthenticatorSelection(attachment, userVerification, requireResidentKey);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AuthenticatorSelection[size];
    }
}
