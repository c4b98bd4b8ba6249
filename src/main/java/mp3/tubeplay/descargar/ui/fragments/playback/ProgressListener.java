/*
 * Adapts PlaybackBarFragment.onPlaybackProgressChanged to Function1 for the progress LiveData
 * observed from onStart.
 */
package mp3.tubeplay.descargar.ui.fragments.playback;

import kotlin.Unit;

import progress.PlaybackProgress;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ProgressListener extends FunctionReferenceImpl implements Function1 {
    public ProgressListener(Object receiver) {
        super(1, receiver, PlaybackBarFragment.class, "onPlaybackProgressChanged", "onPlaybackProgressChanged(Lprogress/PlaybackProgress;)V", 0);
    }

    public final void invoke(PlaybackProgress progress) {
        PlaybackBarFragment.onPlaybackProgressChanged(((PlaybackBarFragment) this.receiver), progress);
    }

    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object o) {
        // Any value that is not a PlaybackProgress fails this cast with ClassCastException. Null
        // passes through and the handler ignores it.
        this.invoke((PlaybackProgress) o);
        return Unit.INSTANCE;
    }
}
