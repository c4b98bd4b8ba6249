/*
 * Checks that MediaDrmFactory falls back to ExoPlayer's DummyExoMediaDrm when the framework DRM
 * cannot serve the common PSSH UUID. It also checks its name helpers: an audio type survives a
 * round trip through its name, and load state 3 is named LOADING.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DummyExoMediaDrm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaDrmFactoryTest {

    @Test
    public void fallsBackToADummyDrmAndNamesAudioTypes() {
        // the framework DRM refuses the common PSSH UUID, so the no-op one is handed out
        assertTrue(new MediaDrmFactory().acquireExoMediaDrm(C.COMMON_PSSH_UUID) instanceof DummyExoMediaDrm);
        assertEquals(2, MediaDrmFactory.parseAudioType(MediaDrmFactory.audioTypeName(2)));
        assertEquals("LOADING", MediaDrmFactory.loadStateName(3));
    }
}
