package com.milavia.mango.video.net;

import androidx.annotation.Nullable;

/**
 * Result of {@link VideoApiManager#enqueueCall}; both methods run on the main thread.
 */
public abstract class ResultCallback<T> {

    public abstract void onSuccess(@Nullable T result);

    /**
     * @param canceled true when the call was canceled before it finished
     */
    public abstract void onError(@Nullable Throwable error, boolean canceled);
}
