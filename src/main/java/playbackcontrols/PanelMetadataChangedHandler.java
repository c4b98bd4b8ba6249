/*
 * Wraps the panel fragment's metadata callback as a Kotlin Function1, so a MediaMetadataCompat
 * source can call it.
 */
package playbackcontrols;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import android.support.v4.media.MediaMetadataCompat;

import mp3.tubeplay.descargar.ui.fragments.playback.PlaybackPanelFragment;

/**
 * Forwards each MediaMetadataCompat to PlaybackPanelFragment.onCurrentAudioChanged. The receiver must be
 * a PlaybackPanelFragment, or invoke throws ClassCastException.
 */
public final class PanelMetadataChangedHandler extends FunctionReferenceImpl implements Function1 {
    public PanelMetadataChangedHandler(Object receiver) {
        // Arity 1, receiver, owner class, name and JVM signature identify the referenced member.
        super(1, receiver, PlaybackPanelFragment.class, "onCurrentAudioChanged", "onCurrentAudioChanged(Landroid/support/v4/media/MediaMetadataCompat;)V", 0);
    }

    /**
     * Returns Unit because the target is void; a null value passes the cast and is handed on
     * unchanged.
     */
    @Override
    public final Object invoke(Object value) {
        MediaMetadataCompat mediaMetadataCompat = (MediaMetadataCompat) value;
        PlaybackPanelFragment.onCurrentAudioChanged((PlaybackPanelFragment) this.receiver, mediaMetadataCompat);
        return Unit.INSTANCE;
    }
}
