/*
 * Runs the app's main screen: a side drawer, a main navigation host and two bottom-sheet
 * navigation hosts (playback and downloader) are wired into a NavigationHelper, which the drawer,
 * back handling and button listeners then use to change screens. onCreate sets things up in a
 * fixed order: push and ad SDKs, the main nav controller, drawer entries, the sheet controllers,
 * buttons, LiveData observers, then server-configured dialogs and the first destination. Which
 * entries, buttons and start screen appear depends on apiService.isAvailable and response.type,
 * where type 0 means ringtones mode. Playback metadata toggles the playback sheet and the
 * downloads list drives a count badge.
 */
package mp3.tubeplay.descargar.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.view.View
import android.view.WindowManager

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.onesignal.OneSignal
import com.onesignal.debug.LogLevel

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import common.BaseActivity
import common.DownloaderButtonListener
import common.MenuButtonListener
import common.SearchButtonListener

import adapters.DrawerMenuAdapter

import mp3.tubeplay.descargar.PrivacyPolicyActivity
import mp3.tubeplay.descargar.R
import mp3.tubeplay.descargar.databinding.ActivityMainBinding
import mp3.tubeplay.descargar.ui.viewmodels.DownloaderViewModel
import mp3.tubeplay.descargar.ui.viewmodels.PlaybackViewModel

import timber.log.Timber

import app.viewmodel.LiveDataObserver
import app.viewmodel.MenuEntry

import app.ads.AdManager
import app.ads.AdsInitListener
import app.ads.DownloaderBottomSheetCallback
import app.ads.NavigationHelper
import app.ads.PlaybackSheetCallback

import app.api.ApiService
import dialogs.DialogActionListener
import dialogs.DialogBuilder
import dialogs.MessageDialog

class MainActivity : BaseActivity() {

    /**
     * Both are created lazily on first access and scoped to this activity, so they outlive
     * configuration changes.
     */
    private val playbackViewModel: PlaybackViewModel by viewModels()
    private val downloaderViewModel: DownloaderViewModel by viewModels()
    @JvmField val navigator = NavigationHelper(this)
    private val adManager = AdManager(this)

    lateinit var binding: ActivityMainBinding
    /**
     * apiService is read several times in onCreate, so it must be assigned before onCreate runs,
     * or the first read throws UninitializedPropertyAccessException.
     */
    lateinit var apiService: ApiService

    /**
     * A null or empty subtitle is shown as "-", so setTitles("Song", "") shows "Song" over "-"; a
     * null title clears the title text.
     */
    fun setTitles(title: String?, subtitle: String?) {
        binding.titleTextView.text = title
        binding.subtitleTextView.text = if (subtitle.isNullOrEmpty()) "-" else subtitle
    }

    /**
     * The ids handled here match the MenuEntry ids added in onCreate; any other id does nothing,
     * and every handled branch closes the drawer after acting.
     */
    private val drawerAdapter = DrawerMenuAdapter(this) { menuEntryId ->
        when (menuEntryId) {
            "home" -> {
                // Only type 0 opens the ringtones home; any other type, or a null response, opens
                // the playlist home.
                val isRingtones = apiService.response?.type == 0
                if (isRingtones)
                    navigator.openHome("ringtones")
                else
                    navigator.openHome("playlist")
                navigator.closeDrawer()
            }
            "downloads" -> {
                navigator.openDownloads("audio")
                navigator.closeDrawer()
            }
            "privacy-policy" -> {
                val intent = Intent(this, PrivacyPolicyActivity::class.java)
                startActivity(intent)
                navigator.closeDrawer()
            }
        }
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started; a result with no data or no "query" extra is ignored.
     */
    val activityResultLauncher = registerForActivityResult(StartActivityForResult()) {
        it.data?.getStringExtra("query")?.let(navigator::openSearchResults)
    }

    /**
     * Each check consumes the press in turn: open drawer, then an uncollapsed downloader sheet,
     * then an uncollapsed playback sheet, and only then the quit dialog. super.onBackPressed is
     * never called, so the activity ends only through the dialog's positive button.
     */
    override fun onBackPressed() {
        try {
            val activity = navigator.activity
            if (activity.binding.drawerLayout.isDrawerOpen(activity.binding.mainDrawer)) {
                navigator.closeDrawer()
                return
            }
            if (navigator.downloaderBottomSheetBehaviour.state != BottomSheetBehavior.STATE_COLLAPSED) {
                // The downloader sheet is closed through the navigator, while the playback sheet
                // below just has its state set to collapsed.
                navigator.hideDownloaderPanel()
                return
            }
            if (navigator.playbackBottomSheetBehaviour.state != BottomSheetBehavior.STATE_COLLAPSED) {
                navigator.playbackBottomSheetBehaviour.state = BottomSheetBehavior.STATE_COLLAPSED
                return
            }
            // The positive button finishes the activity; the negative one only calls the handle
            // passed to onNegative.
            val dialog = MessageDialog(this, object : MessageDialog.Listener {
                override fun onPositive(dialog: MessageDialog.Positive) {
                    this@MainActivity.finish()
                }

                override fun onNegative(dialog: MessageDialog.Negative) {
                    dialog.invoke()
                }
            }).apply {
                title = getString(R.string.quit_dialog_title)
                content = getString(R.string.quit_dialog_content)
                positiveText = getString(R.string.quit_dialog_btn_positive)
                negativeText = getString(R.string.quit_dialog_btn_negative)
            }
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        // FLAG_SECURE blocks screenshots and screen recording of this window.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        setContentView(binding.root)
        try {
            OneSignal.Debug.logLevel = LogLevel.VERBOSE
            OneSignal.initWithContext(this, "YOUR_ONESIGNAL_APP_ID")
            // The permission request runs in a new CoroutineScope on the IO dispatcher that is not
            // tied to this activity's lifecycle.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    OneSignal.Notifications.requestPermission(true)
                } catch (e: Error) {
                    e.printStackTrace()
                }
            }
        } catch (e: Error) {
            e.printStackTrace()
        }
        // With an empty list, no device is registered as a test device.
        val testDeviceIds = emptyList<String>()
        val configuration = RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
        MobileAds.setRequestConfiguration(configuration)
        MobileAds.initialize(adManager.activity, AdsInitListener(adManager))
        // adManager is notified of changes to the "downloads" preferences until onDestroy
        // unregisters it; since SharedPreferences holds such listeners weakly, the adManager field
        // is what keeps it alive.
        adManager.activity.getSharedPreferences("downloads", Context.MODE_PRIVATE)
            .registerOnSharedPreferenceChangeListener(adManager)
        (navigator.activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).let {
            // The main nav controller must be set before the openHome/openDownloads calls at the
            // end of onCreate.
            navigator.navController = it.navController
        }
        // Entries are appended in the order home, downloads, privacy policy; home appears only
        // when the API is available.
        if (apiService.isAvailable) {
            drawerAdapter.items.add(MenuEntry("home", getString(R.string.home_title), R.drawable.baseline_home_24))
        }
        drawerAdapter.items.add(
            MenuEntry("downloads", getString(R.string.downloads_title), R.drawable.baseline_arrow_downward_24)
        )
        drawerAdapter.items.add(
            MenuEntry("privacy-policy", getString(R.string.privacy_policy_title), R.drawable.outline_lock_person_24)
        )
        // One range notification covers every entry from position 0, which assumes the adapter
        // list was empty before these adds; with the API available that is positions 0 to 2.
        drawerAdapter.notifyItemRangeInserted(0, drawerAdapter.items.size)
        binding.mainDrawerRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = drawerAdapter
            setHasFixedSize(true)
            setItemViewCacheSize(20)
            val itemDecoration = DividerItemDecoration(this@MainActivity, DividerItemDecoration.VERTICAL).apply {
                setDrawable(ContextCompat.getDrawable(context, R.drawable.vertical_divider)!!)
            }
            addItemDecoration(itemDecoration)
        }
        // onBackPressed reads the state of both sheet behaviours assigned here.
        navigator.apply {
            (activity.supportFragmentManager.findFragmentById(R.id.playback_nav_host) as NavHostFragment).let {
                playbackNavController = it.navController
            }
            playbackBottomSheetBehaviour = BottomSheetBehavior.from(activity.binding.playbackNavHost).also {
                it.addBottomSheetCallback(PlaybackSheetCallback(navigator))
            }
            (activity.supportFragmentManager.findFragmentById(R.id.downloader_nav_host) as NavHostFragment).let {
                downloaderNavController = it.navController
            }
            downloaderBottomSheetBehaviour = BottomSheetBehavior.from(activity.binding.downloaderNavHost).also {
                it.addBottomSheetCallback(DownloaderBottomSheetCallback(navigator))
            }
        }
        // Search is offered only when the API is available and not in ringtones mode (type 0);
        // otherwise the button is removed from layout.
        if (apiService.isAvailable && apiService.response?.type != 0) {
            binding.searchButton.setOnClickListener(SearchButtonListener(this))
        } else {
            binding.searchButton.visibility = View.GONE
        }
        binding.menuButton.setOnClickListener(MenuButtonListener(this))
        binding.downloaderButton.setOnClickListener(DownloaderButtonListener(this))
        LiveDataObserver.observe(this, playbackViewModel.metadata, ::onCurrentAudioChanged)
        LiveDataObserver.observe(this, downloaderViewModel.downloads, ::onDownloadItemsChanged)
        if (apiService.isAvailable) {
            // The !! throws NullPointerException if the response, its configuration or its dialogs
            // list is null while isAvailable is true.
            val dialogBuilder = DialogBuilder(this, apiService.response?.configuration?.dialogs!!)
            val activity = dialogBuilder.activity
            val sharedPreferences = activity.getSharedPreferences("dialogs", Context.MODE_PRIVATE)
            for (dialog in dialogBuilder.dialogs) {
                val type = dialog.visibility.occurrence.type
                // Shown state is kept per dialog under the key "dialog:" plus its id, defaulting
                // to false when never written.
                val showed = sharedPreferences.getBoolean("dialog:" + dialog.id, false)
                Timber.tag("DialogBuilder")
                    .d("id=${dialog.id} type=$type is-once=${type == "once"} showed=$showed")
                // Dialogs marked "once" are skipped after they have been shown
                if (type == "once" && showed) {
                    Timber.tag("DialogBuilder").d("id=${dialog.id} already showed")
                    continue
                }
                Timber.tag("DialogBuilder").d("id=${dialog.id} showing...")
                // Every dialog that passes the check is shown immediately, one after another in
                // list order, so several can stack on screen.
                MessageDialog(activity, DialogActionListener(dialogBuilder, dialog)).apply {
                    dismissible = dialog.cancelable
                    title = dialog.title
                    image = dialog.image
                    content = dialog.content
                    positiveText = dialog.actions.positive.content
                    negativeText = dialog.actions.negative.content
                }.show()
            }
            // For any type other than 0 no navigation call is made, so the main host stays on its
            // graph's start destination.
            if (apiService.response?.type == 0)
                navigator.openHome("ringtones")
        } else {
            // Without the API, the screen opens on audio downloads.
            navigator.openDownloads("audio")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        playbackViewModel.metadata.removeObserver(LiveDataObserver.ObserverWrapper(::onCurrentAudioChanged))
        downloaderViewModel.downloads.removeObserver(LiveDataObserver.ObserverWrapper(::onDownloadItemsChanged))
        // Mirrors the registration in onCreate so adManager stops receiving "downloads" preference
        // changes.
        adManager.activity.getSharedPreferences("downloads", Context.MODE_PRIVATE)
            .unregisterOnSharedPreferenceChangeListener(adManager)
    }

    private fun onCurrentAudioChanged(metadata: MediaMetadataCompat?) {
        // The sheet is shown only while that nested value is non-null; null metadata hides it.
        binding.playbackNavHost.visibility = when (metadata?.description?.mediaId != null) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    /**
     * A null list leaves the badge unchanged; otherwise 3 downloads show "3", and an empty list
     * clears and hides the badge.
     */
    private fun onDownloadItemsChanged(downloads: List<*>?) {
        if (downloads == null) return
        val size = downloads.size
        if (size > DEFAULT_VALUE) {
            binding.downloaderButtonBadge.apply {
                text = size.toString()
                visibility = View.VISIBLE
            }
        } else {
            binding.downloaderButtonBadge.apply {
                text = ""
                visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * The badge appears only when the download count is above this value.
         */
        const val DEFAULT_VALUE = 0
    }

}
