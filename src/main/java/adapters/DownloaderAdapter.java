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

/**
 * Adapter for the download list. Items are filled from outside and this class never calls a notify
 * method, so whoever changes items must.
 */
public final class DownloaderAdapter extends RecyclerView.Adapter<DownloaderAdapter.DownloaderViewHolder> {
    public final Context context;
    public final DownloaderViewModel downloaderViewModel;
    public final ArrayList<DownloaderItem> items;
    public final MainActivity mainActivity;
    public final PlaybackViewModel playbackViewModel;
    /**
     * Both colors are resolved once here and reused for every bind.
     */
    public final int textColor;
    public final int dividerColor;

    public final class DownloaderViewHolder extends RecyclerView.ViewHolder {
        public final DownloaderItemBinding binding;

        /**
         * Listeners are attached once per holder, not per bind; they look the item up by position
         * when fired, so reuse of a holder keeps them correct.
         */
        public DownloaderViewHolder(DownloaderItemBinding binding) {
            super(binding.rootView);
            this.binding = binding;
            View root = binding.rootView;
            root.setOnClickListener(new ItemClickListener(this, DownloaderAdapter.this));
            root.setOnLongClickListener(new OptionsLongClickListener(this, DownloaderAdapter.this));
            OptionsClickListener optionsClickListener = new OptionsClickListener(this, DownloaderAdapter.this);
            binding.options.setOnClickListener(optionsClickListener);
        }

        /**
         * Failed and canceled share one menu, completed gets its own, and every other state gets
         * the in-progress menu.
         */
        public final void showOptionsMenu(ImageView v, DownloaderItem item) {
            PopupMenu popupMenu = new PopupMenu(DownloaderAdapter.this.context, v);
            switch (item.state) {
                case FAILED:
                case CANCELED:
                    popupMenu.inflate(R.menu.downloader_failed_item_options);
                    break;
                case COMPLETED:
                    popupMenu.inflate(R.menu.downloader_completed_item_options);
                    Menu menu = popupMenu.getMenu();
                    // Type 2 items lose the queue action.
                    if (item.type == 2) {
                        menu.removeItem(R.id.queue);
                    }
                    // Play needs a scanned track; without one the entry is removed instead of
                    // shown.
                    if (item.scannedTrack == null) {
                        menu.removeItem(R.id.play);
                        break;
                    }
                    break;
                default:
                    popupMenu.inflate(R.menu.downloader_item_options);
                    break;
            }
            // The listener holds this item itself, not a position, so it acts on the item the menu
            // was opened for even if the list shifts meanwhile.
            popupMenu.setOnMenuItemClickListener(new MenuItemActionListener(item, DownloaderAdapter.this));
            popupMenu.show();
        }
    }

    /**
     * playbackViewModel and downloaderViewModel may be null; the listeners check both before use.
     */
    public DownloaderAdapter(Context context, PlaybackViewModel playbackViewModel2, DownloaderViewModel downloaderViewModel2, MainActivity mainActivity2) {
        this.context = context;
        this.playbackViewModel = playbackViewModel2;
        this.downloaderViewModel = downloaderViewModel2;
        this.mainActivity = mainActivity2;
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
        String str;
        DownloaderItem item = this.items.get(position);
        DownloaderItem item2 = item;
        // Each in-progress state shows the processing block with its label. Progress is appended
        // only when non-null and positive: 42 gives "<label> %42", while 0 or null gives the bare
        // label.
        switch (item2.state) {
            case PREPARING:
                // 0 is View.VISIBLE and 8 is View.GONE; each handled state leaves exactly one of
                // the three blocks visible.
                holder.binding.stateProcessing.setVisibility(0);
                holder.binding.stateCompleted.setVisibility(8);
                holder.binding.stateDefault.setVisibility(8);
                Integer num = item2.progress;
                if (num != null && num.intValue() > 0) {
                    holder.binding.processText.setText(this.context.getString(R.string.downloader_item_state_preparing) + " %" + item2.progress);
                    break;
                } else {
                    holder.binding.processText.setText(this.context.getString(R.string.downloader_item_state_preparing));
                    break;
                }
            case FETCHING:
                holder.binding.stateProcessing.setVisibility(0);
                holder.binding.stateCompleted.setVisibility(8);
                holder.binding.stateDefault.setVisibility(8);
                Integer num2 = item2.progress;
                if (num2 != null && num2.intValue() > 0) {
                    holder.binding.processText.setText(this.context.getString(R.string.downloader_item_state_fetching) + " %" + item2.progress);
                    break;
                } else {
                    holder.binding.processText.setText(this.context.getString(R.string.downloader_item_state_fetching));
                    break;
                }
            case CONVERTING:
                holder.binding.stateProcessing.setVisibility(0);
                holder.binding.stateCompleted.setVisibility(8);
                holder.binding.stateDefault.setVisibility(8);
                Integer num3 = item2.progress;
                if (num3 != null && num3.intValue() > 0) {
                    holder.binding.processText.setText(this.context.getString(R.string.downloader_item_state_converting) + " %" + item2.progress);
                    break;
                } else {
                    holder.binding.processText.setText(this.context.getString(R.string.downloader_item_state_converting));
                    break;
                }
            case DOWNLOADING:
                holder.binding.stateProcessing.setVisibility(0);
                holder.binding.stateCompleted.setVisibility(8);
                holder.binding.stateDefault.setVisibility(8);
                Integer num4 = item2.progress;
                if (num4 != null && num4.intValue() > 0) {
                    holder.binding.processText.setText(this.context.getString(R.string.downloader_item_state_downloading) + " %" + item2.progress);
                    break;
                } else {
                    holder.binding.processText.setText(this.context.getString(R.string.downloader_item_state_downloading));
                    break;
                }
            case COMPLETED:
                holder.binding.stateProcessing.setVisibility(8);
                holder.binding.stateCompleted.setVisibility(0);
                holder.binding.stateDefault.setVisibility(8);
                holder.binding.processText.setText(this.context.getString(R.string.downloader_item_state_completed));
                break;
            case FAILED:
            case CANCELED:
                holder.binding.stateProcessing.setVisibility(8);
                holder.binding.stateCompleted.setVisibility(8);
                holder.binding.stateDefault.setVisibility(0);
                TextView textView = holder.binding.defaultText;
                // Only CANCELED has its own text; FAILED falls to the default branch.
                switch (item2.state) {
                    case CANCELED:
                        str = this.context.getString(R.string.downloader_item_state_canceled);
                        break;
                    default:
                        str = this.context.getString(R.string.downloader_item_state_failed);
                        break;
                }
                textView.setText(str);
                break;
            // Any other state touches no block or label, so the holder keeps what its previous
            // bind set.
            default:
                break;
        }
        holder.binding.title.setText(item2.title);
        holder.binding.artistTitle.setText(item2.owner);
        // Only indexes 0 and 1 have labels; any other result throws, so a new format needs a
        // branch here.
        switch (MediaFormat.indexOf(item2.type)) {
            case 0:
                holder.binding.typeText.setText("MP3");
                break;
            case 1:
                holder.binding.typeText.setText("MP4");
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Set on every bind because holders are reused across items.
        holder.binding.title.setTextColor(this.textColor);
        holder.binding.image.setBackgroundColor(this.dividerColor);
        // The thumbnail is requested at 256x192 and loaded into the row's image view; Glide clears
        // any earlier request on that view first.
        RequestBuilder<Drawable> request = Glide.with(this.context).load(item2.thumbnailUrl);
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) request.override(256, 192))
                .circleCrop()).diskCacheStrategy(DiskCacheStrategy.NONE)).fitCenter()).centerCrop()).into(holder.binding.image);
    }

    @Override
    public DownloaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer_downloader, parent, false);
        // i holds the ID being looked up, so the exception below can name the first view that is
        // missing.
        int i = R.id.artistTitle;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.artistTitle);
        if (textView != null) {
            i = R.id.defaultText;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.defaultText);
            if (textView2 != null) {
                i = R.id.image;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.image);
                if (imageView != null) {
                    i = R.id.options;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.options);
                    if (imageView2 != null) {
                        i = R.id.processText;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.processText);
                        if (textView3 != null) {
                            i = R.id.stateCompleted;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.stateCompleted);
                            if (linearLayout != null) {
                                i = R.id.stateDefault;
                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.stateDefault);
                                if (linearLayout2 != null) {
                                    i = R.id.stateProcessing;
                                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.stateProcessing);
                                    if (linearLayout3 != null) {
                                        i = R.id.title;
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.title);
                                        if (textView4 != null) {
                                            i = R.id.typeText;
                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.typeText);
                                            if (textView5 != null) {
                                                // The root is cast to LinearLayout, so the layout's
                                                // root must be one.
                                                DownloaderItemBinding downloaderItemBinding = new DownloaderItemBinding((LinearLayout) inflate, textView, textView2, imageView, imageView2, textView3, linearLayout, linearLayout2, linearLayout3, textView4, textView5);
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
        // Reached only when a lookup returned null; the message names that view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
