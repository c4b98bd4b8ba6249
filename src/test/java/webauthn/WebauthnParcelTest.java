/*
 * Checks, under Robolectric's Android runtime, that credential creation and request options, and
 * the values nested in them, come back equal after being written to a Parcel and read through
 * their CREATOR. Every case goes through roundTrip, which writes, rewinds, reads and compares, so
 * each class's equals decides what counts as kept. The test also checks that some constructors
 * reject bad input: an unknown attachment string and a relative origin URI each throw
 * IllegalArgumentException.
 */
package webauthn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebauthnParcelTest {
    private static final byte[] A = {1, 2};
    private static final byte[] B = {3};

    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so without rewinding to 0 the
        // creator would read past what was written.
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(value, read);
        return read;
    }

    @Test
    public void creationOptionsWithTheirPartsReadBackEqual() throws Exception {
        CredentialOptions extensions = new CredentialOptions(new RelyingPartyId("https://app.example"),
                new CredentialList(new ArrayList<>(List.of(new AttestationData(7L, A, B, A)))),
                new CredentialOptionsExtra(true));
        PublicKeyCredential options = new PublicKeyCredential(new CredentialResponse("example.com", "Example"),
                new CredentialType(B, "ana", "Ana"), A,
                List.of(new AllowedCredential("public-key", CoseAlgorithmIdentifier.fromCoseValue(-7)),
                        new AllowedCredential("public-key", CoseAlgorithmIdentifier.fromCoseValue(-257))),
                30.5, List.of(new CredentialDescriptor("public-key", B)),
                new AuthenticatorSelection("platform", "required", true), 42, new CredentialExtensions("present"),
                "direct", extensions);
        PublicKeyOrigin origin = roundTrip(new PublicKeyOrigin(options, Uri.parse("https://example.com")),
                PublicKeyOrigin.CREATOR);

        // The second allowed credential was built from COSE value -257, and after the round trip
        // it must still resolve to RS256, which shows that nested algorithms survive.
        assertEquals(RsaAlgorithm.RS256, origin.credential.allowCredentials.get(1).algorithm.algorithm);
        // A selection with every field null must also round-trip, so the nulls have to be written
        // and read back as nulls.
        roundTrip(new AuthenticatorSelection(null, null, null), AuthenticatorSelection.CREATOR);
        // "platform" is accepted above, while "usb" is refused when the object is built.
        assertThrows(IllegalArgumentException.class, () -> new AuthenticatorSelection("usb", null, null));
        assertThrows(IllegalArgumentException.class, () -> new PublicKeyOrigin(options, Uri.parse("relative/path")));
    }

    @Test
    public void requestOptionsAndResponsesReadBackEqual() {
        AuthenticatorOptions request = new AuthenticatorOptions(A, "example.com",
                List.of(new CredentialDescriptor("public-key", B)));
        roundTrip(new PublicKeyRequestOrigin(request, Uri.parse("https://example.com")), PublicKeyRequestOrigin.CREATOR);
        roundTrip(new ClientExtensions(A, B, A, B, A), ClientExtensions.CREATOR);
        roundTrip(new SignedBlobs(A, B, A), SignedBlobs.CREATOR);
        roundTrip(new TypedString(35, "timeout"), TypedString.CREATOR);
    }
}
