/*
 * Reads a single bare int, with no SafeParcel header, and maps it through
 * CoseAlgorithmIdentifier.fromCoseValue. An unsupported value is rethrown as an unchecked
 * RuntimeException.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

public final class CoseAlgorithmCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int coseValue = parcel.readInt();
        try {
            return CoseAlgorithmIdentifier.fromCoseValue(coseValue);
        } catch (CoseAlgorithmIdentifier.UnsupportedAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new CoseAlgorithmIdentifier[size];
    }
}
