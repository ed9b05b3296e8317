/*
 * Animates each bind. Logo, icon, source and title slide up 32 dp over 1000 ms, then the creative
 * button fades in over the next 1000 ms.
 */
package com.milavia.mango.video.ad.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.milavia.ad.sdk.FunNativeAd;
import com.milavia.ad.sdk.e;
import com.milavia.mango.video.util.ScreenUtils;
import com.nxtools.video.lemon.R;

public class TinyAdView extends BaseAdView {
    public TinyAdView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected boolean isTransparentLogo() {
        return true;
    }

    private View[] animatedViews;

    @Override
    public void bindAd(FunNativeAd ad, e listener) {
        super.bindAd(ad, listener);
        // Built on the first bind, after initViews has set the fields, and reused for later binds.
        if (animatedViews == null) {
            animatedViews = new View[]{logoView, iconView, sourceView, titleView};
        }
        int offset = ScreenUtils.dpToPx(32);
        for (View animatedView : animatedViews) {
            animatedView.setTranslationY(offset);
        }
        ValueAnimator va = ValueAnimator.ofFloat(0, 1f);
        va.setDuration(1000);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                for (View animatedView : animatedViews) {
                    // The translation falls linearly to 0; with 32 dp as 96 px, a value of 0.25
                    // gives (1 - 0.25) * 96 = 72 px.
                    animatedView.setTranslationY((1 - value) * offset);
                }
            }
        });
        va.start();
        creativeButton.setAlpha(0);
        // The 1000 ms start delay matches the slide duration, so the fade begins as the slide
        // ends.
        creativeButton.animate().alpha(1).setStartDelay(1000).setDuration(1000).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_ad_tinny;
    }
}
