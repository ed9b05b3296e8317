/*
 * Binds ads into layout_ad_video with transparent logos; filling, logos and download text all come
 * from BaseAdView.
 */
package com.milavia.mango.video.ad.view;

import android.content.Context;

import com.nxtools.video.lemon.R;

public class VideoAdView extends BaseAdView {
    public VideoAdView(Context context) {
        super(context);
    }

    @Override
    protected boolean isTransparentLogo() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_ad_video;
    }
}
