package com.milavia.mango.video.callback;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;

/**
 * OkDownload listener of one video download: runs the completion callback on the main thread when
 * the task ends successfully.
 */
public class DownloadCompleteListener extends DownloadListener2 {

    public interface OnComplete {
        void run();
    }

    private final Handler mainHandler;
    private OnComplete onComplete;

    public DownloadCompleteListener(Context appContext) {
        mainHandler = new Handler(appContext.getMainLooper());
    }

    /** Drops the callback of an earlier download. */
    public void reset() {
        onComplete = null;
    }

    public void setOnComplete(OnComplete onComplete) {
        this.onComplete = onComplete;
    }

    @Override
    public void taskStart(@NonNull DownloadTask task) {
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
        final OnComplete callback = onComplete;
        if (cause == EndCause.COMPLETED && callback != null) {
            mainHandler.post(callback::run);
        }
    }
}
