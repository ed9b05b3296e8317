// Stand-in for the ad SDK's static entry point (closed SDK; minified name kept as the app calls it).
package com.milavia.ad.sdk;

import android.os.Handler;
import android.os.Looper;

public class g {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final FunAdFactory FACTORY = new FunAdFactory();

    static volatile boolean initialized;
    static FunAdConfig config;
    /** The app's global callback given to AdManager.init; null before init. */
    static FunAdCallback callback;

    public static FunAdFactory b() {
        return FACTORY;
    }

    /** Whether AdManager.init has completed. */
    public static boolean h() {
        return initialized;
    }

    /** The user id given in FunAdConfig. */
    public static String d() {
        return config == null ? null : config.userId;
    }

    /** Callbacks reach the app on the main thread, as from a real SDK. */
    static void post(Runnable r) {
        MAIN.post(r);
    }

    static void postDelayed(Runnable r, long delayMillis) {
        MAIN.postDelayed(r, delayMillis);
    }

    static void cancel(Runnable r) {
        MAIN.removeCallbacks(r);
    }
}
