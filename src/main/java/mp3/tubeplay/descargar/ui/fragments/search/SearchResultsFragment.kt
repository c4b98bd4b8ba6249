/*
 * Shows the audio search results for the query passed in the fragment arguments, and highlights
 * whichever result is currently playing. onCreate reads the query. onViewCreated sets up the list,
 * registers observers on the playback metadata and on the search view model's loading and error
 * states, then asks that view model to load audios. The adapter's items are shared state:
 * onCurrentAudioChanged flips each AudioItem's selected flag and notifies only the rows that
 * changed. onDestroyView calls unobserve on the same three sources.
 */
package mp3.tubeplay.descargar.ui.fragments.search

import adapters.MediaAdapter
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.FragmentSearchResultsBinding
import app.viewmodel.observe
import app.viewmodel.unobserve
import app.media.AudioItem
import mp3.tubeplay.descargar.R
import mp3.tubeplay.descargar.ui.viewmodels.DownloaderViewModel
import app.search.BaseHiltBindingFragment
import app.search.CurrentAudioObserver
import app.search.ErrorObserver
import app.search.InfiniteScrollListener
import app.search.LoadingChangedObserver
import app.search.OnAudiosLoaded
import app.search.SearchClickListener

class SearchResultsFragment : BaseHiltBindingFragment<FragmentSearchResultsBinding>(){
    /**
     * Search results view model
     */
    val searchViewModel: SearchResultsViewModel by viewModels()

    /**
     * Downloader view model
     */
    private val downloaderViewModel : DownloaderViewModel by activityViewModels()

    /**
     * Adapter used to inflate the search results list
     */
    val adapter : MediaAdapter by lazy {
          // Lazy, so requireContext() only runs on first use, once the fragment is attached, and
          // not while the fragment is being constructed.
          MediaAdapter(requireContext(),getPlaybackViewModel(), downloaderViewModel,SearchAdapterListener(this))
    }

    private var query : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null when no "query" argument was given, and then onViewCreated starts no load.
        query = arguments?.getString("query")
    }

    @JvmField var hasPendingScroll: Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
        unobserve(getPlaybackViewModel().metadata, ::onCurrentAudioChanged)
        unobserve(searchViewModel.loadingState, ::onLoadingChanged)
        unobserve(searchViewModel.errorState, ::onError)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        /**
         * Init Search Results
         */

        binding?.recyclerView?.run {
            setLayoutManager(LinearLayoutManager(context))
            //Set adapter
            adapter = this@SearchResultsFragment.adapter
            setHasFixedSize(false)
            // Up to 20 off-screen item views are kept ready before they go back to the shared
            // recycled pool.
            setItemViewCacheSize(20)

            //Set Divider
            val dividerItemDecoration =
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            // The !! throws if the divider drawable cannot be resolved.
            dividerItemDecoration.setDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.vertical_divider_darker
                )!!
            )
            addItemDecoration(dividerItemDecoration)
            // The cast holds because a LinearLayoutManager was set above.
            addOnScrollListener(
                InfiniteScrollListener(
                    this@SearchResultsFragment,
                    (layoutManager as LinearLayoutManager)
                )
            )
        }

        /**
         * Observers
         */
        observe(getPlaybackViewModel().metadata,CurrentAudioObserver(this) as (MediaMetadataCompat?) -> Unit)
        observe(searchViewModel.loadingState,LoadingChangedObserver(this) as (Boolean?) -> Unit)
        observe(searchViewModel.errorState,ErrorObserver(this) as (Exception?) -> Unit)

        // The suggestion bar starts empty and hidden. Tapping it goes to SearchClickListener,
        // while the close button only hides it again.
        binding?.suggestionText?.text = ""
        binding?.suggestionLayout?.visibility = View.GONE
        binding?.suggestionLayout?.setOnClickListener(SearchClickListener(this))
        binding?.suggestionCloseButton?.setOnClickListener{
            binding?.suggestionLayout?.visibility = View.GONE
        }

       // The query survives from onCreate, so each time the view is recreated the results are
       // loaded again.
       query?.let {
           searchViewModel.loadAudios(it, OnAudiosLoaded(this))
       }

    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSearchResultsBinding =
        FragmentSearchResultsBinding.inflate(inflater, container, false)

    /**
     * Highlights the item that is currently playing and clears the others
     */
    fun onCurrentAudioChanged(nowPlaying: MediaMetadataCompat?) {
        nowPlaying?.let {
            it.run {
                // When the playing item has an id, each AudioItem ends up selected only if its
                // mediaId equals that id. For example, with A selected and B now playing, A is
                // cleared (row 0 notified) and B is selected (row 1 notified).
                if (description.mediaId != null) {
                    adapter.items.forEachIndexed { index, mediaItem ->
                        mediaItem?.takeIf {
                            mediaItem is AudioItem
                        }?.let {
                            val audio = it as AudioItem
                            // Clears a stale highlight on a row that no longer matches.
                            if (audio.mediaId != description.mediaId
                                && audio.selected
                            ) {
                                audio.selected = false
                                adapter.notifyItemChanged(index)
                            }
                            // Sets the flag to the match result only if it differs, so rows
                            // already in the right state are not redrawn.
                            if (audio.selected != (audio.mediaId == description.mediaId)) {
                                audio.selected = audio.mediaId == description.mediaId
                                adapter.notifyItemChanged(index)
                            }
                        }
                    }
                } else {
                    // The playing item has no id, so every highlight is cleared.
                    adapter.items.forEachIndexed { index, mediaItem ->
                        mediaItem?.takeIf {
                            mediaItem is AudioItem
                        }?.let {
                            val audio = it as AudioItem
                            if (audio.selected) {
                                audio.selected = false
                                adapter.notifyItemChanged(index)
                            }
                        }
                    }
                }
            }
        } ?: kotlin.run {
            // With no metadata at all, every selected AudioItem is unselected and its row is
            // notified.
            adapter.items.forEachIndexed { index, mediaItem ->
                mediaItem?.takeIf {
                    mediaItem is AudioItem
                }?.let {
                    val audio = it as AudioItem?
                    audio?.let {  a ->
                        a.takeIf {
                            a.selected
                        }?.let { audioItem ->
                            audioItem.selected = false
                            adapter.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    fun onLoadingChanged(isLoading: Boolean?) {
        // Null and true both show the loader, and only false hides it.
        binding?.loaderLayout?.visibility = isLoading
            ?.let {
                if (!it) View.GONE else View.VISIBLE
            } ?: run {
            View.VISIBLE
        }
    }

    private fun onError(exc: Exception?) {
        // A null exception means there is no error to report. Otherwise the trace is printed and a
        // short toast is shown.
        exc?.let {e ->
            e.printStackTrace()
            Toast.makeText(requireContext(),"Failed to load",Toast.LENGTH_SHORT).show()
        }
    }
}
