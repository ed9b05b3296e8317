// Stand-in for the Baidu content (CPU) feed loader (com.baidu.mobads.sdk.api.NativeCPUManager):
// each load hands out pageSize plain news items made from the requested page and channel.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeCPUManager {

    /** Results of loadAd, delivered on the main thread. */
    public interface CPUAdListener {
        void onAdError(String msg, int errorCode);

        void onAdLoaded(List<IBasicCPUData> list);

        void onNoAd(String msg, int errorCode);

        void onAdClick();

        void onAdStatusChanged(String appPackageName);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    private final CPUAdListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int pageSize = 10;

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        this.listener = listener;
    }

    /** The stand-in feed ignores the user id and download policy. */
    public void setRequestParameter(CPUAdRequest request) {
    }

    /** The stand-in answers at once, so no request times out. */
    public void setRequestTimeoutMillis(int timeoutMillis) {
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** Delivers one page of items; the stand-in mixes in no ads, whatever showAd says. */
    public void loadAd(int pageIndex, int channelId, boolean showAd) {
        final List<IBasicCPUData> items = new ArrayList<>();
        for (int i = 0; i < pageSize; i++) {
            items.add(new CPUFeedItem(channelId, pageIndex, i, pageSize));
        }
        mainHandler.post(() -> listener.onAdLoaded(items));
    }
}
