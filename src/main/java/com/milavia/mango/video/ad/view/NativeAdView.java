/*
 * Binds ads into layout_ad_exit with transparent logos, and adds a logo for the d channel branch,
 * which BaseAdView leaves hidden.
 */
package com.milavia.mango.video.ad.view;

import android.content.Context;

import com.nxtools.video.lemon.R;

public class NativeAdView extends BaseAdView {
    public NativeAdView(Context context) {
        super(context);
    }

    @Override
    protected boolean isTransparentLogo() {
        return true;
    }

    @Override
    protected void onAdBound(String adType) {
        super.onAdBound(adType);
        if ("gdtNativeUnified".equals(adType)) {
            // Runs after the base logo step, so this visibility and drawable stand.
            // isTransparentLogo is true here, so the transparent drawable is used.
            logoView.setVisibility(VISIBLE);
            logoView.setImageResource(isTransparentLogo() ? R.drawable.gdt_ad_logo_transparent : R.drawable.gdt_ad_logo);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_ad_exit;
    }
}
