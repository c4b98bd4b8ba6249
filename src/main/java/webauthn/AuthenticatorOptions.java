/*
 * Parcelable request options holding a challenge, an optional relying party id and an optional
 * allow list of CredentialDescriptor. It is read back by AuthenticatorOptionsCreator, and equality
 * and hashing compare the challenge by content.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Arrays;
import java.util.List;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Request options: a challenge, the relying party id and the allowed credentials, written as fields
 * 2 to 4.
 */
public final class AuthenticatorOptions extends OptionsBase {
    /**
     * Android finds the Parcelable reader through this static CREATOR field.
     */
    public static final Parcelable.Creator<AuthenticatorOptions> CREATOR = new AuthenticatorOptionsCreator();
    public final byte[] challenge;
    public final String relyingPartyId;
    public final List<CredentialDescriptor> allowList;

    public AuthenticatorOptions(byte[] challenge, String relyingPartyId, List<CredentialDescriptor> allowList) {
        // Only the challenge is checked; a null relying party id or allow list is accepted.
        Preconditions.checkNotNull(challenge);
        this.challenge = challenge;
        this.relyingPartyId = relyingPartyId;
        this.allowList = allowList;
    }

    @Override
    public final int hashCode() {
        // The challenge is hashed with Arrays.hashCode, so equal contents hash alike, matching the
        // Arrays.equals test in equals.
        return Arrays.hashCode(new Object[]{Integer.valueOf(Arrays.hashCode(this.challenge)), this.relyingPartyId, this.allowList});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // With writeNull false, a null id or list writes no field at all, so the reader keeps its
        // null default.
        SafeParcelWriter.writeByteArray(parcel, 2, this.challenge, false);
        SafeParcelWriter.writeString(parcel, 3, this.relyingPartyId, false);
        // Each descriptor is written through its own writeToParcel and read back with
        // CredentialDescriptor.CREATOR.
        SafeParcelWriter.writeTypedList(parcel, 4, this.allowList, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AuthenticatorOptions)) {
            return false;
        }
        AuthenticatorOptions other = (AuthenticatorOptions) obj;
        // The list comparison relies on CredentialDescriptor's own equals for each element.
        return Arrays.equals(this.challenge, other.challenge) && Objects.equal(this.relyingPartyId, other.relyingPartyId) && Objects.equal(this.allowList, other.allowList);
    }
}
