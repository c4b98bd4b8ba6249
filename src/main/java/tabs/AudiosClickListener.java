/*
 * Click handler that moves the downloads pager to page 0.
 */
package tabs;

import android.view.View;

import databinding.DownloadsBinding;
import mp3.tubeplay.descargar.ui.fragments.downloads.DownloadsFragment;

/** The audios tab: turns the pager to its page (0); the page change selects the tab. */
public final class AudiosClickListener implements View.OnClickListener {
    public final DownloadsFragment fragment;

    public AudiosClickListener(DownloadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DownloadsBinding binding = fragment.binding;
        // The fragment's binding may be null, and then the click does nothing.
        if (binding != null) {
            binding.pager.setCurrentItem(0);
        }
    }
}
