package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

public final class CoseAlgorithmCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int readInt = parcel.readInt();
        try {
            return CoseAlgorithmIdentifier.fromCoseValue(readInt);
        } catch (CoseAlgorithmIdentifier.UnsupportedAlgorithmException e) {
            // createFromParcel cannot throw checked exceptions, so an unknown algorithm value in
            // the parcel surfaces as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        return new CoseAlgorithmIdentifier[i];
    }
}
