package com.milavia.mango.video.util;

import android.widget.Toast;

import androidx.annotation.StringRes;

import com.milavia.mango.video.App;

/**
 * Toasts shown with the application context, always on the main thread.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(String msg) {
        showWithDuration(msg, Toast.LENGTH_SHORT);
    }

    public static void show(@StringRes int resId) {
        show(App.getInstance().getString(resId));
    }

    public static void show(String msg, int duration) {
        showWithDuration(msg, duration);
    }

    public static void show(@StringRes int resId, int duration) {
        showWithDuration(App.getInstance().getString(resId), duration);
    }

    public static void showWithDuration(String msg, int duration) {
        ThreadUtils.runOnMainThread(() -> Toast.makeText(App.getInstance(), msg, duration).show());
    }
}
