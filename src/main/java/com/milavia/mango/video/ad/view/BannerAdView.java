/*
 * Banner ad view that animates each bind. A hidden view grows in vertically; a visible one flips
 * away on its X axis and flips back carrying the new ad.
 */
package com.milavia.mango.video.ad.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.milavia.ad.sdk.FunNativeAd;
import com.milavia.ad.sdk.e;
import com.nxtools.video.lemon.R;

public class BannerAdView extends BaseAdView {
    public BannerAdView(@NonNull Context context) {
        super(context);
    }

    private void playFlipIn(FunNativeAd ad, e listener) {
        super.bindAd(ad, listener);
        setRotationX(-90);
        animate().rotationX(0).setDuration(1000).start();
    }

    @Override
    public void bindAd(FunNativeAd ad, e listener) {
        if (getVisibility() == GONE) {
            super.bindAd(ad, listener);
            setScaleY(0);
            setVisibility(VISIBLE);
            animate().scaleY(1).start();
        } else {
            // The old ad stays bound while it turns edge-on over 1000 ms. Only then does
            // playFlipIn bind the new ad and turn from -90 back to 0, about 2000 ms in all.
            animate()
                    .rotationX(90)
                    .setDuration(1000)
                    .withEndAction(() -> playFlipIn(ad, listener))
                    .start();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_ad_banner;
    }

    @Override
    protected boolean isTransparentLogo() {
        return false;
    }
}
