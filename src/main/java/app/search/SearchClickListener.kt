/*
 * Click handler that reads the suggestion text from the results fragment and, when the host
 * activity is MainActivity, opens search results for that text.
 */
package app.search

import android.view.View

import mp3.tubeplay.descargar.ui.MainActivity
import mp3.tubeplay.descargar.ui.fragments.search.SearchResultsFragment

class SearchClickListener(val fragment: SearchResultsFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        val binding = fragment.binding
        // A null binding or text makes toString return "null".
        val q = binding?.suggestionText?.text.toString()
        val activity = fragment.activity
        if (activity is MainActivity) {
            activity.navigator.openSearchResults(q)
        }
    }
}
