/*
 * Pairs a type string with an id byte array for SafeParcel transport. Both are required at
 * construction, and equality uses string equality for the type and content comparison for the id.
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
 * A credential type with the credential id, written as fields 2 and 3.
 */
public final class CredentialDescriptor extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CredentialDescriptor> CREATOR = new CredentialDescriptorCreator();
    public final String type;
    public final byte[] id;

    /**
     * A null for either argument makes checkNotNull throw NullPointerException, which is also what
     * a parcel missing field 2 or 3 triggers through the creator.
     */
    public CredentialDescriptor(String type, byte[] id) {
        Preconditions.checkNotNull(type);
        this.type = type;
        Preconditions.checkNotNull(id);
        this.id = id;
    }

    @Override
    public final int hashCode() {
        // The id is reduced to its content hash, so equal bytes in different arrays give equal
        // hashes, matching equals.
        return Arrays.hashCode(new Object[]{this.type, Integer.valueOf(Arrays.hashCode(this.id))});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, this.type, false);
        SafeParcelWriter.writeByteArray(parcel, 3, this.id, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CredentialDescriptor)) {
            return false;
        }
        CredentialDescriptor other = (CredentialDescriptor) obj;
        return Objects.equal(this.type, other.type) && Arrays.equals(this.id, other.id);
    }
}
