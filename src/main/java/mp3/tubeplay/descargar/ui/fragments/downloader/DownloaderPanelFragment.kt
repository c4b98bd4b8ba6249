/*
 * Shows the download list in a panel, switching between a RecyclerView and an empty layout. It
 * builds its binding by hand, then onViewCreated wires the adapter and click listeners and starts
 * observing downloads from the activity-scoped DownloaderViewModel. Each emission goes through
 * onDownloadItemsChanged, and onDestroyView ends the observation, so the two calls pair up over
 * one view lifetime.
 */
package mp3.tubeplay.descargar.ui.fragments.downloader

import adapters.DownloaderAdapter
import app.downloader.DownloaderItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.DownloaderPanelBinding
import mp3.tubeplay.descargar.R
import mp3.tubeplay.descargar.ui.MainActivity
import mp3.tubeplay.descargar.ui.viewmodels.DownloaderViewModel
import app.viewmodel.LiveDataObserver
import panel.ClearButtonClickListener
import app.ui.base.BaseViewModelFragment
import app.ui.listeners.DownloaderPanelClickListener

class DownloaderPanelFragment :
    BaseViewModelFragment<DownloaderPanelBinding?>() {
    var adapter: DownloaderAdapter? = null
    /**
     * Scoped to the activity, so this fragment shares one instance with any other fragment of that
     * activity that requests this view model.
     */
    private val downloaderViewModel: DownloaderViewModel by activityViewModels()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DownloaderPanelBinding {
        val view = inflater.inflate(R.layout.fragment_downloader_panel, container, false)
        // A missing child view fails with the name of its resource id
        val clearButton = view.findViewById<TextView>(R.id.clearButton)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.clearButton))
        val downloadsButton = view.findViewById<LinearLayout>(R.id.downloads_button)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.downloads_button))
        val emptyLayout = view.findViewById<RelativeLayout>(R.id.empty_layout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.empty_layout))
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recycler_view))
        // The root is cast to LinearLayout, so a layout with another root type fails here with a
        // ClassCastException.
        return DownloaderPanelBinding(view as LinearLayout?, clearButton, downloadsButton, emptyLayout, recyclerView)
    }


    override fun onViewCreated(view: View) {
        // The activity is cast to MainActivity, so this fragment only works when hosted by that
        // activity.
        adapter = DownloaderAdapter(requireContext(), getPlaybackViewModel(),downloaderViewModel,activity as MainActivity)
        binding?.recyclerView?.let {
            val layoutManager = LinearLayoutManager(it.getContext())
            it.layoutManager = layoutManager
            it.adapter = adapter
            // Fixed size tells RecyclerView that item changes do not alter its own bounds, and up
            // to 20 off-screen item views are kept before recycling.
            it.setHasFixedSize(true)
            it.setItemViewCacheSize(20)
        }
        binding?.clearButton?.setOnClickListener(ClearButtonClickListener(this@DownloaderPanelFragment))
        binding?.downloadsButton?.setOnClickListener(DownloaderPanelClickListener(this@DownloaderPanelFragment))
        LiveDataObserver.observeWithView(
            this,
            downloaderViewModel.downloads,
            this::onDownloadItemsChanged
        )

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the observation begun in onViewCreated with a reference to the same bound method.
        LiveDataObserver.unobserve(downloaderViewModel.downloads, this::onDownloadItemsChanged)

    }

    private fun onDownloadItemsChanged(downloads: List<DownloaderItem>?) {
        // The list is rebuilt from scratch on each emission. For example, a shown list of 3
        // followed by an emission of 2 leaves exactly those 2, and a null or empty emission leaves
        // none.
        adapter?.items?.clear()
        if (downloads != null && downloads.isNotEmpty()) {
            adapter?.items?.addAll(downloads)
            binding?.emptyLayout?.visibility = View.GONE
            binding?.clearButton?.visibility = View.VISIBLE
        } else {
            binding?.emptyLayout?.visibility = View.VISIBLE
            // INVISIBLE rather than GONE hides the clear button but keeps its space in the layout.
            binding?.clearButton?.visibility = View.INVISIBLE
        }
        adapter?.notifyDataSetChanged()
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
