/*
 * Hosts a two-page pager of audio and video downloads under a pair of tab buttons, keeping the tab
 * styling and the activity titles in step with the current page. onViewCreated attaches the pager
 * adapter, the page-change callback and the tab click listeners, then opens the page chosen by the
 * "type" argument. selectTab does all restyling and is reached from that start-up choice and from
 * pageChangeListener on each page change. onDestroyView removes the callback again.
 */
package mp3.tubeplay.descargar.ui.fragments.downloads

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BaseBindingFragment
import databinding.DownloadsBinding
import mp3.tubeplay.descargar.R
import mp3.tubeplay.descargar.ui.MainActivity
import pager.DownloadsPagerAdapter
import tabs.AudiosClickListener
import tabs.VideosClickListener

class DownloadsFragment : BaseBindingFragment<DownloadsBinding?>() {
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DownloadsBinding {
        val view = inflater.inflate(R.layout.fragment_downloads, container, false)
        // A missing child view fails with the name of its resource id
        val audiosButton = view.findViewById<LinearLayout>(R.id.audiosButton)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.audiosButton))
        val audiosIcon = view.findViewById<ImageView?>(R.id.audiosIcon)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.audiosIcon))
        val audiosText = view.findViewById<TextView?>(R.id.audiosText)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.audiosText))
        val pager = view.findViewById<ViewPager2?>(R.id.pager)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pager))
        val videosButton = view.findViewById<LinearLayout>(R.id.videosButton)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.videosButton))
        val videosIcon = view.findViewById<ImageView?>(R.id.videosIcon)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.videosIcon))
        val videosText = view.findViewById<TextView?>(R.id.videosText)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.videosText))

        // The root is cast to LinearLayout, so a layout with another root type fails here with a
        // ClassCastException.
        return DownloadsBinding(view as LinearLayout, audiosButton, audiosIcon, audiosText, pager, videosButton, videosIcon, videosText)
    }

    override fun onViewCreated(view: View) {
        val adapter = DownloadsPagerAdapter(this)
        binding?.pager?.setAdapter(adapter)
        binding?.pager?.registerOnPageChangeCallback(pageChangeListener)
        binding?.audiosButton?.setOnClickListener(AudiosClickListener(this@DownloadsFragment))
        binding?.videosButton?.setOnClickListener(VideosClickListener(this@DownloadsFragment))

        // Only the exact string "video" opens the second page. Missing arguments, a missing key or
        // any other value, including another letter case, open page 0.
        val type = arguments?.getString("type")
        if ( type?.equals("video") == true) {
            selectTab(DEFAULT_PAGE + 1)
            // With smoothScroll false, the pager jumps to the page without animating.
            binding?.pager?.setCurrentItem(DEFAULT_PAGE + 1, false)
        } else {
            selectTab(DEFAULT_PAGE)
            binding?.pager?.setCurrentItem(DEFAULT_PAGE, false)
        }
    }

    /**
     * Only positions 0 and 1 are handled, and any other position changes nothing. The chosen tab
     * gets full alpha and a bold style request, the other gets alpha 0.5 and a normal style
     * request. The activity keeps the downloads title while its subtitle switches between the
     * audio and video strings.
     */
    fun selectTab(position: Int) {
        if (position == DEFAULT_PAGE) {
            binding?.audiosText?.setAlpha(1.0f)
            binding?.audiosText?.setTypeface(binding?.audiosText?.getTypeface(), Typeface.BOLD)
            binding?.audiosIcon?.setAlpha(1.0f)
            binding?.videosText?.setAlpha(0.5f)
            binding?.videosText?.setTypeface(binding?.videosText?.getTypeface(), Typeface.NORMAL)
            binding?.videosIcon?.setAlpha(0.5f)
            (activity as MainActivity).setTitles(getString(R.string.downloads_title), getString(R.string.downloads_audios_subtitle))
        } else if (position == DEFAULT_PAGE + 1) {
            binding?.videosText?.setAlpha(1f)
            binding?.videosText?.setTypeface(binding?.videosText?.getTypeface(), Typeface.BOLD)
            binding?.videosIcon?.setAlpha(1.0f)
            binding?.audiosText?.setAlpha(0.5f)
            binding?.audiosText?.setTypeface(binding?.audiosText?.getTypeface(), Typeface.NORMAL)
            binding?.audiosIcon?.setAlpha(0.5f)
            (activity as MainActivity).setTitles(getString(R.string.downloads_title), getString(R.string.downloads_videos_subtitle))
        }
    }

    override fun onDestroyView() {
        // Detaches the listener, which captures this fragment, from the pager before the base
        // class handles view teardown.
        binding?.pager?.unregisterOnPageChangeCallback(pageChangeListener)
        super.onDestroyView()
    }

    /**
     * Initialized as a property when the fragment is constructed, so it already exists when
     * onViewCreated registers it, and the same instance is unregistered later.
     */
    private val pageChangeListener: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            selectTab(position)
        }
    }

    companion object {
        /**
         * Index of the audio page; the video page is DEFAULT_PAGE + 1.
         */
        const val DEFAULT_PAGE: Int = 0
    }
}
