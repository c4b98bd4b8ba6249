package webauthn;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PublicKeyRequestOriginCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        AuthenticatorOptions options = null;
        Uri uri = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the field header hold the field id
            char fieldId = (char) header;
            if (fieldId != '\u0002') {
                if (fieldId != '\u0003') {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                }
            } else {
                options = SafeParcelReader.createParcelable(parcel, header, AuthenticatorOptions.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PublicKeyRequestOrigin(options, uri);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PublicKeyRequestOrigin[size];
    }
}
