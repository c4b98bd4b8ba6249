/*
 * Holds optional selection settings: an attachment and a user-verification value, both parsed from
 * strings, and a nullable resident-key flag. The constructor turns each non-null string into its
 * enum constant and rethrows an unknown string as IllegalArgumentException. A null string leaves
 * its field null. writeToParcel writes each enum's string value back, so a round trip through
 * AuthenticatorSelectionCreator feeds the same strings into this constructor again.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AuthenticatorSelection extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AuthenticatorSelection> CREATOR = new AuthenticatorSelectionCreator();
    public final Attachment attachment;
    public final Boolean requireResidentKey;
    public final UserVerification userVerification;

    /**
     * The parameters are the attachment string, then the user-verification string, then the flag,
     * in the order the creator passes them.
     */
    public AuthenticatorSelection(String attachmentValue, String userVerificationValue, Boolean requireResidentKey) {
        Attachment selectedAttachment;
        if (attachmentValue != null) {
            try {
                Attachment[] attachments = Attachment.values();
                int length = attachments.length;
                int index = 0;
                // A linear search compares the input with each constant's value using the
                // case-sensitive String.equals. A string matching none of them runs past the last
                // index and throws UnsupportedAttachmentException.
                while (true) {
                    if (index >= length) {
                        throw new Attachment.UnsupportedAttachmentException(attachmentValue);
                    }
                    Attachment candidate = attachments[index];
                    if (attachmentValue.equals(candidate.value)) {
                        selectedAttachment = candidate;
                        break;
                    }
                    index++;
                }
            } catch (Attachment.UnsupportedAttachmentException e) {
                // Wrapping the checked exception means bad input surfaces as an unchecked
                // IllegalArgumentException, including when the parcel reader calls this
                // constructor.
                throw new IllegalArgumentException(e);
            }
        } else {
            selectedAttachment = null;
        }
        this.attachment = selectedAttachment;
        this.requireResidentKey = requireResidentKey;
        // The early return is needed because userVerification is final and must be assigned
        // exactly once on every path.
        if (userVerificationValue == null) {
            this.userVerification = null;
            return;
        }
        try {
            // Parsing is delegated to UserVerification.fromString, and its checked failure is
            // wrapped the same way as an unknown attachment.
            this.userVerification = UserVerification.fromString(userVerificationValue);
        } catch (UnsupportedUserVerificationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.attachment, this.requireResidentKey, this.userVerification});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // 20293 marks the start of an object header
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        Attachment attachment = this.attachment;
        // Field 2 carries the attachment's string value rather than the enum, so the reader can
        // pass it straight back to the constructor.
        SafeParcelWriter.writeString(parcel, 2, attachment == null ? null : attachment.value, false);
        Boolean requireResidentKey = this.requireResidentKey;
        // A null flag writes no field 3, and the reader then leaves the flag null. A false flag is
        // still written, as 0.
        if (requireResidentKey != null) {
            // header of field 3 with a 4-byte payload
            parcel.writeInt(262147);
            parcel.writeInt(requireResidentKey.booleanValue() ? 1 : 0);
        }
        UserVerification userVerification = this.userVerification;
        SafeParcelWriter.writeString(parcel, 4, userVerification != null ? userVerification.value : null, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AuthenticatorSelection)) {
            return false;
        }
        AuthenticatorSelection authenticatorSelection = (AuthenticatorSelection) obj;
        // Objects.equal treats two nulls as equal, so unset fields match each other.
        return Objects.equal(this.attachment, authenticatorSelection.attachment) && Objects.equal(this.requireResidentKey, authenticatorSelection.requireResidentKey) && Objects.equal(this.userVerification, authenticatorSelection.userVerification);
    }
}
