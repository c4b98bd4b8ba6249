package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import parcelsupport.ParcelReader;

public final class AuthenticatorSelectionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int value = ParcelReader.validateHeader(parcel);
        String str_null = null;
        String str = null;
        Boolean bool_null = null;
        while (parcel.dataPosition() < value) {
            int readInt2 = parcel.readInt();
            // the low 16 bits of the field header hold the field id
            char c = (char) readInt2;
            if (c != '\u0002') {
                if (c != '\u0003') {
                    if (c != '\u0004') {
                        ParcelReader.skipField(readInt2, parcel);
                    } else {
                        str = ParcelReader.readString(readInt2, parcel);
                    }
                } else {
                    int o = ParcelReader.readSize(readInt2, parcel);
                    if (o == 0) {
                        bool_null = null;
                    } else {
                        ParcelReader.checkSize(parcel, o, 4);
                        bool_null = Boolean.valueOf(parcel.readInt() != 0);
                    }
                }
            } else {
                str_null = ParcelReader.readString(readInt2, parcel);
            }
        }
        ParcelReader.ensureAtEnd(value, parcel);
        return new AuthenticatorSelection(str_null, str, bool_null);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AuthenticatorSelection[i];
    }
}
