/*
 * Wraps a non-null list of AttestationData and parcels it as a typed list in field 1. equals and
 * hashCode treat the list as a set, ignoring order and repeats, so a list a, a, b equals a list b,
 * a. The list passed to the constructor is kept itself, not copied.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class CredentialList extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CredentialList> CREATOR = new CredentialListCreator();
    public final List<AttestationData> items;

    public CredentialList(ArrayList items) {
        Preconditions.checkNotNull(items);
        this.items = items;
    }

    @Override
    public final int hashCode() {
        // order-independent, matching equals
        return Arrays.hashCode(new Object[]{new HashSet(this.items)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeTypedList(parcel, 1, this.items, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (!(obj instanceof CredentialList)) {
            return false;
        }
        List<AttestationData> items = this.items;
        List<AttestationData> otherItems = ((CredentialList) obj).items;
        // Mutual containsAll means every element of each list appears in the other. For lists of n
        // and m items this costs about n times m equals calls.
        if (!items.containsAll(otherItems) || !otherItems.containsAll(items)) {
            return false;
        }
        return true;
    }
}
