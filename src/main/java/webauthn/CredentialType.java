/*
 * Holds a byte-array id and two required strings, serialized as one SafeParcel object. Equality
 * compares the id by content and the strings by value, and hashCode follows the same split.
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
 * The user: an id, a name and a display name, written as fields 2 to 4.
 */
public final class CredentialType extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CredentialType> CREATOR = new CredentialTypeCreator();
    public final byte[] id;
    public final String name;
    public final String displayName;

    /**
     * All three arguments are required; the first null found throws NullPointerException, checked
     * in id, name, displayName order.
     */
    public CredentialType(byte[] id, String name, String displayName) {
        Preconditions.checkNotNull(id);
        this.id = id;
        Preconditions.checkNotNull(name);
        this.name = name;
        Preconditions.checkNotNull(displayName);
        this.displayName = displayName;
    }

    @Override
    public final int hashCode() {
        // The id contributes its content hash rather than its identity hash, so two instances with
        // equal bytes in separate arrays hash alike.
        return Arrays.hashCode(new Object[]{Integer.valueOf(Arrays.hashCode(this.id)), this.name, this.displayName});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Field ids 2 to 4 must match the cases in CredentialTypeCreator's switch; changing only
        // one side drops the field when reading and makes construction throw.
        SafeParcelWriter.writeByteArray(parcel, 2, this.id, false);
        SafeParcelWriter.writeString(parcel, 3, this.name, false);
        SafeParcelWriter.writeString(parcel, 4, this.displayName, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CredentialType)) {
            return false;
        }
        CredentialType other = (CredentialType) obj;
        return Arrays.equals(this.id, other.id) && Objects.equal(this.name, other.name) && Objects.equal(this.displayName, other.displayName);
    }
}
