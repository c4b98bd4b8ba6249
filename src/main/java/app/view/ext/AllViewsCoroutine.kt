/*
 * Lazily yields a view followed by all of its descendants; a view that is not a ViewGroup yields
 * only itself.
 */
package app.view.ext

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

class AllViewsCoroutine(val view: View): () -> Sequence<View> {
    override fun invoke(): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) {
            yieldAll(view.descendants)
        }
    }
}
