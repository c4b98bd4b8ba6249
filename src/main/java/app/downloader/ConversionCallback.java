/*
 * Connects a converter page's events to one suspended download step. Status reports update the
 * task's item, while finish and failure resume the continuation with the audio URL or an error.
 * Every callback first has the task accept the reporting view and drops the event when it refuses
 * or the task is canceled. The shared resumed flag lets onFinished and onFailed resume the
 * continuation at most once between them.
 */
package app.downloader;

import app.gecko.GeckoPlayer;

import kotlin.ResultKt;

import listener.MediaListener;

import kotlin.coroutines.Continuation;

import java.util.Objects;

import kotlin.jvm.internal.Ref;

public final class ConversionCallback implements MediaListener {
    public final DownloadTask downloadTask;
    public final Continuation<String> continuation;
    /**
     * The flag object comes from the creator, so the same flag can be seen by other holders of the
     * reference.
     */
    public final Ref.BooleanRef resumedRef;

    public ConversionCallback(DownloadTask downloadTask, Ref.BooleanRef resumedRef, Continuation<? super String> continuation) {
        this.downloadTask = downloadTask;
        this.resumedRef = resumedRef;
        // The cast is unchecked; only String values and failures are ever passed to this
        // continuation.
        this.continuation = (Continuation<String>) continuation;
    }

    @Override
    public void onStatus(String state, Integer progress, GeckoPlayer view) {
        // attachConverter decides whether this view's events belong to the task for this
        // continuation; a false answer makes the callback ignore the event entirely.
        if (!downloadTask.attachConverter(continuation, view)) {
            return;
        }

        if (downloadTask.canceled) {
            return;
        }

        // Only the "converting" state is mirrored onto the item; any other reported state leaves
        // it unchanged.
        if (Objects.equals(state, "converting")) {
            DownloadStatus status = DownloadStatus.CONVERTING;
            // The item is written and the listener called only when this check sees a difference
            // from the stored state or progress.
            if (downloadTask.item.state != status || downloadTask.item.progress != progress) {
                downloadTask.item.state = status;
                downloadTask.item.progress = progress;
                Long id = downloadTask.item.id;
                downloadTask.onStateChanged.invoke(id);
            }
        }
    }

    @Override
    public void onStarted(GeckoPlayer view) {
        if (!downloadTask.attachConverter(continuation, view)) {
            return;
        }
        // After the same two checks, a start event changes nothing.
        if (downloadTask.canceled) {
            return;
        }
    }

    @Override
    public void onFinished(String audioUrl, GeckoPlayer view) {
        if (!downloadTask.attachConverter(continuation, view)) {
            return;
        }

        if (downloadTask.canceled) {
            return;
        }

        // resume the continuation only once
        if (!resumedRef.element) {
            // A plain String resumes the continuation successfully, so the suspended caller
            // receives the converted audio URL.
            continuation.resumeWith(audioUrl);
            resumedRef.element = true;
        }

    }

    @Override
    public void onFailed(GeckoPlayer view) {
        if (!downloadTask.attachConverter(continuation, view)) {
            return;
        }
        if (downloadTask.canceled) {
            return;
        }
        // The converter gave up: the download fails (once, like the URL).
        if (!resumedRef.element) {
            resumedRef.element = true;
            // Resuming with a failure result makes the suspended caller throw this exception.
            continuation.resumeWith(ResultKt.createFailure(new IllegalStateException("the converter failed")));
        }
    }
}
