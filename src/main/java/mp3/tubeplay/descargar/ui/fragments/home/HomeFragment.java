/*
 * Lists media items in a vertical RecyclerView and keeps the row of the current track marked as
 * selected. The adapter and an activity-scoped DownloaderViewModel are both created lazily, so the
 * fragment must be attached before getAdapter is first called. onCreate reads the list type from
 * the arguments. onViewCreated sets up the list, then either loads items on the IO dispatcher or,
 * for the two download types, registers a PermissionCallback and checks read permission first.
 * Metadata reaches updateCurrentAudio through MetadataObserver, and PlaybackStateObserver records
 * the playback state in playbackState.
 */
package mp3.tubeplay.descargar.ui.fragments.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.media.BaseFragment;
import app.home.media.LoadMediasCoroutine;
import app.home.media.PermissionCallback;
import app.media.AudioItem;
import app.media.MediaItem;
import app.stream.ContextHolder;
import app.stream.SearchRepository;
import app.viewmodel.LiveDataObserver;

import adapters.MediaAdapter;

import permissions.dispatcher.PermissionUtils;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.api.ApiService;

import kotlin.collections.CollectionsKt;
import app.ui.base.BaseBindingFragment;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.viewbinding.ViewBindings;

import ec.FragmentHomeBinding;

import timber.log.Timber;

import androidx.core.content.ContextCompat;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function0;

import mp3.tubeplay.descargar.R;
import mp3.tubeplay.descargar.ui.viewmodels.DownloaderViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.Dispatchers;

import java.util.Arrays;

public final class HomeFragment extends BaseFragment {
    public static final int DEFAULT_INDEX;
    public final Lazy adapter$delegate = LazyKt.lazy(new AdapterProvider());
    /**
     * Resolved against the host activity's ViewModelStore, so the DownloaderViewModel is shared
     * with the activity's other fragments and outlives this one.
     */
    public final Lazy downloaderViewModel$delegate;
    public ApiService apiService;
    public SearchRepository searchRepository;
    public ContextHolder contextHolder;
    /**
     * The last state delivered by PlaybackStateObserver. It is null before the first delivery and
     * after a null one.
     */
    public PlaybackStateCompat playbackState;
    /**
     * Comes from the "type" argument, with "playlist" when the key is missing. It stays null when
     * there are no arguments, and onViewCreated then falls back to "playlist".
     */
    public String mediaType;

    static {
        DEFAULT_INDEX = 0;
        new Companion();
    }

    public HomeFragment() {
        // The three getters fill the store, creation-extras and factory slots, each read through
        // requireActivity(), so the view model is fetched only on first read of the lazy.
        this.downloaderViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(DownloaderViewModel.class), new ActivityViewModelStoreGetter(this),
                new ActivityViewModelFactoryGetter(this), new ActivityDefaultFactoryGetter(this));
    }

    public final MediaAdapter getAdapter() {
        return (MediaAdapter) this.adapter$delegate.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            String type = arguments.getString("type");
            if (type == null) {
                type = "playlist";
            }
            this.mediaType = type;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // onStart binds this pair through observe, and onViewCreated binds a second pair through
        // observeWithView. updateCurrentAudio changes only rows whose selection differs, so a
        // repeated delivery of the same metadata redraws nothing.
        LiveDataObserver.observe(this, this.getPlaybackViewModel().state, new PlaybackStateObserver(this));
        LiveDataObserver.observe(this, this.getPlaybackViewModel().metadata, new MetadataObserver(this));
    }

    @Override
    public final void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentHomeBinding binding = (FragmentHomeBinding) this.binding;
        if (binding != null) {
            RecyclerView recyclerView = binding.recyclerView;
            if (recyclerView != null) {
                recyclerView.getContext();
                // Vertical and not reversed. Fixed size means the list does not re-measure itself
                // when items change, and up to 20 off-screen rows stay bound.
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
                recyclerView.setAdapter(this.getAdapter());
                recyclerView.setHasFixedSize(true);
                recyclerView.setItemViewCacheSize(20);
                DividerItemDecoration divider = new DividerItemDecoration(this.requireContext(), DividerItemDecoration.VERTICAL);
                Context context = recyclerView.getContext();
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.vertical_divider_darker);
                // Throws if the divider drawable cannot be loaded, rather than adding a divider
                // without one.
                Intrinsics.checkNotNull(drawable);
                divider.setDrawable(drawable);
                recyclerView.addItemDecoration(divider);
            }
        }
        LiveDataObserver.observeWithView(this, this.getPlaybackViewModel().state, new PlaybackStateObserver(this));
        LiveDataObserver.observeWithView(this, this.getPlaybackViewModel().metadata, new MetadataObserver(this));
        if (this.mediaType == null) {
            this.mediaType = "playlist";
        }
        String type = this.mediaType;
        // Only these two list types need storage read access. Every other value, including the
        // "playlist" default, loads directly.
        if (Intrinsics.areEqual(type, "audio_downloads") || Intrinsics.areEqual(type, "video_downloads")) {
            // Queued before the check so that invokeReadCallbacks just below finds it.
            readStorageCallbacks.add(new PermissionCallback(this));
            String[] permissions = BaseBindingFragment.READ_PERMISSIONS;
            // Arrays.copyOf(..., 1) passes only the first entry of READ_PERMISSIONS to the check.
            // The request below asks for the whole array with request code 0.
            if (PermissionUtils.hasSelfPermissions(this.requireActivity(), Arrays.copyOf(permissions, 1))) {
                this.invokeReadCallbacks();
            } else {
                this.requestPermissions(permissions, 0);
            }
        } else {
            // Launched in a new scope on the IO dispatcher, so LoadMediasCoroutine starts off the
            // main thread and onViewCreated returns at once.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadMediasCoroutine(this));
        }
    }

    @Override  // app.home.media.BaseFragment
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup group) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_home, group, false);
        int id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            return new FragmentHomeBinding(((RelativeLayout) view), recyclerView);
        }
        // The message names the missing child's resource, so a layout without the list fails at
        // inflation. The root must also be a RelativeLayout for the cast above.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Marks the AudioItem whose mediaId equals the metadata's media id as selected and clears
     * selected on every other AudioItem. Null entries and other MediaItem kinds are skipped. When
     * notifyChanges is true, only rows whose flag flips are redrawn. Example: items [A selected,
     * B, C] with metadata for B give notifyItemChanged(0) and notifyItemChanged(1), and C is
     * untouched.
     */
    public final void updateCurrentAudio(MediaMetadataCompat metadata, boolean notifyChanges) {
        Timber.tag("HomeFragment").d("Current audio changed " + (metadata == null ? null : metadata.getDescription().getMediaId()));
        // A null metadata or a null media id means nothing is current, and the clearing pass after
        // this block handles that case.
        if (metadata != null && metadata.getDescription().getMediaId() != null) {
            int index = 0;
            for (Object item : this.getAdapter().items) {
                int next = index + 1;
                // Guards the running index against int overflow. The index is the position in
                // items and is used as the adapter position.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                MediaItem mediaItem = (MediaItem) item;
                if (mediaItem != null && mediaItem instanceof AudioItem) {
                    AudioItem audioItem = (AudioItem) mediaItem;
                    String mediaId = audioItem.mediaId;
                    // For one item, at most one of the two checks can be true, so each row is
                    // notified at most once per call.
                    if (!Intrinsics.areEqual(mediaId, metadata.getDescription().getMediaId()) && audioItem.selected) {
                        audioItem.selected = false;
                        if (notifyChanges) {
                            this.getAdapter().notifyItemChanged(index);
                        }
                    }
                    if (Intrinsics.areEqual(mediaId, metadata.getDescription().getMediaId()) && !audioItem.selected) {
                        audioItem.selected = true;
                        if (notifyChanges) {
                            this.getAdapter().notifyItemChanged(index);
                        }
                    }
                }
                index = next;
            }
            return;
        }
        // The clearing pass deselects every selected AudioItem and notifies each row it changes.
        int index = 0;
        for (Object item : this.getAdapter().items) {
            int next = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            MediaItem mediaItem = (MediaItem) item;
            if (mediaItem != null && mediaItem instanceof AudioItem) {
                AudioItem audioItem = (AudioItem) mediaItem;
                if (audioItem.selected) {
                    audioItem.selected = false;
                    if (notifyChanges) {
                        this.getAdapter().notifyItemChanged(index);
                    }
                }
            }
            index = next;
        }
    }

    public static final class Companion {
    }

    final class AdapterProvider extends Lambda implements Function0 {
        AdapterProvider() {
            super(0);
        }

        @Override  // kotlin.jvm.functions.Function0
        public final Object invoke() {
            // Requires an attached fragment; the adapter calls requireWriteStoragePermission through this
            // reference.
            HomeFragment fragment = HomeFragment.this;
            // First access also resolves the activity-scoped DownloaderViewModel. The adapter gets
            // the playback view model and a WritePermissionGuardRef, through which it passes
            // actions to requireWriteStoragePermission.
            return new MediaAdapter(fragment.requireContext(), fragment.getPlaybackViewModel(), ((DownloaderViewModel) fragment.downloaderViewModel$delegate.getValue()), new WritePermissionGuardRef(fragment));
        }
    }
}
