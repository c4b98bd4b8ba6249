/*
 * Chooses the converter executor for a download and starts the converter page with it. It reads
 * the repository's cached API response, picks the video or audio executor list by the item's
 * format value, takes the first executor, and builds a GeckoPlayer whose ConversionCallback later
 * resumes the continuation with the audio URL or a failure. When the response or any level of the
 * executor chain is missing, the continuation is resumed at once with an IllegalStateException and
 * no player is created.
 */
package app.downloader;

import android.content.Context;


import java.util.ArrayList;
import java.util.Objects;

import app.gecko.GeckoPlayer;

import format.MediaFormat;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

import mp3.tubeplay.descargar.api.responses.ApiMediaExecutor;
import mp3.tubeplay.descargar.api.responses.ApiMediaExecutors;
import mp3.tubeplay.descargar.api.responses.ApiMediaExecutorsAudio;
import mp3.tubeplay.descargar.api.responses.ApiMediaExecutorsVideo;
import mp3.tubeplay.descargar.api.responses.ApiMediaResponse;
import mp3.tubeplay.descargar.api.responses.ApiResponse;

import kotlin.jvm.internal.Ref;

public final class ResolveExecutorTask implements Runnable {
    public final ItemSource source;
    /**
     * Handed on to the ConversionCallback so its finish and failure paths share one resumed flag.
     */
    public final Ref.BooleanRef resumedRef;
    public final Continuation<String> continuation;
    public final DownloadTask owner;

    /**
     * The continuation is taken raw and stored as Continuation<String>; it receives either the
     * audio URL or a failure.
     */
    public ResolveExecutorTask(DownloadTask owner, ItemSource source, Ref.BooleanRef resumedRef, Continuation continuation) {
        this.owner = owner;
        this.source = source;
        this.resumedRef = resumedRef;
        this.continuation = continuation;
    }

    @Override
    public void run() {
        // Without a cached response nothing is started and the download fails.
        ApiResponse response = owner.downloadManager.repository.response;
        // Every later step depends on this cached response; without it the else branch fails the
        // download.
        if (response != null) {

            ApiMediaExecutor executor;

            // video items use the video executors, every other type uses the audio ones
            if (Objects.equals(MediaFormat.value(owner.item.type), "video")) {
                // Each null level (executors, video group, download list) sets executor to null,
                // which the check after the branches turns into a failure.
                ApiMediaExecutors mediaExecutors = response.getMedia().getExecutors();
                if (mediaExecutors == null) {
                    executor = null;
                } else {
                    ApiMediaExecutorsVideo video = mediaExecutors.getVideo();
                    if (video == null) {
                        executor = null;
                    } else {
                        ArrayList<ApiMediaExecutor> download = video.getDownload();
                        // Only the first executor in the list is used. An empty list has none.
                        executor = download == null || download.isEmpty() ? null : download.get(0);
                    }
                }
            } else {
                // Any format value other than "video", such as audio, takes this branch and reads
                // the audio executor group instead.
                ApiMediaExecutors mediaExecutors = response.getMedia().getExecutors();
                if (mediaExecutors == null) {
                    executor = null;
                } else {
                    ApiMediaExecutorsAudio audio = mediaExecutors.getAudio();
                    if (audio == null) {
                        executor = null;
                    } else {
                        ArrayList<ApiMediaExecutor> download = audio.getDownload();
                        // Same rule as the video branch: a null or empty list gives no executor,
                        // otherwise the first entry is used.
                        executor = download == null || download.isEmpty() ? null : download.get(0);
                    }
                }
            }

            // The player receives the application context, which lives as long as the process
            // rather than a single screen.
            Context context = owner.downloadManager.context.getApplicationContext();

            // This id is the remote id the manager put into ItemSource when the item was added.
            String videoId = source.id;

            ApiMediaResponse media = response.getMedia();
            // If any level of the executors chain was missing, the download fails before the
            // player is created.
            if (executor == null) {
                // Resumed directly because no ConversionCallback exists yet; returning here skips
                // creating the player.
                continuation.resumeWith(ResultKt.createFailure(new IllegalStateException("no download executor")));
                return;
            }

            // The result does not come back through run: the audio URL or a failure reaches the
            // continuation later through the ConversionCallback.
            new GeckoPlayer(
                    context,
                    videoId,
                    media,
                    executor,
                    new ConversionCallback(owner, resumedRef, continuation)).loadMedia();
        } else {
            // Without a cached response there is no executor to use, so the suspended caller gets
            // this exception.
            continuation.resumeWith(ResultKt.createFailure(new IllegalStateException("no configuration: no converter")));
        }
    }
}
