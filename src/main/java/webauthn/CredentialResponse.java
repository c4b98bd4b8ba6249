/*
 * Keeps two required strings, an id and a name, and moves them through a SafeParcel; instances are
 * compared and hashed by both strings.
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
 * The relying party: its id and name, written as fields 2 and 3.
 */
public final class CredentialResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CredentialResponse> CREATOR = new CredentialResponseCreator();
    public final String id;
    public final String name;

    /**
     * Both strings are checked before assignment, so a null id throws NullPointerException before
     * name is examined.
     */
    public CredentialResponse(String id, String name) {
        Preconditions.checkNotNull(id);
        this.id = id;
        Preconditions.checkNotNull(name);
        this.name = name;
    }

    @Override
    public final int hashCode() {
        // Order matters: swapping id and name generally changes the hash, matching equals, which
        // compares field by field.
        return Arrays.hashCode(new Object[]{this.id, this.name});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, this.id, false);
        SafeParcelWriter.writeString(parcel, 3, this.name, false);
        // The header must be closed after both fields so that the reader's end position covers
        // them.
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CredentialResponse)) {
            return false;
        }
        CredentialResponse other = (CredentialResponse) obj;
        return Objects.equal(this.id, other.id) && Objects.equal(this.name, other.name);
    }
}
