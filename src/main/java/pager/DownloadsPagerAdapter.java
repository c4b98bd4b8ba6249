/*
 * Creates each page on demand as a new HomeFragment, told which list to show by its "type"
 * argument. Fragment arguments are saved with the fragment, so this choice survives recreation.
 */
package pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import mp3.tubeplay.descargar.ui.fragments.home.HomeFragment;

/** The downloads screen's two pages: the home list of the downloaded audios, then of the downloaded videos. */
public final class DownloadsPagerAdapter extends FragmentStateAdapter {
    public DownloadsPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public Fragment createFragment(int position) {
        Bundle arguments = new Bundle();
        // Position 0 gets the audio list. Every other position, here only 1, gets the video list.
        arguments.putString("type", position == 0 ? "audio_downloads" : "video_downloads");
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
