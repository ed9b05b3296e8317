// Stand-in for the ad SDK's initialisation entry (closed SDK): no network, init completes at once
// and is reported on the main thread.
package com.milavia.ad.sdk;

public class AdManager {
    public interface InitCallback {
        void onInitComplete();
    }

    public static void init(FunAdConfig config, FunAdCallback callback, InitCallback initCallback) {
        g.config = config;
        g.callback = callback;
        g.post(() -> {
            g.initialized = true;
            if (initCallback != null) {
                initCallback.onInitComplete();
            }
        });
    }
}
