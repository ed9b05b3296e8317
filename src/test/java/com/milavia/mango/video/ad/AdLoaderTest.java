package com.milavia.mango.video.ad;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.milavia.ad.sdk.FunNativeAd;
import com.milavia.ad.sdk.g;
import com.milavia.ad.sdk.j;
import com.milavia.mango.video.net.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    private static final String SID = "YOUR_AD_SID_B";
    private static final String NATIVE_SID = "YOUR_NATIVE_AD_SID";

    private final List<String> events = new ArrayList<>();
    private final j listener = new j() {
        @Override
        public void b(String sid, String channelAdType) {
            events.add("shown " + sid);
        }

        @Override
        public void c(String msg) {
            events.add("error");
        }

        @Override
        public void e(String sid) {
            events.add("closed " + sid);
        }
    };
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void reset() throws Exception {
        g.b().destroyAd(SID);
        g.b().destroyAd(NATIVE_SID);
        Field instance = NativeAdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showLoadsShowsClosesAndPreloadsTheNext() {
        AdLoader.showAd(activity, SID, listener);
        idle();
        assertEquals(Arrays.asList("shown " + SID, "closed " + SID), events);
        assertTrue(g.b().isAdReady(SID));

        AdLoader.showAd(activity, SID, listener);
        assertFalse(g.b().isAdReady(SID));
        idle();
        assertEquals(4, events.size());
        assertTrue(g.b().isAdReady(SID));
    }

    @Test
    public void aLoadFinishingAfterTheActivityShowsNothing() {
        AdLoader.showAd(activity, SID, listener);
        activity.finish();
        idle();
        assertTrue(events.isEmpty());
        assertTrue(g.b().isAdReady(SID));
    }

    @Test
    public void withAdsOffNothingLoadsAndTheCallerGoesOnAtOnce() {
        JsonObject config = new JsonObject();
        config.addProperty("ad_enable", false);
        AppSettings.applyRemoteConfig(config);
        AdLoader.preloadAd(activity, SID);
        AdLoader.showAd(activity, SID, listener);
        assertEquals(Arrays.asList("closed " + SID), events);
        NativeAdManager.getInstance().preload(activity, NATIVE_SID);
        idle();
        assertFalse(g.b().isAdReady(SID));
        assertNull(NativeAdManager.getInstance().getNativeAd(activity, NATIVE_SID));
    }

    @Test
    public void nativePoolFillsHandsOutAndRefills() {
        NativeAdManager manager = NativeAdManager.getInstance();
        AdListener ready = events::add;
        manager.addListener(ready);
        manager.preload(activity, NATIVE_SID);
        idle();
        assertEquals(Arrays.asList(NATIVE_SID), events);

        Set<FunNativeAd> ads = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            ads.add(manager.getNativeAd(activity, NATIVE_SID));
        }
        assertEquals(3, ads.size());
        assertFalse(ads.contains(null));
        assertNull(manager.getNativeAd(activity, NATIVE_SID));

        idle();
        for (int i = 0; i < 3; i++) {
            assertNotNull(manager.getNativeAd(activity, NATIVE_SID));
        }
        assertEquals(1, events.size());
    }
}
