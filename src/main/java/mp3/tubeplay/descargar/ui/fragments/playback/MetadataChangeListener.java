/*
 * Adapts PlaybackBarFragment.onCurrentAudioChanged to Function1 for the metadata LiveData observed
 * from onStart.
 */
package mp3.tubeplay.descargar.ui.fragments.playback;

import android.support.v4.media.MediaMetadataCompat;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class MetadataChangeListener extends FunctionReferenceImpl implements Function1 {
    public MetadataChangeListener(Object receiver) {
        super(1, receiver, PlaybackBarFragment.class, "onCurrentAudioChanged", "onCurrentAudioChanged(Landroid/support/v4/media/MediaMetadataCompat;)V", 0);
    }

    public final void invoke(MediaMetadataCompat metadata) {
        // Forwards the stored receiver and the metadata, including null, to the static handler,
        // which ignores null.
        PlaybackBarFragment.onCurrentAudioChanged(((PlaybackBarFragment) this.receiver), metadata);
    }

    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object o) {
        this.invoke((MediaMetadataCompat) o);
        return Unit.INSTANCE;
    }
}
