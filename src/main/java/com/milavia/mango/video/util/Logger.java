package com.milavia.mango.video.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log; messages without a tag go under the app's tag.
 */
public final class Logger {

    private static final String TAG = "Mango";

    private Logger() {
    }

    public static void log(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String msg) {
        d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
