/*
 * Carries three required byte arrays across a SafeParcel. Two instances are equal when all three
 * arrays match byte for byte, and the hash is built from the same contents.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Arrays;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * An attestation: key handle, client data and attestation object, written as fields 2 to 4.
 */
public final class SignedBlobs extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignedBlobs> CREATOR = new SignedBlobsCreator();
    public final byte[] keyHandle;
    public final byte[] clientDataJson;
    public final byte[] attestationObject;

    /**
     * A null for any argument throws NullPointerException. The arrays are kept by reference, so
     * later writes by the caller also change this object.
     */
    public SignedBlobs(byte[] keyHandle, byte[] clientDataJson, byte[] attestationObject) {
        Preconditions.checkNotNull(keyHandle);
        this.keyHandle = keyHandle;
        Preconditions.checkNotNull(clientDataJson);
        this.clientDataJson = clientDataJson;
        Preconditions.checkNotNull(attestationObject);
        this.attestationObject = attestationObject;
    }

    @Override
    public final int hashCode() {
        // The content hashes of the three arrays are combined in field order, so instances built
        // from separate but equal arrays hash alike, as equals requires.
        return Arrays.hashCode(new Object[]{Integer.valueOf(Arrays.hashCode(this.keyHandle)), Integer.valueOf(Arrays.hashCode(this.clientDataJson)), Integer.valueOf(Arrays.hashCode(this.attestationObject))});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The object header wraps all three fields; the size that finishObjectHeader back-fills
        // lets a reader bound or skip the whole object.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeByteArray(parcel, 2, this.keyHandle, false);
        SafeParcelWriter.writeByteArray(parcel, 3, this.clientDataJson, false);
        SafeParcelWriter.writeByteArray(parcel, 4, this.attestationObject, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof SignedBlobs)) {
            return false;
        }
        SignedBlobs other = (SignedBlobs) obj;
        // Arrays.equals compares length and every byte, and evaluation stops at the first array
        // that differs.
        return Arrays.equals(this.keyHandle, other.keyHandle) && Arrays.equals(this.clientDataJson, other.clientDataJson) && Arrays.equals(this.attestationObject, other.attestationObject);
    }
}
