package app.downloader;

import app.gecko.GeckoPlayer;

import callback.MediaListener;

import kotlin.coroutines.Continuation;

import java.util.Objects;

import kotlin.jvm.internal.Ref;

/**
 * Forwards player events to the download task. Every event is ignored once the task is canceled.
 */
public final class ConversionCallback implements MediaListener {
    public final DownloadTask downloadTask;
    public final Continuation<String> continuation;
    public final Ref.BooleanRef resumedRef;

    public ConversionCallback(DownloadTask downloadTask, Ref.BooleanRef resumedRef, Continuation<? super String> continuation) {
        this.downloadTask = downloadTask;
        this.resumedRef = resumedRef;
        this.continuation = (Continuation<String>) continuation;
    }

    @Override
    public void onStateChanged(String state, Integer progress, GeckoPlayer view) {

        if (downloadTask.canceled) {
            return;
        }

        // Only the "converting" state is tracked. Other states leave the item untouched.
        if (Objects.equals(state, "converting")) {
            DownloadStatus status = DownloadStatus.CONVERTING;
            if (downloadTask.item.state != status || downloadTask.item.progress != progress) {
                downloadTask.item.state = status;
                downloadTask.item.progress = progress;
                Long id = downloadTask.item.id;
                downloadTask.onItemChanged.invoke(id);
            }
        }
    }

    @Override
    public void onLoadStarted(GeckoPlayer view) {
        if (downloadTask.canceled) {
            return;
        }
    }

    @Override
    public void onUrlResolved(String audioUrl, GeckoPlayer view) {

        if (downloadTask.canceled) {
            return;
        }

        // resume the continuation only once
        if (!resumedRef.value) {
            continuation.resumeWith(audioUrl);
            // Later resolved URLs from the same player are dropped because this flag stays set.
            resumedRef.value = true;
        }

    }

    @Override
    public void onLoadFinished(GeckoPlayer view) {
        if (downloadTask.canceled) {
            return;
        }
    }
}
