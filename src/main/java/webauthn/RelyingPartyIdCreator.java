package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RelyingPartyIdCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int value = SafeParcelReader.validateObjectHeader(parcel);
        String relyingPartyId = null;
        while (parcel.dataPosition() < value) {
            int readInt2 = parcel.readInt();
            switch (SafeParcelReader.getFieldId(readInt2)) {
                case 2:
                    relyingPartyId = SafeParcelReader.createString(parcel, readInt2);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt2);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, value);
        return new RelyingPartyId(relyingPartyId);
    }

    @Override
    public final Object[] newArray(int i) {
        return new RelyingPartyId[i];
    }
}
