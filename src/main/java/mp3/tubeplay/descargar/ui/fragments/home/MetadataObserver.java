/*
 * Adapts HomeFragment.updateCurrentAudio, which takes an extra boolean, to a one-argument
 * Function1 so it can observe the playback view model's metadata.
 */
package mp3.tubeplay.descargar.ui.fragments.home;

import android.support.v4.media.MediaMetadataCompat;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.AdaptedFunctionReference;

public final class MetadataObserver extends AdaptedFunctionReference implements Function1 {
    public MetadataObserver(Object receiver) {
        super(1, receiver, HomeFragment.class, "updateCurrentAudio", "updateCurrentAudio(Landroid/support/v4/media/MediaMetadataCompat;Z)V", 0);
    }

    /**
     * Always passes notifyChanges as true, so every row whose selection flips is redrawn. The
     * untyped invoke below casts the value and returns Unit.
     */
    public final void invoke(MediaMetadataCompat metadata) {
        ((HomeFragment) this.receiver).updateCurrentAudio(metadata, true);
    }

    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object o) {
        this.invoke((MediaMetadataCompat) o);
        return Unit.INSTANCE;
    }
}
