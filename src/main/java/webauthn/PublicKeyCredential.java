/*
 * Holds a credential response with its type, raw id and allowed credentials, plus an optional
 * score, descriptors, selection, priority, extensions, transport and options. All of these are
 * written as SafeParcel fields 2 to 12. The constructor parses the transport string into a
 * TransportType constant, turning an unknown string into IllegalArgumentException, and stores
 * every other argument as given. equals and hashCode compare rawId by content and both lists as
 * sets, ignoring order and duplicates.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Response, type, rawId and allowCredentials go through checkNotNull in the constructor. All the other
 * fields may be null.
 */
public final class PublicKeyCredential extends OptionsBase {
    public static final Parcelable.Creator<PublicKeyCredential> CREATOR = new PublicKeyCredentialCreator();
    public final List<AllowedCredential> allowCredentials;
    public final CredentialExtensions extensions;
    public final List<CredentialDescriptor> descriptors;
    public final CredentialOptions options;
    public final byte[] rawId;
    public final CredentialResponse response;
    public final Double score;
    public final AuthenticatorSelection selection;
    public final Integer priority;
    public final TransportType transportType;
    public final CredentialType type;

    /**
     * The arguments follow the order of parcel fields 2 to 12, with the transport given as the
     * string value that is written to field 11.
     */
    public PublicKeyCredential(CredentialResponse credentialResponse, CredentialType credentialType, byte[] rawId, List<AllowedCredential> allowCredentials, Double score, List<CredentialDescriptor> descriptors, AuthenticatorSelection authenticatorSelection, Integer priority, CredentialExtensions credentialExtensions, String transportTypeValue, CredentialOptions credentialOptions) {
        TransportType selectedTransport;
        Preconditions.checkNotNull(credentialResponse);
        this.response = credentialResponse;
        Preconditions.checkNotNull(credentialType);
        this.type = credentialType;
        Preconditions.checkNotNull(rawId);
        this.rawId = rawId;
        Preconditions.checkNotNull(allowCredentials);
        this.allowCredentials = allowCredentials;
        // From here on the arguments are stored without checks. For example, an empty descriptors
        // list stays empty and is not turned into null.
        this.score = score;
        this.descriptors = descriptors;
        this.selection = authenticatorSelection;
        this.priority = priority;
        this.extensions = credentialExtensions;
        if (transportTypeValue != null) {
            try {
                TransportType[] transportTypes = TransportType.values();
                int length = transportTypes.length;
                int index = 0;
                // This is the same value search as for attachments: a case-sensitive equals
                // against each constant's value, which throws once it passes the last constant.
                while (true) {
                    if (index >= length) {
                        throw new TransportType.UnsupportedTransportTypeException(transportTypeValue);
                    }
                    TransportType candidate = transportTypes[index];
                    if (transportTypeValue.equals(candidate.value)) {
                        selectedTransport = candidate;
                        break;
                    }
                    index++;
                }
            } catch (TransportType.UnsupportedTransportTypeException e) {
                // Callers see an unchecked IllegalArgumentException instead of the checked
                // exception the lookup throws.
                throw new IllegalArgumentException(e);
            }
        } else {
            selectedTransport = null;
        }
        this.transportType = selectedTransport;
        this.options = credentialOptions;
    }

    @Override
    public final int hashCode() {
        // rawId is hashed by content to match the Arrays.equals comparison, and the two lists as
        // sets, as equals compares them.
        return Arrays.hashCode(new Object[]{this.response, this.type, Integer.valueOf(Arrays.hashCode(this.rawId)), new HashSet<>(this.allowCredentials), this.score, this.descriptors == null ? null : new HashSet<>(this.descriptors), this.selection, this.priority, this.extensions, this.transportType, this.options});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields are written in id order 2 to 12 between the two header calls. No field uses id 1.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 2, this.response, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, this.type, flags, false);
        SafeParcelWriter.writeByteArray(parcel, 4, this.rawId, false);
        SafeParcelWriter.writeTypedList(parcel, 5, this.allowCredentials, false);
        Double score = this.score;
        // A null score writes no field 6, while a present score is written as a raw double after
        // its header.
        if (score != null) {
            // header of field 6 with an 8-byte payload
            parcel.writeInt(524294);
            parcel.writeDouble(score.doubleValue());
        }
        SafeParcelWriter.writeTypedList(parcel, 7, this.descriptors, false);
        SafeParcelWriter.writeParcelable(parcel, 8, this.selection, flags, false);
        SafeParcelWriter.writeIntegerObject(parcel, 9, this.priority, false);
        SafeParcelWriter.writeParcelable(parcel, 10, this.extensions, flags, false);
        TransportType transportType = this.transportType;
        SafeParcelWriter.writeString(parcel, 11, transportType == null ? null : transportType.value, false);
        SafeParcelWriter.writeParcelable(parcel, 12, this.options, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PublicKeyCredential)) {
            return false;
        }
        PublicKeyCredential publicKeyCredential = (PublicKeyCredential) obj;
        // The cheap scalar and array checks run first, so the set comparisons below are skipped
        // when these already differ.
        if (!Objects.equal(this.response, publicKeyCredential.response) || !Objects.equal(this.type, publicKeyCredential.type) || !Arrays.equals(this.rawId, publicKeyCredential.rawId) || !Objects.equal(this.score, publicKeyCredential.score)) {
            return false;
        }
        List allowCredentials = this.allowCredentials;
        if (!allowCredentials.containsAll(publicKeyCredential.allowCredentials) || !publicKeyCredential.allowCredentials.containsAll(allowCredentials)) {
            return false;
        }
        List descriptors = this.descriptors;
        // The lists match only if both are null, or both are non-null and each contains all of the
        // other. A null list and an empty list therefore count as different.
        if ((descriptors != null || publicKeyCredential.descriptors != null) && (descriptors == null || publicKeyCredential.descriptors == null || !descriptors.containsAll(publicKeyCredential.descriptors) || !publicKeyCredential.descriptors.containsAll(descriptors))) {
            return false;
        }
        // Objects.equal lets two unset optional fields match each other.
        if (Objects.equal(this.selection, publicKeyCredential.selection) && Objects.equal(this.priority, publicKeyCredential.priority) && Objects.equal(this.extensions, publicKeyCredential.extensions) && Objects.equal(this.transportType, publicKeyCredential.transportType)) {
            return Objects.equal(this.options, publicKeyCredential.options);
        }
        return false;
    }
}
