/*
 * Exposes the connection's LiveData under shorter names, so every screen sharing this model
 * observes the same objects. Playback requests go through the connection's media controller. Until
 * that controller exists, a play request is logged and dropped rather than queued.
 */
package mp3.tubeplay.descargar.ui.viewmodels;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.media.AudioItem;
import playback.MusicServiceConnection;
import progress.PlaybackProgress;
import timber.log.Timber;

/**
 * The activity's playback view model: the service connection's state for the screens, and playback requests.
 */
public final class PlaybackViewModel extends ViewModel {
    public final MusicServiceConnection musicConnection;
    public final LiveData<PlaybackStateCompat> state;
    public final LiveData<MediaMetadataCompat> metadata;
    public final LiveData<PlaybackProgress> progress;
    public final LiveData<Integer> repeatMode;
    public final LiveData<Integer> shuffleMode;

    /**
     * The fields keep the references read here for the model's whole life. A later reassignment in
     * the connection would not reach this model.
     */
    public PlaybackViewModel(MusicServiceConnection musicConnection) {
        this.musicConnection = musicConnection;
        this.state = musicConnection.playbackStateView;
        this.metadata = musicConnection.metadataView;
        this.progress = musicConnection.progressView;
        this.repeatMode = musicConnection.repeatModeView;
        this.shuffleMode = musicConnection.shuffleModeView;
    }

    /** Asks the service to play the item now (MusicService reads it under "audio"). */
    public void playAudio(AudioItem audio) {
        // A null controller means there is no session yet. The item is not remembered, so the
        // caller must ask again after connecting.
        if (musicConnection.mediaController == null) {
            Timber.w("not connected to the music service yet: %s not played", audio.mediaId);
            return;
        }
        Bundle extras = new Bundle();
        // playFromMediaId carries only the id, so the whole item travels as a Parcelable in the
        // extras under the key the service reads.
        extras.putParcelable("audio", audio);
        musicConnection.getTransportControls().playFromMediaId(audio.mediaId, extras);
    }
}
