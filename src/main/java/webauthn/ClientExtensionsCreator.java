package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ClientExtensionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        byte[] keyHandle = null;
        byte[] clientDataJson = null;
        byte[] authenticatorData = null;
        byte[] signature = null;
        byte[] userHandle = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the field header hold the field id
            char fieldId = (char) header;
            if (fieldId != '\u0002') {
                if (fieldId != '\u0003') {
                    if (fieldId != '\u0004') {
                        if (fieldId != '\u0005') {
                            if (fieldId != '\u0006') {
                                SafeParcelReader.skipUnknownField(parcel, header);
                            } else {
                                userHandle = SafeParcelReader.createByteArray(parcel, header);
                            }
                        } else {
                            signature = SafeParcelReader.createByteArray(parcel, header);
                        }
                    } else {
                        authenticatorData = SafeParcelReader.createByteArray(parcel, header);
                    }
                } else {
                    clientDataJson = SafeParcelReader.createByteArray(parcel, header);
                }
            } else {
                keyHandle = SafeParcelReader.createByteArray(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ClientExtensions(keyHandle, clientDataJson, authenticatorData, signature, userHandle);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ClientExtensions[size];
    }
}
