/*
 * Carries a single boolean through a SafeParcel and compares instances by that value alone.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Holds one boolean, written as field 1.
 */
public final class CredentialOptionsExtra extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CredentialOptionsExtra> CREATOR = new CredentialOptionsExtraCreator();
    public final boolean uvm;

    public CredentialOptionsExtra(boolean uvm) {
        this.uvm = uvm;
    }

    @Override
    public final int hashCode() {
        // Boxing into a one-element array gives 31 plus Boolean's hash, which is 1231 for true and
        // 1237 for false, so the result is 1262 or 1268.
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.uvm)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // A primitive is always written, so field 1 is present even when false. Its id starts at 1
        // rather than 2, and the creator reads the same id.
        SafeParcelWriter.writeBoolean(parcel, 1, this.uvm);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CredentialOptionsExtra)) {
            return false;
        }
        CredentialOptionsExtra other = (CredentialOptionsExtra) obj;
        return this.uvm == other.uvm;
    }
}
