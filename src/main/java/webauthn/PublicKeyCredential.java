package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.k_2;
import com.google.android.gms.common.internal.l_2;

import java.util.Arrays;
import java.util.List;

import parcelwriting.ParcelWriter;

/**
 * Response, type, rawId and allowCredentials go through l_2.h in the constructor. All the other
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

    public PublicKeyCredential(CredentialResponse credentialResponse, CredentialType credentialType, byte[] bArr, List<AllowedCredential> list, Double d, List<CredentialDescriptor> list2, AuthenticatorSelection authenticatorSelection, Integer num, CredentialExtensions credentialExtensions, String str, CredentialOptions credentialOptions) {
        TransportType selectedTransport;
        l_2.h(credentialResponse);
        this.response = credentialResponse;
        l_2.h(credentialType);
        this.type = credentialType;
        l_2.h(bArr);
        this.rawId = bArr;
        l_2.h(list);
        this.allowCredentials = list;
        this.score = d;
        this.descriptors = list2;
        this.selection = authenticatorSelection;
        this.priority = num;
        this.extensions = credentialExtensions;
        // The transport string must exactly match a TransportType value, and an unknown one
        // becomes IllegalArgumentException. A null string gives a null transportType.
        if (str != null) {
            try {
                TransportType[] transportTypes = TransportType.values();
                int length = transportTypes.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        throw new TransportType.UnsupportedTransportTypeException(str);
                    }
                    TransportType candidate = transportTypes[index];
                    if (str.equals(candidate.value)) {
                        selectedTransport = candidate;
                        break;
                    }
                    index++;
                }
            } catch (TransportType.UnsupportedTransportTypeException e) {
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
        // rawId is hashed by content to match the Arrays.equals comparison.
        return Arrays.hashCode(new Object[]{this.response, this.type, Integer.valueOf(Arrays.hashCode(this.rawId)), this.allowCredentials, this.score, this.descriptors, this.selection, this.priority, this.extensions, this.transportType, this.options});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Field numbers 2 to 12 must stay in step with PublicKeyCredentialCreator. The reader
        // skips ids it does not know and leaves those fields unset.
        int r = ParcelWriter.beginHeader(20293, parcel);
        ParcelWriter.writeParcelable(parcel, 2, this.response, i);
        ParcelWriter.writeParcelable(parcel, 3, this.type, i);
        ParcelWriter.writeByteArray(parcel, 4, this.rawId);
        ParcelWriter.writeTypedList(parcel, 5, this.allowCredentials);
        Double d = this.score;
        // score is written only when non-null. Its header is 524294 = 8 << 16 | 6, because a
        // double takes 8 bytes.
        if (d != null) {
            // header of field 6 with an 8-byte payload
            parcel.writeInt(524294);
            parcel.writeDouble(d.doubleValue());
        }
        ParcelWriter.writeTypedList(parcel, 7, this.descriptors);
        ParcelWriter.writeParcelable(parcel, 8, this.selection, i);
        ParcelWriter.writeIntegerObject(parcel, 9, this.priority);
        ParcelWriter.writeParcelable(parcel, 10, this.extensions, i);
        TransportType transportType = this.transportType;
        // The transport type is written as its string, so reading goes back through the
        // constructor's lookup.
        ParcelWriter.writeString(parcel, 11, transportType == null ? null : transportType.value);
        ParcelWriter.writeParcelable(parcel, 12, this.options, i);
        ParcelWriter.finishHeader(r, parcel);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PublicKeyCredential)) {
            return false;
        }
        PublicKeyCredential publicKeyCredential = (PublicKeyCredential) obj;
        if (!k_2.a(this.response, publicKeyCredential.response) || !k_2.a(this.type, publicKeyCredential.type) || !Arrays.equals(this.rawId, publicKeyCredential.rawId) || !k_2.a(this.score, publicKeyCredential.score)) {
            return false;
        }
        List list = this.allowCredentials;
        // The two lists are compared by mutual containsAll, which ignores order and repeats. For
        // example, [a, a, b] equals [b, a].
        if (!list.containsAll(publicKeyCredential.allowCredentials) || !publicKeyCredential.allowCredentials.containsAll(list)) {
            return false;
        }
        List list2 = this.descriptors;
        // Two null descriptor lists count as equal, and null against non-null does not. Two
        // non-null lists are compared as sets, the same way as allowCredentials.
        if ((list2 != null || publicKeyCredential.descriptors != null) && (list2 == null || publicKeyCredential.descriptors == null || !list2.containsAll(publicKeyCredential.descriptors) || !publicKeyCredential.descriptors.containsAll(list2))) {
            return false;
        }
        if (k_2.a(this.selection, publicKeyCredential.selection) && k_2.a(this.priority, publicKeyCredential.priority) && k_2.a(this.extensions, publicKeyCredential.extensions) && k_2.a(this.transportType, publicKeyCredential.transportType)) {
            return k_2.a(this.options, publicKeyCredential.options);
        }
        return false;
    }
}
