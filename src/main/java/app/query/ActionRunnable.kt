/*
 * Runnable that, for type 0, gives the query screen's search field focus and asks the input method
 * to show the soft keyboard; the activity's binding is read only when run() is called, not at
 * construction.
 */
package app.query

import android.content.Context
import android.view.inputmethod.InputMethodManager

import mp3.tubeplay.descargar.ui.fragments.query.QueryActivity

class ActionRunnable(val data: Any, val type: Int) : Runnable {
    override fun run() {
        // Type 0 expects a QueryActivity, so a mismatch throws ClassCastException; other types
        // do nothing.
        when (type) {
            0 -> {
                val activity = data as QueryActivity

                // Soft input on focus is enabled first, so the focus request and the show call
                // below can raise the keyboard.
                activity.binding.searchEditText.showSoftInputOnFocus = true
                activity.binding.searchEditText.requestFocus()
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // SHOW_IMPLICIT is only a hint, so the input method may choose not to show.
                imm.showSoftInput(activity.binding.searchEditText, InputMethodManager.SHOW_IMPLICIT)
            }
            else -> Unit
        }
    }
}
