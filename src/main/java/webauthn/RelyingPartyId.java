package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.l_2;

import java.util.Arrays;

import parcelsupport.ParcelableBase;
import parcelwriting.ParcelWriter;

/**
 * Wraps a relying party id string and parcels it as field 2.
 */
public final class RelyingPartyId extends ParcelableBase {
    public static final Parcelable.Creator<RelyingPartyId> CREATOR = new RelyingPartyIdCreator();
    public final String relyingPartyId;

    public RelyingPartyId(String str) {
        // The string goes through l_2.h before it is stored.
        l_2.h(str);
        this.relyingPartyId = str;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.relyingPartyId});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int r = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 2, this.relyingPartyId);
        ParcelWriter.finishHeader(r, parcel);
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (!(obj instanceof RelyingPartyId)) {
            return false;
        }
        // Comparison is by string content and is case-sensitive; hashCode is built from the same
        // string.
        return this.relyingPartyId.equals(((RelyingPartyId) obj).relyingPartyId);
    }
}
