/*
 * Holds a counter and three byte arrays, rejects null arrays at construction, and writes all four
 * as SafeParcel fields 1 to 4. equals and hashCode compare array contents, not array identity. Two
 * instances built from distinct arrays with the same bytes are therefore equal and hash alike. The
 * arrays are stored as passed, so later changes to a caller's array show through the object.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Arrays;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AttestationData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AttestationData> CREATOR = new AttestationDataCreator();
    public final byte[] authenticatorData;
    public final byte[] challenge;
    public final long counter;
    public final byte[] clientDataHash;

    /**
     * The counter is not checked and may be zero or negative. Each array must be non-null, but an
     * empty array passes.
     */
    public AttestationData(long counter, byte[] challenge, byte[] clientDataHash, byte[] authenticatorData) {
        this.counter = counter;
        Preconditions.checkNotNull(challenge);
        this.challenge = challenge;
        Preconditions.checkNotNull(clientDataHash);
        this.clientDataHash = clientDataHash;
        Preconditions.checkNotNull(authenticatorData);
        this.authenticatorData = authenticatorData;
    }

    @Override
    public final int hashCode() {
        // Each array is hashed with Arrays.hashCode so that the hash agrees with the Arrays.equals
        // checks in equals.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.counter), Integer.valueOf(Arrays.hashCode(this.challenge)), Integer.valueOf(Arrays.hashCode(this.clientDataHash)), Integer.valueOf(Arrays.hashCode(this.authenticatorData))});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Every field write must sit between beginObjectHeader and finishObjectHeader, which
        // closes the object at the returned start position.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 1, this.counter);
        SafeParcelWriter.writeByteArray(parcel, 2, this.challenge, false);
        SafeParcelWriter.writeByteArray(parcel, 3, this.clientDataHash, false);
        SafeParcelWriter.writeByteArray(parcel, 4, this.authenticatorData, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final boolean equals(Object obj) {
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(obj instanceof AttestationData)) {
            return false;
        }
        AttestationData attestationData = (AttestationData) obj;
        return this.counter == attestationData.counter && Arrays.equals(this.challenge, attestationData.challenge) && Arrays.equals(this.clientDataHash, attestationData.clientDataHash) && Arrays.equals(this.authenticatorData, attestationData.authenticatorData);
    }
}
