/*
 * Base activity that sets up the status bar before the framework's onCreate runs, and gives
 * subclasses finishing checks and toast helpers. Subclasses pick the bar style by overriding
 * isLightStatusBarMode and isTransparentStatusBar. Both default to true, which gives dark icons
 * over a transparent bar with the layout drawn beneath it.
 */
package com.milavia.mango.video.base;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.milavia.mango.video.util.ToastUtils;
import com.nxtools.video.lemon.R;

public class BaseActivity extends AppCompatActivity {

    protected boolean isFinishingOrDestroyed() {
        return isFinishing() || isDestroyed();
    }

    /**
     * 设置或清除状态栏黑色字体图标
     *
     * @param isLightStatusBar
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void setLightStatusBar(boolean isLightStatusBar) {
        View decorView = getWindow().getDecorView();
        if (isLightStatusBar) {
            // OR-ing adds only the light-bar bit and keeps every flag already set.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            int flags = decorView.getSystemUiVisibility();
            // Masking with the complement clears only the light-bar bit and leaves the other flags
            // as they were.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(flags);
        }
    }

    protected void applyStatusBarColor(@ColorInt int color) {
        // Below Lollipop this call does nothing, so the status bar keeps its default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }


    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    public void showToastWithDuration(String msg, int duration) {
        ToastUtils.showWithDuration(msg, duration);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both style hooks run inside this method, which a subclass reaches through
        // super.onCreate, so an override must not depend on fields the subclass sets later in its
        // own onCreate.
        setLightStatusBar(isLightStatusBarMode());
        if (isTransparentStatusBar()) {
            // The layout flags are added to the light status bar flag set just above, so dark icons
            // stay on the transparent status bar.
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Transparency
            applyStatusBarColor(Color.TRANSPARENT);
        } else {
            applyStatusBarColor(getResources().getColor(R.color.white));
        }
        // The window flags and color are applied before super.onCreate, that is, before the
        // subclass sets its content.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 去除onSaveInstanceState时保存的Fragments状态
        if (outState != null) {
            // Fragments saved under this key are not restored when the activity is re-created, so
            // a subclass has to add its fragments again itself.
            outState.remove("android:support:fragments");
        }
    }

    protected boolean isLightStatusBarMode() {
        return true;
    }

    protected boolean isTransparentStatusBar() {
        return true;
    }
}
