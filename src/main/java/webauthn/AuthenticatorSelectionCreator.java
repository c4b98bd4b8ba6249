package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthenticatorSelectionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int value = SafeParcelReader.validateObjectHeader(parcel);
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
                        SafeParcelReader.skipUnknownField(parcel, readInt2);
                    } else {
                        str = SafeParcelReader.createString(parcel, readInt2);
                    }
                } else {
                    int o = SafeParcelReader.readSize(parcel, readInt2);
                    if (o == 0) {
                        bool_null = null;
                    } else {
                        if (o != 4) throw new SafeParcelReader.ParseException("Expected size 4 got " + o, parcel);
                        bool_null = Boolean.valueOf(parcel.readInt() != 0);
                    }
                }
            } else {
                str_null = SafeParcelReader.createString(parcel, readInt2);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, value);
        return new AuthenticatorSelection(str_null, str, bool_null);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AuthenticatorSelection[i];
    }
}
