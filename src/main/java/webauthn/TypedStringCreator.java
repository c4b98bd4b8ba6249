package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TypedStringCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int value = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        String str_null = null;
        while (parcel.dataPosition() < value) {
            int readInt2 = parcel.readInt();
            // the low 16 bits of the field header hold the field id
            char c = (char) readInt2;
            if (c != '\u0002') {
                if (c != '\u0003') {
                    SafeParcelReader.skipUnknownField(parcel, readInt2);
                } else {
                    str_null = SafeParcelReader.createString(parcel, readInt2);
                }
            } else {
                i = SafeParcelReader.readInt(parcel, readInt2);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, value);
        return new TypedString(i, str_null);
    }

    @Override
    public final Object[] newArray(int i) {
        return new TypedString[i];
    }
}
