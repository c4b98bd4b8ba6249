/*
 * Wraps a single non-null string and parcels it as field 2 of a SafeParcel object. Equality is the
 * case-sensitive String.equals, and hashCode hashes the same string, so the two agree.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Arrays;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class RelyingPartyId extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RelyingPartyId> CREATOR = new RelyingPartyIdCreator();
    public final String relyingPartyId;

    /**
     * An empty string passes, since only null is rejected.
     */
    public RelyingPartyId(String relyingPartyId) {
        // The string goes through checkNotNull before it is stored.
        Preconditions.checkNotNull(relyingPartyId);
        this.relyingPartyId = relyingPartyId;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.relyingPartyId});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Field id 2 is the only field this object writes.
        SafeParcelWriter.writeString(parcel, 2, this.relyingPartyId, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (!(obj instanceof RelyingPartyId)) {
            return false;
        }
        // The field cannot be null after construction, so calling equals on it directly does not
        // throw. A null argument already fails the instanceof test.
        return this.relyingPartyId.equals(((RelyingPartyId) obj).relyingPartyId);
    }
}
