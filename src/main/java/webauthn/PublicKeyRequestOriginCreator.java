package webauthn;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PublicKeyRequestOriginCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int value = SafeParcelReader.validateObjectHeader(parcel);
        AuthenticatorOptions options_null = null;
        Uri uri_null = null;
        while (parcel.dataPosition() < value) {
            int readInt2 = parcel.readInt();
            // the low 16 bits of the field header hold the field id
            char c = (char) readInt2;
            if (c != '\u0002') {
                if (c != '\u0003') {
                    SafeParcelReader.skipUnknownField(parcel, readInt2);
                } else {
                    uri_null = SafeParcelReader.createParcelable(parcel, readInt2, Uri.CREATOR);
                }
            } else {
                options_null = SafeParcelReader.createParcelable(parcel, readInt2, AuthenticatorOptions.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, value);
        return new PublicKeyRequestOrigin(options_null, uri_null);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PublicKeyRequestOrigin[i];
    }
}
