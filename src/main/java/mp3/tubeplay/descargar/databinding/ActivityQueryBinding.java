/*
 * Inflates the query screen and finds its search field and suggestion list by id. The private
 * constructor leaves inflate and bind as the only ways to get a binding.
 */
package mp3.tubeplay.descargar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;

import mp3.tubeplay.descargar.R;

/** The views of layout/activity_query (the query screen). */
public final class ActivityQueryBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final EditText searchEditText;
    public final ListView suggestionsList;

    private ActivityQueryBinding(LinearLayout rootView, EditText searchEditText, ListView suggestionsList) {
        this.rootView = rootView;
        this.searchEditText = searchEditText;
        this.suggestionsList = suggestionsList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityQueryBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching, the form an activity uses before it sets its content view.
        return inflate(inflater, null, false);
    }

    public static ActivityQueryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_query, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on a view inflated elsewhere; the root must be a LinearLayout or the cast throws, and
     * a missing id leaves its field null.
     */
    public static ActivityQueryBinding bind(View root) {
        return new ActivityQueryBinding((LinearLayout) root,
                root.findViewById(R.id.searchEditText), root.findViewById(R.id.suggestionsList));
    }
}
