/*
 * Function-reference adapter that forwards the loading flag to
 * SearchResultsFragment.onLoadingChanged as a one-argument Kotlin function.
 */
package app.search;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import mp3.tubeplay.descargar.ui.fragments.search.SearchResultsFragment;

public final class LoadingChangedObserver extends FunctionReferenceImpl implements Function1 {
    public LoadingChangedObserver(Object fragmentHolder) {
        super(1, fragmentHolder, SearchResultsFragment.class,
                "onLoadingChanged",
                "onLoadingChanged(Ljava/lang/Boolean;)V", 0);
    }

    @Override
    public final Object invoke(Object loading) {
        ((SearchResultsFragment) receiver).onLoadingChanged((Boolean) loading);
        return Unit.INSTANCE;
    }
}
