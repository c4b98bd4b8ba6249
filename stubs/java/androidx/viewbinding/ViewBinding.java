/*
 * Stand-in for androidx.viewbinding:viewbinding, which no registry serves here: the called members only.
 */
package androidx.viewbinding;

import android.view.View;

/** A class that holds the views of one inflated layout. */
public interface ViewBinding {
    /** The outermost view of the layout. */
    View getRoot();
}
