/*
 * Groups three optional parcelable parts and sends them nested inside its own SafeParcel object.
 * Equality and hashing hand off to the parts' own equals and hashCode, so they go only as deep as
 * those implementations.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The extension bundle: an app id, a credential list and a flag extra, written as fields 2 to 4;
 * each may be null.
 */
public final class CredentialOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CredentialOptions> CREATOR = new CredentialOptionsCreator();
    public final RelyingPartyId relyingPartyId;
    public final CredentialList credentialList;
    public final CredentialOptionsExtra extra;

    /**
     * No argument is checked, so any of the three parts may be null.
     */
    public CredentialOptions(RelyingPartyId relyingPartyId, CredentialList credentialList, CredentialOptionsExtra extra) {
        this.relyingPartyId = relyingPartyId;
        this.credentialList = credentialList;
        this.extra = extra;
    }

    @Override
    public final int hashCode() {
        // Null parts count as 0 inside Arrays.hashCode. With all three null, the result is 29791:
        // starting from 1, the value is multiplied by 31 three times.
        return Arrays.hashCode(new Object[]{this.relyingPartyId, this.credentialList, this.extra});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Each part writes itself as a nested object under the given field id and receives the
        // same flags; with writeNull false, a null part adds no field.
        SafeParcelWriter.writeParcelable(parcel, 2, this.relyingPartyId, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, this.credentialList, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 4, this.extra, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CredentialOptions)) {
            return false;
        }
        CredentialOptions other = (CredentialOptions) obj;
        return Objects.equal(this.relyingPartyId, other.relyingPartyId) && Objects.equal(this.credentialList, other.credentialList) && Objects.equal(this.extra, other.extra);
    }
}
