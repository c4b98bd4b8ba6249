/*
 * Runs a suspending block each time a lifecycle reaches the given state and cancels it when the
 * lifecycle drops below that state, for activities and for fragment views.
 */
package app.viewmodel

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun AppCompatActivity.launch(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(state, block)
    }
}

fun Fragment.launch(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) {
    // Uses the view's lifecycle, so the block also stops when the fragment's view is destroyed.
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(state, block)
    }
}
