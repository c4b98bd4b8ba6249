/*
 * Carries byte arrays between processes in the SafeParcel format. The constructor fixes which
 * arrays are required, and writeToParcel lays them out under one object header. equals and
 * hashCode work on array contents rather than identity, so a copy rebuilt from a parcel compares
 * equal to its source.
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
 * An assertion: key handle, client data, authenticator data, signature and user handle, written as
 * fields 2 to 6.
 */
public final class ClientExtensions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ClientExtensions> CREATOR = new ClientExtensionsCreator();
    public final byte[] keyHandle;
    public final byte[] clientDataJson;
    public final byte[] authenticatorData;
    public final byte[] signature;
    public final byte[] userHandle;

    /**
     * Four arrays are mandatory, and checkNotNull throws NullPointerException for a null one. The
     * arrays are stored as given, so later changes by the caller show through this object.
     */
    public ClientExtensions(byte[] keyHandle, byte[] clientDataJson, byte[] authenticatorData, byte[] signature, byte[] userHandle) {
        Preconditions.checkNotNull(keyHandle);
        this.keyHandle = keyHandle;
        Preconditions.checkNotNull(clientDataJson);
        this.clientDataJson = clientDataJson;
        Preconditions.checkNotNull(authenticatorData);
        this.authenticatorData = authenticatorData;
        Preconditions.checkNotNull(signature);
        this.signature = signature;
        // userHandle alone may be null.
        this.userHandle = userHandle;
    }

    @Override
    public final int hashCode() {
        // Each array is first reduced to its content hash, so the result agrees with the
        // Arrays.equals checks in equals; a null userHandle hashes as 0.
        return Arrays.hashCode(new Object[]{Integer.valueOf(Arrays.hashCode(this.keyHandle)), Integer.valueOf(Arrays.hashCode(this.clientDataJson)), Integer.valueOf(Arrays.hashCode(this.authenticatorData)), Integer.valueOf(Arrays.hashCode(this.signature)), Integer.valueOf(Arrays.hashCode(this.userHandle))});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader reserves the header and returns its position. finishObjectHeader must
        // close it after the last field so that validateObjectHeader on the reading side can find
        // the object's end.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeByteArray(parcel, 2, this.keyHandle, false);
        SafeParcelWriter.writeByteArray(parcel, 3, this.clientDataJson, false);
        SafeParcelWriter.writeByteArray(parcel, 4, this.authenticatorData, false);
        SafeParcelWriter.writeByteArray(parcel, 5, this.signature, false);
        // With writeNull false, a null userHandle writes no field 6 at all, so a reader sees that
        // field as absent.
        SafeParcelWriter.writeByteArray(parcel, 6, this.userHandle, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ClientExtensions)) {
            return false;
        }
        ClientExtensions other = (ClientExtensions) obj;
        return Arrays.equals(this.keyHandle, other.keyHandle) && Arrays.equals(this.clientDataJson, other.clientDataJson) && Arrays.equals(this.authenticatorData, other.authenticatorData) && Arrays.equals(this.signature, other.signature) && Arrays.equals(this.userHandle, other.userHandle);
    }
}
