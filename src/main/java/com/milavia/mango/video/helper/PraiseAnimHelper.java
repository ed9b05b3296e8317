/*
 * Adds a temporary image centered on a given point in the activity's decor view, tilts it at
 * random, and animates it upward while it grows and fades, removing it when the animation ends.
 */
package com.milavia.mango.video.helper;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.milavia.mango.video.util.DeviceInfo;
import com.milavia.mango.video.util.ScreenUtils;
import com.nxtools.video.lemon.R;

public class PraiseAnimHelper {

    public static void showPraise(Activity activity, float x, float y) {
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.ic_praise_red);
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        int size = ScreenUtils.dp2px(125);
        decorView.addView(imageView, size, size);
        // Centers the 125 dp square on (x, y): with a 375 px size and a point at (500, 800), the
        // view starts at (312.5, 612.5) and rises 750 px.
        imageView.setX(x - size / 2f);
        imageView.setY(y - size / 2f);
        imageView.setRotation(DeviceInfo.randomInt(60) - 30);
        imageView.animate()
                .yBy(-(size) * 2f)
                .setDuration(1000)
                .scaleX(1.5f)
                .scaleY(1.5f)
                .alpha(0f)
                .withEndAction(() -> {
                    // Removing the view here keeps finished images from piling up in the decor
                    // view.
                    decorView.removeView(imageView);
                }).start();
    }
}
