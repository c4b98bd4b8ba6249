package app.search;

import android.support.v4.media.MediaMetadataCompat;

import cb.n_2;

import mp3.tubeplay.descargar.ui.fragments.search.SearchResultsFragment;

// Function reference to SearchResultsFragment.onCurrentAudioChanged.
public final class CurrentAudioObserver extends nb.j_2 implements mb.l_2<MediaMetadataCompat, n_2> {
    public CurrentAudioObserver(Object fragmentHolder) {
        // The name and JVM signature strings must match onCurrentAudioChanged(MediaMetadataCompat)
        // on SearchResultsFragment.
        super(fragmentHolder, SearchResultsFragment.class,
                "onCurrentAudioChanged",
                "onCurrentAudioChanged(Landroid/support/v4/media/MediaMetadataCompat;)V");
    }

    @Override
    public final n_2 invoke(MediaMetadataCompat metadata) {
        // metadata is passed through unchanged, including null.
        SearchResultsFragment.access$onCurrentAudioChanged((SearchResultsFragment) q, metadata);
        return n_2.a;
    }
}
