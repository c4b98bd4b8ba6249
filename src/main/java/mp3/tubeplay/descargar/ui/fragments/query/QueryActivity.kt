/*
 * Inflates the query layout and fills a suggestion list from the view model's LiveData. Each
 * non-blank edit is sent to the view model for fresh suggestions; blank text clears the list
 * directly. Tapping a suggestion and the editor listener both can return through finishWithQuery.
 */
package mp3.tubeplay.descargar.ui.fragments.query

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import app.query.QueryActivityInjector
import app.query.ActionRunnable
import app.query.SearchEditorListener
import common.BaseActivity
import mp3.tubeplay.descargar.R
import mp3.tubeplay.descargar.databinding.ActivityQueryBinding

/**
 * The query screen: a text field whose suggestions come from [QueryViewModel] as the user types.
 * The keyboard's search action or a tap on a suggestion ends the screen with the query as its
 * result ([EXTRA_QUERY]).
 */
class QueryActivity : BaseActivity() {
    lateinit var binding: ActivityQueryBinding

    /**
     * viewModels() creates the model on first access and keeps it across configuration changes.
     */
    private val viewModel: QueryViewModel by viewModels()

    override fun inject() {
        (generatedComponent() as QueryActivityInjector).injectQueryActivity()
    }

    private lateinit var suggestionsAdapter: ArrayAdapter<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQueryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The adapter gets a mutable ArrayList because clear() and addAll() change the backing
        // list; a fixed-size list would make them throw.
        suggestionsAdapter = ArrayAdapter(this, R.layout.item_suggestion, ArrayList<String>())
        binding.suggestionsList.adapter = suggestionsAdapter
        // The tapped row's text is returned as it is, without trimming.
        binding.suggestionsList.setOnItemClickListener { _, _, position, _ ->
            suggestionsAdapter.getItem(position)?.let { finishWithQuery(it) }
        }
        viewModel.suggestions.observe(this) { suggestions ->
            suggestionsAdapter.clear()
            suggestionsAdapter.addAll(suggestions)
        }

        binding.searchEditText.setOnEditorActionListener(SearchEditorListener(this))
        // Input is trimmed first: "  rock " asks for suggestions for "rock", and spaces alone
        // clear the list instead of querying.
        binding.searchEditText.doAfterTextChanged { text ->
            val query = text?.toString()?.trim().orEmpty()
            if (query.isNotEmpty()) {
                viewModel.loadSuggestions(query)
            } else {
                // Setting value directly needs the main thread, which is where text-change
                // callbacks run.
                viewModel.suggestions.value = emptyList()
            }
        }
        // Shows the keyboard once the field is laid out.
        binding.searchEditText.post(ActionRunnable(this, 0))
    }

    /** Ends the screen with [query] as its result. */
    fun finishWithQuery(query: String) {
        // The result carries only the query, so the caller reads EXTRA_QUERY from the returned
        // intent.
        setResult(RESULT_OK, Intent().putExtra(EXTRA_QUERY, query))
        finish()
    }

    companion object {
        /** The result's extra that holds the query. */
        const val EXTRA_QUERY = "query"
    }
}
