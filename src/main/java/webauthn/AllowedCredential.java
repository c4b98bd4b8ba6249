/*
 * Parcelable value pairing a credential type string with a CoseAlgorithmIdentifier, both required.
 * It is written with SafeParcelWriter and read back by AllowedCredentialCreator, and equality and
 * hashing use the same two fields.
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
 * A credential type with its COSE algorithm, written as fields 2 and 3.
 */
public final class AllowedCredential extends AbstractSafeParcelable {
    /**
     * Android finds the Parcelable reader through this static CREATOR field.
     */
    public static final Parcelable.Creator<AllowedCredential> CREATOR = new AllowedCredentialCreator();
    public final String type;
    public final CoseAlgorithmIdentifier algorithm;

    public AllowedCredential(String type, CoseAlgorithmIdentifier algorithm) {
        // checkNotNull throws NullPointerException, so a parcel missing field 2 or 3 fails when
        // the creator builds the object.
        Preconditions.checkNotNull(type);
        this.type = type;
        Preconditions.checkNotNull(algorithm);
        this.algorithm = algorithm;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.type, this.algorithm});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader reserves a length slot that finishObjectHeader fills, so the reader's
        // validateObjectHeader knows where this object ends.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, this.type, false);
        // The algorithm is nested with its own header, and the flags are passed through to its
        // writeToParcel.
        SafeParcelWriter.writeParcelable(parcel, 3, this.algorithm, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AllowedCredential)) {
            return false;
        }
        AllowedCredential other = (AllowedCredential) obj;
        return Objects.equal(this.type, other.type) && Objects.equal(this.algorithm, other.algorithm);
    }
}
