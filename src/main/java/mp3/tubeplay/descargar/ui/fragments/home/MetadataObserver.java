package mp3.tubeplay.descargar.ui.fragments.home;

import android.support.v4.media.MediaMetadataCompat;

import cb.Unit;

import functions.Function1;

import nb.AdaptedFunctionReference;

/**
 * Forwards metadata with notifyChanges set to true, so changed list rows redraw immediately.
 */
public final class MetadataObserver extends AdaptedFunctionReference implements Function1 {
    public MetadataObserver(Object receiver) {
        super(receiver);
    }

    public final void invoke(MediaMetadataCompat metadata) {
        ((HomeFragment) this.receiver).updateCurrentAudio(metadata, true);
    }

    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object o) {
        this.invoke((MediaMetadataCompat) o);
        return Unit.INSTANCE;
    }
}
