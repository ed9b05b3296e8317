package com.milavia.mango.video.ad.view;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.milavia.ad.sdk.FunNativeAd;
import com.milavia.ad.sdk.g;
import com.milavia.ad.sdk.j;
import com.milavia.ad.sdk.k;
import com.milavia.mango.video.ad.AdLoader;
import com.nxtools.video.lemon.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
    private static final String SID = "YOUR_NATIVE_AD_SID";

    @After
    public void tearDown() {
        g.b().destroyAd(SID);
    }

    private FunNativeAd loadedAd(Activity activity) {
        g.b().loadAd(activity, AdLoader.buildRequest(SID), new k());
        shadowOf(Looper.getMainLooper()).idle();
        return g.b().getNativeAd(activity, SID);
    }

    @Test
    public void aDownloadListenerOfAnEarlierAdLeavesTheButtonOfABaiduAdAlone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAdView view = new NativeAdView(activity);
        activity.setContentView(view);
        List<TTAppDownloadListener> csjListener = new ArrayList<>();
        FunNativeAd csjAd = loadedAd(activity);
        csjAd.getChannelNativeAds_6().c = csjListener::add;
        view.bindAd(csjAd, null);
        FunNativeAd baiduAd = loadedAd(activity);
        baiduAd.getChannelNativeAds_6().c = null;
        baiduAd.getChannelNativeAds_6().a = new Object();
        view.bindAd(baiduAd, null);
        csjListener.get(0).onDownloadActive(100, 50, "app.apk", "app");
        assertEquals(activity.getString(R.string.ad_interaction_type_browser),
                ((TextView) view.findViewById(R.id.ad_creative)).getText().toString());
    }

    @Test
    public void eachViewShowsTheAdWithItsChannelLogoAndReportsTheShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseAdView[] views = {new NativeAdView(activity), new VideoAdView(activity), new NewsAdView(activity),
                new NativeAdBannerView(activity), new TinyAdView(activity), new VideoPlayAdView(activity),
                new BannerAdView(activity)};
        List<String> shown = new ArrayList<>();
        for (BaseAdView view : views) {
            activity.setContentView(view);
            g.b().loadAd(activity, AdLoader.buildRequest(SID), new k());
            shadowOf(Looper.getMainLooper()).idle();
            FunNativeAd ad = g.b().getNativeAd(activity, SID);
            view.bindAd(ad, new j() {
                @Override
                public void b(String sid, String channelAdType) {
                    shown.add(sid);
                }
            });
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            String name = view.getClass().getSimpleName();
            assertEquals(name, ad.getTitle(), ((TextView) view.findViewById(R.id.ad_title)).getText().toString());
            assertEquals(name, View.VISIBLE, view.findViewById(R.id.ad_logo).getVisibility());
            assertTrue(name, view.findViewById(R.id.ad_creative).getAlpha() == 1f);
        }
        assertEquals(views.length, shown.size());
    }
}
