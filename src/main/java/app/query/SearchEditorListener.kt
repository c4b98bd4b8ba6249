/*
 * Handles the search field's editor action. On a search or done action with non-blank text, it
 * hides the keyboard and then passes the trimmed query to the activity's finishWithQuery.
 */
package app.query

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import mp3.tubeplay.descargar.ui.fragments.query.QueryActivity

class SearchEditorListener(val activity: QueryActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH
            || actionId == EditorInfo.IME_ACTION_DONE) {
            val query = activity.binding.searchEditText.text.toString().trim()
            // Blank or whitespace-only text returns false, leaving the action unconsumed so
            // default editor handling applies.
            if (query.isNotEmpty()) {
                // With no focused view, a new unattached View is used, whose window token is null.
                val view = activity.currentFocus ?: View(activity)
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                activity.finishWithQuery(query)
                return true
            }
        }

        return false
    }
}
