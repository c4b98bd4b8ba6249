/*
 * Inflates the search results layout and finds its views by id in one step. The did-you-mean
 * banner with its text and close button, the results list and the loader are only held here, and
 * showing or hiding each of them is left to the caller.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import mp3.tubeplay.descargar.R;

/** The views of layout/fragment_search_results: the did-you-mean banner, the results list and the loader. */
public final class FragmentSearchResultsBinding implements ViewBinding {
    public final RelativeLayout root;
    public final LinearLayout suggestionLayout;
    public final TextView suggestionText;
    public final Button suggestionCloseButton;
    public final RecyclerView recyclerView;
    public final LinearLayout loaderLayout;

    public FragmentSearchResultsBinding(RelativeLayout root, LinearLayout suggestionLayout, TextView suggestionText,
            Button suggestionCloseButton, RecyclerView recyclerView, LinearLayout loaderLayout) {
        this.root = root;
        this.suggestionLayout = suggestionLayout;
        this.suggestionText = suggestionText;
        this.suggestionCloseButton = suggestionCloseButton;
        this.recyclerView = recyclerView;
        this.loaderLayout = loaderLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates without attaching, so the parent only supplies layout parameters, then adds the
     * view itself when attachToParent is true, which needs a non-null parent in that case. The
     * root is cast to RelativeLayout and fails with a ClassCastException if the layout's root is
     * another type; an id that the layout lacks leaves its field null.
     */
    public static FragmentSearchResultsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_search_results, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentSearchResultsBinding((RelativeLayout) root, root.findViewById(R.id.suggestionLayout),
                root.findViewById(R.id.suggestionText), root.findViewById(R.id.suggestionCloseButton),
                root.findViewById(R.id.recyclerView), root.findViewById(R.id.loaderLayout));
    }
}
