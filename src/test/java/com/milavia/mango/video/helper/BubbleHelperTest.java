package com.milavia.mango.video.helper;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.milavia.mango.video.MainActivity;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.home.VideoDetailActivity;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.net.Await;
import com.milavia.mango.video.net.ConfigLoader;
import com.milavia.mango.video.view.RoundImageView;
import com.nxtools.video.lemon.R;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import localserver.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BubbleHelperTest {
    private final ReplacementServer server = ReplacementServer.start();
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.close();
    }

    @Test
    public void aRewardVideoFromTheServerFloatsByAndATapOpensItAfterTheAd() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ConfigLoader.fetchConfig(); // a changed config re-attaches the bubble
        Await.idle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        NativeAdContainer bubble = (NativeAdContainer) decor.getChildAt(decor.getChildCount() - 1);
        RoundImageView avatar = (RoundImageView) bubble.getChildAt(0);
        assertEquals(View.GONE, bubble.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Await.idle();
        assertNotNull(avatar.getDrawable());
        shadowOf(activity).clearNextStartedActivities();
        int adsShown = AppSettings.getAdShowCount();
        avatar.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(adsShown + 1, AppSettings.getAdShowCount());

        assertEquals(activity.getString(R.string.video_bubble_prompt), ShadowToast.getTextOfLatestToast());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        Video video = (Video) detail.getSerializableExtra(VideoDetailActivity.EXTRA_VIDEO);
        assertFalse(video.title.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFailedRewardFetchStillSchedulesTheNextBubble() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ConfigLoader.fetchConfig();
        Await.idle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        RoundImageView avatar = (RoundImageView) ((ViewGroup) decor.getChildAt(decor.getChildCount() - 1)).getChildAt(0);

        AppSettings.setApiBaseUrl("http://127.0.0.1:1/");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Await.idle();
        assertNull(avatar.getDrawable());
        AppSettings.setApiBaseUrl(server.baseUrl());
        // The next bubble comes after the configured interval; a video bubble shows once its fetch returns.
        for (int s = 0; s < 20 * AppSettings.getVBubbleInterval() && avatar.getDrawable() == null; s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Await.idle();
        }
        assertNotNull(avatar.getDrawable());
    }
}
