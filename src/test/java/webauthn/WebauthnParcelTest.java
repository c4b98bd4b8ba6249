package webauthn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebauthnParcelTest {

    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        parcel.recycle();
        assertNotSame(value, read);
        assertEquals(value, read);
        return read;
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
        return out;
    }

    @Test
    public void creationOptionsWithTheirPartsReadBackEqual() throws Exception {
        ArrayList<AttestationData> cable = new ArrayList<>(Collections.singletonList(
                new AttestationData(7L, bytes(1), bytes(2, 3), bytes(4))));
        CredentialOptions extensions = new CredentialOptions(new RelyingPartyId("https://app.example"),
                new CredentialList(cable), new CredentialOptionsExtra(true));
        PublicKeyCredential options = new PublicKeyCredential(
                new CredentialResponse("example.com", "Example"),
                new CredentialType(bytes(9, 9), "ana", "Ana"),
                bytes(5, 6, 7),
                Arrays.asList(new AllowedCredential("public-key", CoseAlgorithmIdentifier.fromCoseValue(-7)),
                        new AllowedCredential("public-key", CoseAlgorithmIdentifier.fromCoseValue(-257))),
                30.5,
                Collections.singletonList(new CredentialDescriptor("public-key", bytes(8))),
                new AuthenticatorSelection("platform", "required", true),
                42,
                new CredentialExtensions("present"),
                "direct",
                extensions);
        PublicKeyOrigin origin = roundTrip(new PublicKeyOrigin(options, Uri.parse("https://example.com")),
                PublicKeyOrigin.CREATOR);

        assertEquals(RsaAlgorithm.RS256, origin.credential.allowCredentials.get(1).algorithm.algorithm);
        assertEquals(7L, origin.credential.options.credentialList.items.get(0).counter);
        assertEquals(TransportType.DIRECT, origin.credential.transportType);
        // null fields stay null through the parcel
        roundTrip(new AuthenticatorSelection(null, null, null), AuthenticatorSelection.CREATOR);
        assertThrows(IllegalArgumentException.class, () -> new AuthenticatorSelection("usb", null, null));
        assertThrows(IllegalArgumentException.class, () -> new PublicKeyOrigin(options, Uri.parse("relative/path")));
    }

    @Test
    public void requestOptionsReadBackEqual() {
        AuthenticatorOptions request = new AuthenticatorOptions(bytes(1, 2), "example.com",
                Collections.singletonList(new CredentialDescriptor("public-key", bytes(3))));
        PublicKeyRequestOrigin origin = roundTrip(new PublicKeyRequestOrigin(request, Uri.parse("https://example.com")),
                PublicKeyRequestOrigin.CREATOR);
        assertEquals("example.com", origin.authenticator.relyingPartyId);
    }

    @Test
    public void responsesReadBackEqual() {
        roundTrip(new ClientExtensions(bytes(1), bytes(2), bytes(3), bytes(4), bytes(5)), ClientExtensions.CREATOR);
        roundTrip(new SignedBlobs(bytes(1), bytes(2), bytes(3)), SignedBlobs.CREATOR);
        TypedString error = roundTrip(new TypedString(35, "timeout"), TypedString.CREATOR);
        assertEquals(35, error.code);
    }
}
