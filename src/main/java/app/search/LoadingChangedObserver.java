package app.search;

import cb.n_2;

import mp3.tubeplay.descargar.ui.fragments.search.SearchResultsFragment;

/**
 * Function reference to SearchResultsFragment.onLoadingChanged. The signature string must match
 * its Boolean parameter.
 */
public final class LoadingChangedObserver extends nb.j_2 implements mb.l_2<Boolean, n_2> {
    public LoadingChangedObserver(Object fragmentHolder) {
        super(fragmentHolder, SearchResultsFragment.class,
                "onLoadingChanged",
                "onLoadingChanged(Ljava/lang/Boolean;)V");
    }

    @Override
    public final n_2 invoke(Boolean loading) {
        SearchResultsFragment.access$onLoadingChanged((SearchResultsFragment) q, loading);
        return n_2.a;
    }
}
