/*
 * Wraps the bar fragment's metadata callback as a Kotlin Function1, so a MediaMetadataCompat
 * source can call it.
 */
package playbackcontrols;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import android.support.v4.media.MediaMetadataCompat;

import mp3.tubeplay.descargar.ui.fragments.playback.PlaybackBarFragment;

/**
 * Forwards each MediaMetadataCompat to PlaybackBarFragment.onCurrentAudioChanged. The receiver must be a
 * PlaybackBarFragment, or invoke throws ClassCastException.
 */
public final class BarMetadataChangedHandler extends FunctionReferenceImpl implements Function1 {
    /**
     * Arity 1, receiver, owner class, name and JVM signature identify the referenced member.
     */
    public BarMetadataChangedHandler(Object receiver) {
        super(1, receiver, PlaybackBarFragment.class, "onCurrentAudioChanged", "onCurrentAudioChanged(Landroid/support/v4/media/MediaMetadataCompat;)V", 0);
    }

    /**
     * Returns Unit because the target is void; a null value passes the cast unchanged.
     */
    @Override
    public final Object invoke(Object value) {
        MediaMetadataCompat mediaMetadataCompat = (MediaMetadataCompat) value;
        PlaybackBarFragment.onCurrentAudioChanged((PlaybackBarFragment) this.receiver, mediaMetadataCompat);
        return Unit.INSTANCE;
    }
}
