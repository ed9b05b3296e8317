package com.milavia.mango.video.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.milavia.mango.video.App;

/**
 * Screen size and dp/px conversions; the context-free forms use the application's metrics.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getScreenWidth(App.getInstance());
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight() {
        return metrics(App.getInstance()).heightPixels;
    }

    public static Point getScreenSize() {
        return new Point(getScreenWidth(), getScreenHeight());
    }

    public static float getScreenWidthDp() {
        DisplayMetrics dm = metrics(App.getInstance());
        return dm.widthPixels / dm.density;
    }

    public static int dp2px(float dp) {
        return dpToPx(App.getInstance(), dp);
    }

    public static int dpToPx(int dp) {
        return dp2px(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int pxToDp(Context context, int px) {
        return px2dp(context, px);
    }

    /** Ad express width: the screen width in dp. */
    public static int getScreenWidthDp(Context context) {
        return px2dp(context, getScreenWidth(context));
    }
}
