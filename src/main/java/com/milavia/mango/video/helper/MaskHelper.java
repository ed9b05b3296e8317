/*
 * Builds full-screen guide overlays on the activity's decor view. Each one is a FrameLayout tagged
 * with R.id.mask that holds a HighlightView marking a target view, an arrow image and a white tip
 * text. Tapping the highlight removes the whole overlay. The arrow and text use end gravity, so
 * their right margins count from the screen's right edge.
 */
package com.milavia.mango.video.helper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.m.a_2;
import com.milavia.mango.video.util.ScreenUtils;
import com.milavia.mango.video.view.HighlightView;
import com.nxtools.video.lemon.R;

public class MaskHelper {
    public static void showDownloadMask(View downloadIcon) {
        // The view's context must be an Activity and its decor view a FrameLayout, or these casts
        // throw.
        Activity activity = (Activity) downloadIcon.getContext();
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        FrameLayout maskView = new FrameLayout(downloadIcon.getContext());
        // The id lets showWallpaperMask detect an overlay already on screen; this method adds a
        // new overlay without checking.
        maskView.setId(R.id.mask);
        int[] location = new int[2];
        downloadIcon.getLocationInWindow(location);
        HighlightView highlightView = new HighlightView(downloadIcon.getContext());
        highlightView.showHighlight(downloadIcon, HighlightView.SHAPE_OVAL, null);
        highlightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                a_2.e(view);
                decorView.removeView(maskView);
            }
        });
        maskView.addView(highlightView);
        ImageView maskArrow = new ImageView(downloadIcon.getContext());
        maskArrow.setImageResource(R.drawable.ic_mask_arrow);
        FrameLayout.LayoutParams arrowLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowLp.gravity = Gravity.END;
        // The arrow sits 30 px below the icon's bottom: an icon at window y 100 that is 48 px tall
        // gives a top margin of 178.
        arrowLp.topMargin = location[1] + downloadIcon.getHeight() + 30;
        // Half the icon's width, measured from the right edge.
        arrowLp.rightMargin = downloadIcon.getWidth() / 2;
        maskView.addView(maskArrow, arrowLp);
        TextView textView = new TextView(downloadIcon.getContext());
        textView.setTextSize(14);
        textView.setTextColor(Color.WHITE);
        textView.setText(R.string.video_download_mask_tip);
        FrameLayout.LayoutParams textLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLp.gravity = Gravity.END;
        // The text goes 80 px below the arrow and 80 px further in from the right edge: a top
        // margin of 258 in the example above.
        textLp.topMargin = arrowLp.topMargin + 80;
        textLp.rightMargin = arrowLp.rightMargin + 80;
        maskView.addView(textView, textLp);
        decorView.addView(maskView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static void showWallpaperMask(View targetView) {
        Activity activity = (Activity) targetView.getContext();
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        // Only one overlay at a time: any view with the mask id, including a download overlay,
        // makes this call return.
        if (decorView.findViewById(R.id.mask) != null) {
            return;
        }
        FrameLayout maskView = new FrameLayout(targetView.getContext());
        maskView.setId(R.id.mask);
        int[] locations = new int[2];
        targetView.getLocationInWindow(locations);
        // Window coordinates of the target's center; the highlight circle is centered there
        // whatever the target's size.
        int centerX = locations[0] + targetView.getWidth() / 2;
        int centerY = locations[1] + targetView.getHeight() / 2;
        HighlightView highlightView = new HighlightView(targetView.getContext());
        // Example: if dp2px(80) is 240, then radius 120 with a center at (900, 1500) gives a rect
        // from (780, 1380) to (1020, 1620).
        int size = ScreenUtils.dp2px(80);
        float radius = size / 2.0F;
        RectF rectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        highlightView.showHighlightRect(targetView, rectF, HighlightView.SHAPE_OVAL, null);
        highlightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                a_2.e(view);
                decorView.removeView(maskView);
            }
        });
        maskView.addView(highlightView);
        ImageView maskArrow = new ImageView(targetView.getContext());
        maskArrow.setImageResource(R.drawable.ic_mask_arrow);
        // Flipped vertically compared with the download overlay, because here the arrow sits above
        // the highlight rather than below it.
        maskArrow.setRotationX(180);
        FrameLayout.LayoutParams arrowLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowLp.gravity = Gravity.END;
        // 100 px above the circle's top, which is 1280 in the example; the text goes 80 px higher
        // still, at 1200.
        arrowLp.topMargin = (int) (rectF.top - 100);
        // Unlike the download overlay, the right margin is half the highlight size, not half the
        // target's width.
        arrowLp.rightMargin = size / 2;
        maskView.addView(maskArrow, arrowLp);
        TextView textView = new TextView(targetView.getContext());
        textView.setTextSize(14);
        textView.setTextColor(Color.WHITE);
        textView.setText(R.string.video_wallpaper_mask_tip);
        FrameLayout.LayoutParams textLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLp.gravity = Gravity.END;
        textLp.topMargin = arrowLp.topMargin - 80;
        textLp.rightMargin = arrowLp.rightMargin + 80;
        maskView.addView(textView, textLp);
        decorView.addView(maskView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
