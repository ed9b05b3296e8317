package com.milavia.mango.video.net;

import com.google.gson.JsonObject;
import com.milavia.mango.video.EventReporter;
import com.milavia.mango.video.event.TabChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads the remote config into AppSettings; a changed config is announced with a TabChangeEvent.
 */
public class ConfigLoader {

    public static void fetchConfig() {
        VideoApiManager.enqueueCall(VideoApiManager.getApiService().getConfig(), new ResultCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                if (result == null) {
                    EventReporter.reportConfigFetchResult(false, "empty config");
                    return;
                }
                boolean changed = AppSettings.applyRemoteConfig(result);
                EventReporter.reportConfigFetchResult(true, "ok");
                if (changed) {
                    EventBus.getDefault().post(new TabChangeEvent());
                }
            }

            @Override
            public void onError(Throwable error, boolean canceled) {
                EventReporter.reportConfigFetchResult(false, error == null ? "unknown" : String.valueOf(error.getMessage()));
            }
        });
    }
}
