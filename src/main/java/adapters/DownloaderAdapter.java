/*
 * Renders the download list as RecyclerView rows, one per DownloaderItem in items, and hands user
 * input to separate listener classes. onCreateViewHolder inflates a row, checks that every child
 * view exists and builds the binding; each holder attaches its row, long-press and options-icon
 * listeners once. onBindViewHolder picks one of three status blocks from the item's state and
 * fills title, owner, format label and thumbnail. showOptionsMenu builds a popup whose entries
 * depend on the state and passes the chosen action, with the item itself, to
 * MenuItemActionListener.
 */
package adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import androidx.viewbinding.ViewBindings;

import databinding.DownloaderItemBinding;
import app.downloader.DownloaderItem;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;

import mp3.tubeplay.descargar.R;
import mp3.tubeplay.descargar.ui.MainActivity;
import mp3.tubeplay.descargar.ui.viewmodels.DownloaderViewModel;
import mp3.tubeplay.descargar.ui.viewmodels.PlaybackViewModel;

import format.MediaFormat;

public final class DownloaderAdapter extends RecyclerView.Adapter<DownloaderAdapter.DownloaderViewHolder> {
    public final Context context;
    /**
     * Both view models may be null; the listeners check them before every use and then do nothing.
     */
    public final DownloaderViewModel downloaderViewModel;
    /**
     * The adapter only creates this list and reads it by position; code that changes it must also
     * call RecyclerView's notify methods, or positions taken from holders may point at the wrong
     * item or past the end.
     */
    public final ArrayList<DownloaderItem> items;
    public final MainActivity mainActivity;
    public final PlaybackViewModel playbackViewModel;
    /**
     * Both colors are resolved once here and reapplied on every bind, so a row never keeps a color
     * from a previous bind.
     */
    public final int textColor;
    public final int dividerColor;

    /**
     * One holder is reused for many items, so its listeners are attached once and each one looks
     * up the current item by adapter position when the event fires.
     */
    public final class DownloaderViewHolder extends RecyclerView.ViewHolder {
        public final DownloaderItemBinding binding;

        public DownloaderViewHolder(DownloaderItemBinding binding) {
            super(binding.rootView);
            this.binding = binding;
            View root = binding.rootView;
            // A row tap goes to ItemClickListener, a long press and a tap on the options icon both
            // open the options menu.
            root.setOnClickListener(new ItemClickListener(this, DownloaderAdapter.this));
            root.setOnLongClickListener(new OptionsLongClickListener(this, DownloaderAdapter.this));
            OptionsClickListener optionsClickListener = new OptionsClickListener(this, DownloaderAdapter.this);
            binding.options.setOnClickListener(optionsClickListener);
        }

        /**
         * The menu is anchored on v, the options icon, whichever gesture opened it.
         */
        public final void showOptionsMenu(ImageView v, DownloaderItem item) {
            PopupMenu popupMenu = new PopupMenu(DownloaderAdapter.this.context, v);
            // FAILED and CANCELED share one menu; COMPLETED gets its own menu, trimmed below; any
            // other state falls to the default menu.
            switch (item.state) {
                case FAILED:
                case CANCELED:
                    popupMenu.inflate(R.menu.downloader_failed_item_options);
                    break;
                case COMPLETED:
                    popupMenu.inflate(R.menu.downloader_completed_item_options);
                    Menu menu = popupMenu.getMenu();
                    // Videos lose the queue action.
                    if (item.type == MediaFormat.VIDEO) {
                        menu.removeItem(R.id.queue);
                    }
                    // Play is offered only when the download is linked to a scanned local track,
                    // the same object the play action later needs.
                    if (item.scannedTrack == null) {
                        menu.removeItem(R.id.play);
                        break;
                    }
                    break;
                default:
                    popupMenu.inflate(R.menu.downloader_item_options);
                    break;
            }
            // The listener keeps the item object rather than its position, so the chosen action
            // still targets this item if the list shifts while the popup is open.
            popupMenu.setOnMenuItemClickListener(new MenuItemActionListener(item, DownloaderAdapter.this));
            popupMenu.show();
        }
    }

    /**
     * The context is kept for string lookups, color lookups and Glide requests during binding.
     */
    public DownloaderAdapter(Context context, PlaybackViewModel playbackViewModel, DownloaderViewModel downloaderViewModel, MainActivity mainActivity) {
        this.context = context;
        this.playbackViewModel = playbackViewModel;
        this.downloaderViewModel = downloaderViewModel;
        this.mainActivity = mainActivity;
        this.items = new ArrayList<>();
        ContextCompat.getColor(context, R.color.focused_text_color);
        this.textColor = ContextCompat.getColor(context, R.color.text_color);
        this.dividerColor = ContextCompat.getColor(context, R.color.divider_color_darker);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(DownloaderViewHolder holder, int position) {
        String stateText;
        DownloaderItem item = this.items.get(position);
        // Each of the four in-progress states shows the processing block with its own label; they
        // differ only in the string resource.
        switch (item.state) {
            case PREPARING:
                // Each handled state leaves exactly one of the three blocks visible.
                holder.binding.stateProcessing.setVisibility(View.VISIBLE);
                holder.binding.stateCompleted.setVisibility(View.GONE);
                holder.binding.stateDefault.setVisibility(View.GONE);
                // A null or zero progress shows the label alone; a progress of 42 shows the label
                // followed by " %42".
                Integer preparingProgress = item.progress;
                if (preparingProgress != null && preparingProgress.intValue() > 0) {
                    holder.binding.processText.setText(this.context.getString(R.string.downloader_item_state_preparing) + " %" + item.progress);
                    break;
                } else {
                    holder.binding.processText.setText(this.context.getString(R.string.downloader_item_state_preparing));
                    break;
                }
            case FETCHING:
                holder.binding.stateProcessing.setVisibility(View.VISIBLE);
                holder.binding.stateCompleted.setVisibility(View.GONE);
                holder.binding.stateDefault.setVisibility(View.GONE);
                Integer fetchingProgress = item.progress;
                if (fetchingProgress != null && fetchingProgress.intValue() > 0) {
                    holder.binding.processText.setText(this.context.getString(R.string.downloader_item_state_fetching) + " %" + item.progress);
                    break;
                } else {
                    holder.binding.processText.setText(this.context.getString(R.string.downloader_item_state_fetching));
                    break;
                }
            case CONVERTING:
                holder.binding.stateProcessing.setVisibility(View.VISIBLE);
                holder.binding.stateCompleted.setVisibility(View.GONE);
                holder.binding.stateDefault.setVisibility(View.GONE);
                Integer convertingProgress = item.progress;
                if (convertingProgress != null && convertingProgress.intValue() > 0) {
                    holder.binding.processText.setText(this.context.getString(R.string.downloader_item_state_converting) + " %" + item.progress);
                    break;
                } else {
                    holder.binding.processText.setText(this.context.getString(R.string.downloader_item_state_converting));
                    break;
                }
            case DOWNLOADING:
                holder.binding.stateProcessing.setVisibility(View.VISIBLE);
                holder.binding.stateCompleted.setVisibility(View.GONE);
                holder.binding.stateDefault.setVisibility(View.GONE);
                Integer downloadingProgress = item.progress;
                if (downloadingProgress != null && downloadingProgress.intValue() > 0) {
                    holder.binding.processText.setText(this.context.getString(R.string.downloader_item_state_downloading) + " %" + item.progress);
                    break;
                } else {
                    holder.binding.processText.setText(this.context.getString(R.string.downloader_item_state_downloading));
                    break;
                }
            // A completed row shows only the completed block; the processing text is still set but
            // stays hidden.
            case COMPLETED:
                holder.binding.stateProcessing.setVisibility(View.GONE);
                holder.binding.stateCompleted.setVisibility(View.VISIBLE);
                holder.binding.stateDefault.setVisibility(View.GONE);
                holder.binding.processText.setText(this.context.getString(R.string.downloader_item_state_completed));
                break;
            // Failed and canceled rows show the default block; the inner switch picks the canceled
            // text for CANCELED and the failed text otherwise.
            case FAILED:
            case CANCELED:
                holder.binding.stateProcessing.setVisibility(View.GONE);
                holder.binding.stateCompleted.setVisibility(View.GONE);
                holder.binding.stateDefault.setVisibility(View.VISIBLE);
                TextView textView = holder.binding.defaultText;
                switch (item.state) {
                    case CANCELED:
                        stateText = this.context.getString(R.string.downloader_item_state_canceled);
                        break;
                    default:
                        stateText = this.context.getString(R.string.downloader_item_state_failed);
                        break;
                }
                textView.setText(stateText);
                break;
            // Any other state changes neither block visibility nor any state text.
            default:
                break;
        }
        holder.binding.title.setText(item.title);
        holder.binding.artistTitle.setText(item.owner);
        // Index 0 is labeled MP3 and 1 MP4; any other index throws, so binding fails for a type
        // outside these two.
        switch (MediaFormat.indexOf(item.type)) {
            case 0:
                holder.binding.typeText.setText("MP3");
                break;
            case 1:
                holder.binding.typeText.setText("MP4");
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        holder.binding.title.setTextColor(this.textColor);
        holder.binding.image.setBackgroundColor(this.dividerColor);
        // The thumbnail is requested at 256 by 192 and bypasses Glide's disk cache; into() on this
        // view replaces any load still pending for the item the holder showed before.
        RequestBuilder<Drawable> request = Glide.with(this.context).load(item.thumbnailUrl);
        request.override(256, 192)
                .circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter().centerCrop().into(holder.binding.image);
    }

    @Override
    public DownloaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout parameters only; attachToRoot is false because RecyclerView
        // attaches the row itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer_downloader, parent, false);
        // id holds the ID being looked up, so the exception below can name the first view that is
        // missing.
        int id = R.id.artistTitle;
        TextView artistTitle = ViewBindings.findChildViewById(root, R.id.artistTitle);
        if (artistTitle != null) {
            id = R.id.defaultText;
            TextView defaultText = ViewBindings.findChildViewById(root, R.id.defaultText);
            if (defaultText != null) {
                id = R.id.image;
                ImageView image = ViewBindings.findChildViewById(root, R.id.image);
                if (image != null) {
                    id = R.id.options;
                    ImageView options = ViewBindings.findChildViewById(root, R.id.options);
                    if (options != null) {
                        id = R.id.processText;
                        TextView processText = ViewBindings.findChildViewById(root, R.id.processText);
                        if (processText != null) {
                            id = R.id.stateCompleted;
                            LinearLayout stateCompleted = ViewBindings.findChildViewById(root, R.id.stateCompleted);
                            if (stateCompleted != null) {
                                id = R.id.stateDefault;
                                LinearLayout stateDefault = ViewBindings.findChildViewById(root, R.id.stateDefault);
                                if (stateDefault != null) {
                                    id = R.id.stateProcessing;
                                    LinearLayout stateProcessing = ViewBindings.findChildViewById(root, R.id.stateProcessing);
                                    if (stateProcessing != null) {
                                        id = R.id.title;
                                        TextView title = ViewBindings.findChildViewById(root, R.id.title);
                                        if (title != null) {
                                            id = R.id.typeText;
                                            TextView typeText = ViewBindings.findChildViewById(root, R.id.typeText);
                                            if (typeText != null) {
                                                // The root is cast to LinearLayout, so the layout's
                                                // top-level view has to be one.
                                                DownloaderItemBinding downloaderItemBinding = new DownloaderItemBinding((LinearLayout) root, artistTitle, defaultText, image, options, processText, stateCompleted, stateDefault, stateProcessing, title, typeText);
                                                return new DownloaderViewHolder(downloaderItemBinding);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup above returns null; id then holds that view, so the message
        // names the first missing ID in lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
