/*
 * Holds an int code and an optional message for SafeParcel transport, and compares instances by
 * both values.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * An error code with its message, written as fields 2 and 3.
 */
public final class TypedString extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TypedString> CREATOR = new TypedStringCreator();
    public final int code;
    public final String message;

    /**
     * Neither value is checked; message may be null.
     */
    public TypedString(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public final int hashCode() {
        // The code is boxed so that both values go through one Arrays.hashCode call; a null
        // message contributes 0.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.code), this.message});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // writeInt always writes field 2, while a null message writes no field 3.
        SafeParcelWriter.writeInt(parcel, 2, this.code);
        SafeParcelWriter.writeString(parcel, 3, this.message, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TypedString)) {
            return false;
        }
        TypedString other = (TypedString) obj;
        // Objects.equal treats two null messages as equal.
        return this.code == other.code && Objects.equal(this.message, other.message);
    }
}
