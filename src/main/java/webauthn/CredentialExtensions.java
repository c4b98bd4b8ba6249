/*
 * Wraps one required status string for SafeParcel transport and compares and hashes by that
 * string.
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
 * Token binding status, written as field 2.
 */
public final class CredentialExtensions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CredentialExtensions> CREATOR = new CredentialExtensionsCreator();
    public final String status;

    /**
     * A null status throws NullPointerException, so every instance, including one read from a
     * parcel, holds a string.
     */
    public CredentialExtensions(String status) {
        Preconditions.checkNotNull(status);
        this.status = status;
    }

    @Override
    public final int hashCode() {
        // Hashing a one-element array gives 31 plus the string's hash, which is consistent with
        // equals on the same field.
        return Arrays.hashCode(new Object[]{this.status});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, this.status, false);
        // Closing the header back-fills the object's total size, which validateObjectHeader in the
        // creator relies on.
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CredentialExtensions)) {
            return false;
        }
        CredentialExtensions other = (CredentialExtensions) obj;
        return Objects.equal(this.status, other.status);
    }
}
