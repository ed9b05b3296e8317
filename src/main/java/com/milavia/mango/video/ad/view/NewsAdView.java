/*
 * Binds ads into layout_ad_news. It hides the source line when the description is empty and shows
 * bottom_space only for the d channel branch.
 */
package com.milavia.mango.video.ad.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.milavia.ad.sdk.FunNativeAd;
import com.nxtools.video.lemon.R;

public class NewsAdView extends BaseAdView {
    public NewsAdView(Context context) {
        super(context);
    }

    @Override
    protected boolean isTransparentLogo() {
        return false;
    }

    @Override
    protected void onAdBound(String adType) {
        super.onAdBound(adType);
        int bottomSpaceVisibility = "gdtNativeUnified".equals(adType) ? VISIBLE : GONE;
        findViewById(R.id.bottom_space).setVisibility(bottomSpaceVisibility);
    }

    @Override
    protected void fillAd(FunNativeAd ad) {
        super.fillAd(ad);
        // Runs inside bindAd after the base fill, so an ad with an empty description hides the
        // source line, and a later ad with one shows it again.
        sourceView.setVisibility(TextUtils.isEmpty(sourceView.getText().toString()) ? GONE : VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_ad_news;
    }
}
