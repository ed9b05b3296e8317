package com.milavia.mango.video.scene;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.ak.a_2;
import com.milavia.ad.sdk.FunNativeAd;
import com.milavia.ad.sdk.g;
import com.milavia.ad.sdk.h;
import com.milavia.ad.sdk.j;
import com.milavia.ad.sdk.k;
import com.milavia.mango.video.EventTracker;
import com.milavia.mango.video.ad.AdListener;
import com.milavia.mango.video.ad.NativeAdManager;
import com.milavia.mango.video.ad.view.NativeAdBannerView;
import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.util.Logger;
import com.milavia.report.sdk.FunReportSdk;

public abstract class AbsSceneActivity extends BaseActivity {

    private Handler handler = new Handler();
    protected boolean adFinished;

    private NativeAdBannerView bannerView;
    private FunNativeAd nativeAd;

    // Reloads the banner ad after 5 seconds while the activity is at least started
    private void scheduleAdRefresh() {
         if (AppSettings.isSceneAdLoopEnabled() && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(adRefreshTask, 5000);
        }
    }

    private Runnable adRefreshTask = new Runnable() {
        @Override
        public void run() {
            NativeAdBannerView bnv = bannerView;
            if (bnv == null) return;
            FunNativeAd loadedAd = NativeAdManager.getInstance().getNativeAd(AbsSceneActivity.this, "YOUR_BANNER_AD_SLOT_ID");
            if (loadedAd != null) {
                nativeAd = loadedAd;
                bnv.bindAd(nativeAd, new j() {
                    @Override
                    public void b(String adId, String from) {
                        adFinished = true;
                        scheduleAdRefresh();
                    }

                    @Override
                    public void c(String adId) {
                        adFinished = true;
                        scheduleAdRefresh();
                    }
                });
                bnv.setVisibility(View.VISIBLE);
            } else {
                // No ad available yet, retry later
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(this, 5000);
            }
        }
    };

    protected void startAdLoop() {
        if (AppSettings.isSceneEnabled() && AppSettings.isOsAdEnabled()) {
            cancelAdLoop();
            adRefreshTask.run();
        }
    }

    protected void cancelAdLoop() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        Log.e("TAG", "============onCreate");
        Logger.log(getClass().getSimpleName() + " onCreate from " + getIntent().getStringExtra("start_from"));

        a_2.d(null);

        FunReportSdk.a().g("outer_scene_show");
        EventTracker.sendEvent("outer_scene_show");
    }

    @Override
    protected void onDestroy() {
        g.b().destroyAd(getAdPosId());
        g.b().destroyAd("YOUR_BANNER_AD_SLOT_ID");
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Logger.log(getClass().getSimpleName() + " onNewIntent from " + intent.getStringExtra("start_from"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        startAdLoop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelAdLoop();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initBannerAd();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initBannerAd();
    }

    protected abstract ViewGroup getAdContainer();

    protected abstract String getAdPosId();

    protected abstract int getAdWidth();

    protected void initBannerAd() {
        bannerView = new NativeAdBannerView(this);
        bannerView.setVisibility(View.GONE);
        int adWidth = getResources().getDisplayMetrics().widthPixels;
        int adHeight = (int) (adWidth * 0.75f);
        getAdContainer().addView(bannerView, ViewGroup.LayoutParams.MATCH_PARENT, adHeight);
        // Preload the banner ad and start the loop once it is ready
        NativeAdManager.getInstance().preload(this, "YOUR_BANNER_AD_SLOT_ID");
        NativeAdManager.getInstance().addListener(new AdListener() {
            @Override
            public void onAdReady(String posId) {
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    startAdLoop();
                }
            }
        });
    }

    protected void loadSceneAd(boolean showWhenReady) {
        if (!AppSettings.isSceneEnabled() && showWhenReady) {
            finish();
            return;
        }
        if (showWhenReady && g.b().isAdReady(getAdPosId())) {
            showLoadedAd();
            return;
        }
        h.a_2 builder = new h.a_2();
        builder.d(getAdPosId());
        builder.c(getAdWidth());
        h request = builder.a();

        g.b().loadAd(this, request, new k() {
            @Override
            public void a(String posId) {
                if (showWhenReady) showLoadedAd();
            }

            @Override
            public void onError(String msg) {
                if (showWhenReady) finish();
            }
        });
    }

    private void showLoadedAd() {
        g.b().showAd(this, null, getAdPosId(), new j() {
            @Override
            public void c(String posId) {
                finish();
            }

            @Override
            public void e(String errMsg) {
                finish();
            }
        });
    }

}
