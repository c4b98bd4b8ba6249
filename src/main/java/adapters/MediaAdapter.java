/*
 * Backs a RecyclerView of mixed rows held in items: audio items, other media items shown as video
 * rows, and null entries shown as a loading row. getItemViewType maps each entry to a type code,
 * onCreateViewHolder inflates and checks the matching layout, and onBindViewHolder fills titles,
 * colours and Glide-loaded artwork. Each audio or video holder installs its click, long-click and
 * options listeners once. Those listeners read the holder's current position at event time and
 * call back into the adapter to play audio, open a file or show showOptionsMenu. The listeners
 * check the view models and action handler for null and do nothing when the one they need is
 * missing.
 */
package adapters;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import androidx.viewbinding.ViewBindings;

import kotlin.Unit;

import androidx.core.content.ContextCompat;

import databinding.ItemAudioBinding;
import databinding.ItemEmptyBinding;
import databinding.ItemLoadingBinding;
import databinding.ItemVideoBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.util.ArrayList;

import app.media.AudioItem;
import app.media.FileItem;
import app.media.LocalSong;
import app.media.MediaItem;
import app.media.RemoteSong;

import mp3.tubeplay.descargar.R;
import mp3.tubeplay.descargar.ui.viewmodels.DownloaderViewModel;
import mp3.tubeplay.descargar.ui.viewmodels.PlaybackViewModel;

public final class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the DownloadAudioAction built by the options menu instead of a direct download
     * call; if it is null, choosing download audio does nothing.
     */
    public final Function1<Function0<Unit>, Unit> actionHandler;
    public final Context context;
    /**
     * Background colour behind the artwork of unselected audio rows and of every video row.
     */
    public final int dividerColor;
    public final DownloaderViewModel downloaderViewModel;
    /**
     * Title colour of a selected audio row; it also replaces dividerColor as that row's artwork
     * background.
     */
    public final int focusedTextColor;
    /**
     * Backing list, where a null entry means a loading row. The adapter never changes it itself,
     * so whoever edits this public list must call the matching notify method. Otherwise the
     * positions the listeners read will disagree with the list.
     */
    public final ArrayList<MediaItem> items;
    public final PlaybackViewModel playbackViewModel;
    public final int textColor;

    public MediaAdapter(
            Context context,
            PlaybackViewModel playbackViewModel,
            DownloaderViewModel downloaderViewModel,
            Function1<? super Function0<Unit>, Unit> actionHandler) {
        this.context = context;
        this.playbackViewModel = playbackViewModel;
        this.downloaderViewModel = downloaderViewModel;
        // Unchecked cast: a handler that accepts any supertype of Function0<Unit> also accepts a
        // Function0<Unit>, which is all this adapter passes to it.
        this.actionHandler = (Function1<Function0<Unit>, Unit>) actionHandler;
        this.items = new ArrayList<>();
        // Colours are resolved once here, so binding a row does no resource lookups; context must
        // be non-null.
        this.focusedTextColor = ContextCompat.getColor(context, R.color.focused_text_color);
        this.textColor = ContextCompat.getColor(context, R.color.text_color);
        this.dividerColor = ContextCompat.getColor(context, R.color.divider_color_darker);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Opens a media file in an external app through a FileProvider content URI. Any failure is
     * caught, logged and shown as a short toast with the exception's message. Such failures
     * include a path outside the provider's configured roots or no activity able to handle the
     * intent.
     */
    public final void openFile(FileItem media) {
        Context context = this.context;
        try {
            File file = new File(media.dataPath);
            // The authority string must match the provider declared for this app, or
            // getUriForFile throws.
            Uri uriForFile = FileProvider.getUriForFile(context, "mp3.tubeplay.descargar.provider", file);
            Intent intent = new Intent("android.intent.action.VIEW", uriForFile);
            intent.setDataAndType(uriForFile, "video/*");
            // Without FLAG_GRANT_READ_URI_PERMISSION the receiving app cannot read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static, so the listener classes call it with the adapter passed in. It inflates the shared
     * options menu and removes entries that do not apply. A LocalSong loses both download entries,
     * a FileItem loses those and queue, and a ringtone RemoteSong loses only download video.
     */
    public static final void showOptionsMenu(MediaAdapter adapter, ImageView view, MediaItem item) {
        PopupMenu popupMenu = new PopupMenu(adapter.context, view);
        popupMenu.inflate(R.menu.media_options);
        if (item instanceof LocalSong) {
            popupMenu.getMenu().removeItem(R.id.download_audio);
            popupMenu.getMenu().removeItem(R.id.download_video);
        }
        if (item instanceof FileItem) {
            popupMenu.getMenu().removeItem(R.id.download_audio);
            popupMenu.getMenu().removeItem(R.id.download_video);
            popupMenu.getMenu().removeItem(R.id.queue);
        }
        if (item instanceof RemoteSong && ((RemoteSong) item).ringtone) {
            popupMenu.getMenu().removeItem(R.id.download_video);
        }
        // The listener keeps the item captured now, so the chosen action applies to this item even
        // if the list changes while the popup is open.
        popupMenu.setOnMenuItemClickListener(new MediaOptionsMenuListener(item, adapter));
        // Show the popup unless it is already showing; without an anchor it cannot be shown.
        popupMenu.show();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // Type codes shared with onCreateViewHolder: null gives 2 (loading row), an AudioItem
        // gives 0, and any other item gives 1 (video row). Example: a list of a song then a null
        // yields types 0 and 2.
        return items.get(position) == null
                ? 2
                : items.get(position) instanceof AudioItem ? 0 : 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaItem item = this.items.get(position);
        // Loading rows have nothing to bind.
        if (item == null) {
            return;
        }
        // Holder type and item type are checked together, so a holder of one kind is never filled
        // from an item of the other.
        if ((holder instanceof AudioViewHolder) && (item instanceof AudioItem)) {
            AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
            AudioItem audio = (AudioItem) item;
            ItemAudioBinding itemAudioBinding = audioViewHolder.binding;
            itemAudioBinding.title.setText(audio.getTitle());
            itemAudioBinding.artistTitle.setText(audio.getArtistName());
            int dividerColor = this.dividerColor;
            boolean selected = audio.selected;
            TextView textView = itemAudioBinding.title;
            // Selected rows take the focused colour for both the title and the artwork background;
            // other rows use the plain text colour and dividerColor.
            if (selected) {
                textView.setTextColor(this.focusedTextColor);
                dividerColor = this.focusedTextColor;
            } else {
                textView.setTextColor(this.textColor);
            }
            ImageView imageView = itemAudioBinding.image;
            imageView.setBackgroundColor(dividerColor);
            if (audio instanceof RemoteSong) {
                RequestManager requestManager = Glide.with(this.context);
                String coverUrl = ((RemoteSong) audio).coverUrl;
                // Drawable request for the cover, built field by field
                RequestBuilder<Drawable> builder = requestManager.load(coverUrl);
                // The cover is decoded at 256 by 192 pixels. With DiskCacheStrategy.NONE nothing
                // goes into Glide's disk cache, so a cover is fetched again once it leaves the
                // memory cache.
                BaseRequestOptions<?> options = builder.override(256, 192);
                ((RequestBuilder<?>) ((RequestBuilder<?>) ((RequestBuilder<?>) ((RequestBuilder<?>) options
                        .circleCrop())
                        .fitCenter()).centerCrop()).diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(imageView);
            } else if (audio instanceof LocalSong) {
                // The id must be a decimal number, because Long.parseLong throws
                // NumberFormatException otherwise and nothing here catches it. A null id starts no
                // load and clears the row's image, so a recycled row shows no earlier cover.
                String albumArtId = ((LocalSong) audio).albumArtId;
                if (albumArtId != null) {
                    long albumId = Long.parseLong(albumArtId);
                    Uri albumArtBaseUri = Uri.parse("content://media/external/audio/albumart");
                    Uri artworkUri = ContentUris.withAppendedId(albumArtBaseUri, albumId);
                    RequestManager requestManager = Glide.with(imageView.getContext());
                    RequestBuilder<Drawable> builder = requestManager.load(artworkUri);
                    ((RequestBuilder<?>) ((RequestBuilder<?>) builder.centerCrop())
                          .fitCenter())
                            .into(imageView);
                } else {
                    Glide.with(imageView.getContext()).clear(imageView);
                }
            }
        }
        if ((holder instanceof VideoViewHolder) && (item instanceof FileItem)) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            FileItem media = (FileItem) item;
            ItemVideoBinding itemVideoBinding = videoViewHolder.binding;
            itemVideoBinding.title.setText(media.title);
            TextView subtitle = itemVideoBinding.artistTitle;
            // Duration is treated as milliseconds and cut to whole seconds. Under a minute the
            // bare count is shown, and longer times go through DateUtils. Example: 45000 shows
            // "45", and 125000 becomes 125 seconds, shown as "02:05".
            Number duration = media.duration;
            // unit only records whether the duration branch ran. When it stays null the subtitle
            // is cleared and hidden, so a recycled row shows no earlier time.
            Unit unit = null;
            if (duration != null) {
                long seconds = duration.longValue() / 1000;
                String time = seconds < 60 ? String.valueOf(seconds) : DateUtils.formatElapsedTime(seconds);
                subtitle.setText(time);
                subtitle.setVisibility(View.VISIBLE);
                unit = Unit.INSTANCE;
            }
            if (unit == null) {
                subtitle.setText("");
                subtitle.setVisibility(View.GONE);
            }
            // Video titles always use the plain text colour; selection is not shown for them.
            itemVideoBinding.title.setTextColor(this.textColor);
            ImageView imageView = itemVideoBinding.image;
            imageView.setBackgroundColor(this.dividerColor);
            RequestManager requestManager = Glide.with(this.context);
            // Glide loads the thumbnail straight from the file path, at the same size and with the
            // same disk-cache setting as remote covers.
            RequestBuilder<Drawable> builder = requestManager.load(media.dataPath);
            BaseRequestOptions<?> options = builder.override(256, 192);
            ((RequestBuilder<?>) ((RequestBuilder<?>) ((RequestBuilder<?>) ((RequestBuilder<?>) options
                    .circleCrop())
                    .fitCenter()).centerCrop()).diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(imageView);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NullPointerException missingView;
        // Type 0: audio row, which needs artistTitle, image, options and title children.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio, parent, false);
            int viewId = R.id.artistTitle;
            TextView artistTitle = ViewBindings.findChildViewById(view, viewId);
            if (artistTitle != null) {
                viewId = R.id.image;
                ImageView image = ViewBindings.findChildViewById(view, viewId);
                if (image != null) {
                    viewId = R.id.options;
                    ImageView options = ViewBindings.findChildViewById(view, viewId);
                    if (options != null) {
                        viewId = R.id.title;
                        TextView title = ViewBindings.findChildViewById(view, viewId);
                        if (title != null) {
                            LinearLayout linearLayout = (LinearLayout) view;
                            ItemAudioBinding itemAudioBinding =
                                    new ItemAudioBinding(linearLayout, artistTitle, image, options, title);
                            return new AudioViewHolder(itemAudioBinding);
                        }
                    }
                }
            }
            // Reached only when a lookup returned null. Example: with no image child, viewId is
            // still R.id.image and the message names that resource.
            missingView = new NullPointerException("Missing required view with ID: ".concat(
                                      view.getResources().getResourceName(viewId)));
        } else if (viewType == 1) {
            // Type 1: video row, which needs the same four children as the audio layout.
            View view = LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.item_video, parent, false);
            int viewId = R.id.artistTitle;
            TextView artistTitle = ViewBindings.findChildViewById(view, viewId);
            if (artistTitle != null) {
                viewId = R.id.image;
                ImageView image = ViewBindings.findChildViewById(view, viewId);
                if (image != null) {
                    viewId = R.id.options;
                    ImageView options = ViewBindings.findChildViewById(view, viewId);
                    if (options != null) {
                        viewId = R.id.title;
                        TextView title = ViewBindings.findChildViewById(view, viewId);
                        if (title != null) {
                            LinearLayout linearLayout = (LinearLayout) view;
                            ItemVideoBinding itemVideoBinding =
                                    new ItemVideoBinding(linearLayout, artistTitle, image, options, title);
                            return new VideoViewHolder(itemVideoBinding);
                        }
                    }
                }
            }
            missingView = new NullPointerException("Missing required view with ID: ".concat(
                                      view.getResources().getResourceName(viewId)));
        } else {
            if (viewType == 2) {
                // Type 2: loading row; the progress bar is only checked for presence and is not
                // kept in the binding.
                View view = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.item_loading, parent, false);
                int viewId = R.id.progress_bar;
                if (((ProgressBar) ViewBindings.findChildViewById(view, viewId)) != null) {
                    LinearLayout linearLayout = (LinearLayout) view;
                    ItemLoadingBinding itemLoadingBinding = new ItemLoadingBinding(linearLayout);
                    return new LoadingViewHolder(itemLoadingBinding);
                }
                missingView = new NullPointerException("Missing required view with ID: ".concat(
                                          view.getResources().getResourceName(viewId)));
            } else {
                // Any other type code falls back to the empty layout.
                View view = LayoutInflater.from(parent.getContext())
                                        .inflate(R.layout.item_empty, parent, false);
                if (view == null) {
                    missingView = new NullPointerException("rootView");
                } else {
                    RelativeLayout relativeLayout = (RelativeLayout) view;
                    ItemEmptyBinding itemEmptyBinding = new ItemEmptyBinding(relativeLayout);
                    return new EmptyViewHolder(itemEmptyBinding);
                }
            }
        }
        // Every branch that does not return assigns missingView, so it is always set when thrown.
        throw missingView;
    }

    /**
     * Inner class, so its listeners can reach the enclosing adapter. Listeners are attached once
     * when the holder is created and look up the item at event time, so a recycled holder acts on
     * whatever it now shows.
     */
    public final class AudioViewHolder extends RecyclerView.ViewHolder {
        public final ItemAudioBinding binding;

        public AudioViewHolder(ItemAudioBinding itemAudioBinding) {
            super(itemAudioBinding.root);
            this.binding = itemAudioBinding;
            this.itemView.setOnClickListener(new AudioItemClickListener(MediaAdapter.this, this));
            this.itemView.setOnLongClickListener(new AudioItemLongClickListener(MediaAdapter.this, this));
            itemAudioBinding.options.setOnClickListener(new AudioOptionsClickListener(MediaAdapter.this, this));
        }
    }

    /**
     * Holds the empty layout; nothing is bound to it.
     */
    public final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(ItemEmptyBinding itemEmptyBinding) {
            super(itemEmptyBinding.root);
        }
    }

    /**
     * Holds the loading row shown for null entries; onBindViewHolder returns before touching it.
     */
    public final class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(ItemLoadingBinding itemLoadingBinding) {
            super(itemLoadingBinding.root);
        }
    }

    /**
     * Counterpart of AudioViewHolder for non-audio items: a tap opens the file, while a long press
     * or the options icon shows the menu.
     */
    public final class VideoViewHolder extends RecyclerView.ViewHolder {
        public final ItemVideoBinding binding;

        public VideoViewHolder(ItemVideoBinding itemVideoBinding) {
            super(itemVideoBinding.root);
            this.binding = itemVideoBinding;
            this.itemView.setOnClickListener(new VideoItemClickListener(MediaAdapter.this, this));
            this.itemView.setOnLongClickListener(new VideoItemLongClickListener(MediaAdapter.this, this));
            itemVideoBinding.options.setOnClickListener(new VideoOptionsClickListener(MediaAdapter.this, this));
        }
    }
}
