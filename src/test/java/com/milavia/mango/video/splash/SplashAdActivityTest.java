package com.milavia.mango.video.splash;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.milavia.ad.sdk.g;
import com.nxtools.video.lemon.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {

    /** As in a fresh process: the ad SDK stand-in keeps its state in statics. */
    @Before
    @After
    public void resetAdSdk() throws Exception {
        g.b().destroyAd("SPLASH_AD_SID");
        Field initialized = g.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
    }

    @Test
    public void waitsForTheAdSdkThenShowsTheAdAndFinishesWithItsResult() {
        // App started the ad SDK; its init completes on the main looper, after the splash is created.
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class).create().get();
        ViewGroup container = splash.findViewById(R.id.ad_view);
        assertEquals(0, container.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(g.h());
        assertEquals(1, container.getChildCount());

        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
    }
}
