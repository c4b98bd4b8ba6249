package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import parcelsupport.ParcelReader;

public final class TypedStringCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int value = ParcelReader.validateHeader(parcel);
        int i = 0;
        String str_null = null;
        while (parcel.dataPosition() < value) {
            int readInt2 = parcel.readInt();
            // the low 16 bits of the field header hold the field id
            char c = (char) readInt2;
            if (c != '\u0002') {
                if (c != '\u0003') {
                    ParcelReader.skipField(readInt2, parcel);
                } else {
                    str_null = ParcelReader.readString(readInt2, parcel);
                }
            } else {
                i = ParcelReader.readInt(readInt2, parcel);
            }
        }
        ParcelReader.ensureAtEnd(value, parcel);
        return new TypedString(i, str_null);
    }

    @Override
    public final Object[] newArray(int i) {
        return new TypedString[i];
    }
}
