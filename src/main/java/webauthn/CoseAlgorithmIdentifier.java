/*
 * Wraps one COSE algorithm and parcels it as a bare int, the algorithm's numeric value, rather
 * than as a SafeParcel object. fromCoseValue maps a number back to a constant. It searches
 * RsaAlgorithm first, then OtherAlgorithm, and throws UnsupportedAlgorithmException when neither
 * enum has the number. Equality compares the numeric values of the wrapped algorithms.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class CoseAlgorithmIdentifier implements Parcelable {
    public static final Parcelable.Creator<CoseAlgorithmIdentifier> CREATOR = new CoseAlgorithmCreator();
    public final CoseAlgorithm algorithm;

    public static final class UnsupportedAlgorithmException extends Exception {
        public UnsupportedAlgorithmException(int coseValue) {
            // The 51 is only the StringBuilder's starting capacity, and a longer message still
            // builds in full.
            super(new StringBuilder(51).append("Algorithm with COSE value ").append(coseValue).append(" not supported").toString());
        }
    }

    /**
     * RSA constants are checked before the others, so a value present in both enums would resolve
     * to the RsaAlgorithm constant.
     */
    public static CoseAlgorithmIdentifier fromCoseValue(int coseValue) throws UnsupportedAlgorithmException {
        CoseAlgorithm algorithm;
        // This one value is mapped straight to RS1 without searching either enum.
        if (-262 != coseValue) {
            RsaAlgorithm[] rsaAlgorithms = RsaAlgorithm.values();
            int rsaLength = rsaAlgorithms.length;
            int rsaIndex = 0;
            search:
            while (true) {
                if (rsaIndex < rsaLength) {
                    RsaAlgorithm rsaAlgorithm = rsaAlgorithms[rsaIndex];
                    if (rsaAlgorithm.value == coseValue) {
                        algorithm = rsaAlgorithm;
                        break;
                    }
                    rsaIndex++;
                } else {
                    OtherAlgorithm[] otherAlgorithms = OtherAlgorithm.values();
                    int otherLength = otherAlgorithms.length;
                    int otherIndex = 0;
                    while (true) {
                        if (otherIndex < otherLength) {
                            OtherAlgorithm otherAlgorithm = otherAlgorithms[otherIndex];
                            if (otherAlgorithm.value == coseValue) {
                                algorithm = otherAlgorithm;
                                // The labelled break leaves both loops at once, with algorithm
                                // already assigned.
                                break search;
                            }
                            otherIndex++;
                        } else {
                            throw new UnsupportedAlgorithmException(coseValue);
                        }
                    }
                }
            }
        } else {
            algorithm = RsaAlgorithm.RS1;
        }
        return new CoseAlgorithmIdentifier(algorithm);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.algorithm});
    }

    public CoseAlgorithmIdentifier(CoseAlgorithm algorithm) {
        this.algorithm = algorithm;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CoseAlgorithmIdentifier)) {
            return false;
        }
        // Two identifiers are equal when their numeric values match, even if they wrap different
        // constant objects.
        return this.algorithm.getAlgoValue() == ((CoseAlgorithmIdentifier) obj).algorithm.getAlgoValue();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Only the numeric value is written, with no header, so CoseAlgorithmCreator must read
        // exactly one int.
        parcel.writeInt(this.algorithm.getAlgoValue());
    }
}
