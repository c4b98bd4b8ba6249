package app.search;

import android.widget.Toast;

import androidx.fragment.app.s_2;

import cb.n_2;

import mp3.tubeplay.descargar.ui.fragments.search.SearchResultsFragment;

// Function reference to SearchResultsFragment.onError: prints the error and shows a toast.
public final class ErrorObserver extends nb.j_2 implements mb.l_2<Exception, n_2> {
    public ErrorObserver(Object fragmentHolder) {
        super(fragmentHolder, SearchResultsFragment.class,
                "onError",
                "onError(Ljava/lang/Exception;)V");
    }

    @Override
    public final n_2 invoke(Exception error) {
        s_2 fragment = (SearchResultsFragment) q;
        // A null error produces no stack trace and no toast.
        if (error != null) {
            error.printStackTrace();
            // The 0 is Toast.LENGTH_SHORT.
            Toast.makeText(fragment.U(), "Failed to load", 0).show();
        }
        return n_2.a;
    }
}
