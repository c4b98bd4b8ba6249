package webauthn;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Common supertype of the parcelable option classes; it adds no members.
 */
public abstract class OptionsBase extends AbstractSafeParcelable {
}
