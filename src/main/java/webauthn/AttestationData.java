package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.l_2;

import java.util.Arrays;

import parcelsupport.ParcelableBase;
import parcelwriting.ParcelWriter;

/**
 * Holds a counter and three byte arrays, written as fields 1 to 4. Its field numbering starts at
 * 1, not 2.
 */
public final class AttestationData extends ParcelableBase {
    public static final Parcelable.Creator<AttestationData> CREATOR = new AttestationDataCreator();
    public final byte[] authenticatorData;
    public final byte[] challenge;
    public final long counter;
    public final byte[] clientDataHash;

    /**
     * The arrays are stored as passed in, so a caller's later changes to them also change equals
     * and hashCode results.
     */
    public AttestationData(long j, byte[] bArr, byte[] bArr2, byte[] bArr3) {
        this.counter = j;
        l_2.h(bArr);
        this.challenge = bArr;
        l_2.h(bArr2);
        this.clientDataHash = bArr2;
        l_2.h(bArr3);
        this.authenticatorData = bArr3;
    }

    @Override
    public final int hashCode() {
        // Arrays are hashed by their contents, which matches the Arrays.equals checks in equals.
        // Two copies with the same bytes therefore hash alike.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.counter), Integer.valueOf(Arrays.hashCode(this.challenge)), Integer.valueOf(Arrays.hashCode(this.clientDataHash)), Integer.valueOf(Arrays.hashCode(this.authenticatorData))});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int r = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeLong(parcel, 1, this.counter);
        ParcelWriter.writeByteArray(parcel, 2, this.challenge);
        ParcelWriter.writeByteArray(parcel, 3, this.clientDataHash);
        ParcelWriter.writeByteArray(parcel, 4, this.authenticatorData);
        ParcelWriter.finishHeader(r, parcel);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AttestationData)) {
            return false;
        }
        AttestationData attestationData = (AttestationData) obj;
        return this.counter == attestationData.counter && Arrays.equals(this.challenge, attestationData.challenge) && Arrays.equals(this.clientDataHash, attestationData.clientDataHash) && Arrays.equals(this.authenticatorData, attestationData.authenticatorData);
    }
}
