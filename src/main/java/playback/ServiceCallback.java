/*
 * Declares one callback method that hands a MusicService instance to its implementer.
 */
package playback;

import mp3.tubeplay.descargar.player.MusicService;

public interface ServiceCallback {
    void onServiceReady(MusicService musicService);
}
