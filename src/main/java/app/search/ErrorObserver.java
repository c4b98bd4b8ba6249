/*
 * Function-reference observer for fragment errors. A non-null exception is printed and a short
 * "Failed to load" toast is shown.
 */
package app.search;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import kotlin.Unit;

import mp3.tubeplay.descargar.ui.fragments.search.SearchResultsFragment;

// Function reference to SearchResultsFragment.onError: prints the error and shows a toast.
public final class ErrorObserver extends FunctionReferenceImpl implements Function1 {
    public ErrorObserver(Object fragmentHolder) {
        super(1, fragmentHolder, SearchResultsFragment.class,
                "onError",
                "onError(Ljava/lang/Exception;)V", 0);
    }

    @Override
    public final Object invoke(Object error) {
        Fragment fragment = (SearchResultsFragment) receiver;
        // A null value, as an observer may receive before any error is set, is ignored.
        if (error != null) {
            ((Exception) error).printStackTrace();
            // requireContext throws if the fragment is not attached when the error arrives.
            Toast.makeText(fragment.requireContext(), "Failed to load", Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
