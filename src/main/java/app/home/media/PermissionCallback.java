/*
 * A no-argument Kotlin function that, on each invoke, launches a LoadMediasCoroutine for its
 * fragment and returns Unit at once.
 */
package app.home.media;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import mp3.tubeplay.descargar.ui.fragments.home.HomeFragment;

/**
 * Runs once the read storage permission is granted: loads the fragment's downloads list, as
 * HomeFragment loads its other lists, on the IO dispatcher.
 */
public final class PermissionCallback extends Lambda<Unit> implements Function0<Unit> {
    public final HomeFragment fragment;

    public PermissionCallback(HomeFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        // Each call builds a fresh IO scope with its own job, so nothing here ties the load to the
        // fragment's lifecycle or cancels it.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadMediasCoroutine(fragment));
        return Unit.INSTANCE;
    }
}
