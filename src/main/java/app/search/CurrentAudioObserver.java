/*
 * Adapts SearchResultsFragment.onCurrentAudioChanged into a one-argument Kotlin function, so it
 * can be passed wherever a Function1 observer is expected.
 */
package app.search;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

import android.support.v4.media.MediaMetadataCompat;

import kotlin.Unit;

import mp3.tubeplay.descargar.ui.fragments.search.SearchResultsFragment;

// Function reference to SearchResultsFragment.onCurrentAudioChanged.
public final class CurrentAudioObserver extends FunctionReferenceImpl implements Function1 {
    public CurrentAudioObserver(Object fragmentHolder) {
        // Arity 1, with the fragment as the bound receiver; the name and JVM signature identify
        // the referenced method.
        super(1, fragmentHolder, SearchResultsFragment.class,
                "onCurrentAudioChanged",
                "onCurrentAudioChanged(Landroid/support/v4/media/MediaMetadataCompat;)V", 0);
    }

    @Override
    public final Object invoke(Object metadata) {
        ((SearchResultsFragment) receiver).onCurrentAudioChanged((MediaMetadataCompat) metadata);
        // The fragment method returns nothing, so Unit is returned to satisfy Function1.
        return Unit.INSTANCE;
    }
}
