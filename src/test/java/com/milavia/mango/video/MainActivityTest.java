package com.milavia.mango.video;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.helper.MaskHelper;
import com.milavia.mango.video.home.HomeFragment;
import com.milavia.mango.video.home.VideoDetailActivity;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.wallpaper.VideoWallpaper;
import com.nxtools.video.lemon.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private static boolean showing(MainActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isVisible();
    }

    @Test
    public void appStartsAndMainActivityShowsTheHomeTab() {
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());

        MainActivity activity = start(null);

        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("home");
        assertTrue(home instanceof HomeFragment);
        assertTrue(home.isVisible());
        assertNotNull(home.getView().findViewById(R.id.view_pager));
        assertEquals(View.GONE, activity.findViewById(R.id.tab_tiny).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_mine).getVisibility());
    }

    @Test
    public void developerModeTabsEachShowTheirFragmentAfterOneInterstitial() {
        AppSettings.enableDeveloperMode();
        MainActivity activity = start(null);
        assertEquals(View.GONE, activity.findViewById(R.id.tab_mine).getVisibility());
        int adsShown = AppSettings.getAdShowCount();

        int[] tabs = {R.id.tab_tiny, R.id.tab_news, R.id.tab_ks, R.id.tab_home};
        String[] tags = {"tiny", "news", "draw", "home"};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            idle();
            for (String tag : tags) {
                assertEquals(tag, tag.equals(tags[i]), showing(activity, tag));
            }
        }
        // one tab interstitial, then the cool-down keeps the other switches free of ads
        assertEquals(adsShown + 1, AppSettings.getAdShowCount());
    }

    @Test
    public void firstRunAsksForPermissionsThenConsentThenOffersTheWallpaper() throws Exception {
        MainActivity activity = start(null);
        ShadowActivity.IntentForResult splash = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(splash.intent, Activity.RESULT_OK, null);
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(5, request.requestedPermissions.length);
        assertNull(ShadowDialog.getLatestDialog());

        activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[5]);
        idle();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.accept).performClick();
        idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.intent.getAction());

        // the user sets the app's wallpaper in the system picker
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.class.getMethod("setWallpaperComponent", ComponentName.class).invoke(
                WallpaperManager.getInstance(activity), new ComponentName(activity, VideoWallpaper.class));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(activity.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backRemovesTheMaskFirstAndExitsOnASecondPressWithinTwoSeconds() {
        JsonObject config = new JsonObject();
        config.addProperty("ad_enable", false); // no exit ad: the double press decides
        AppSettings.applyRemoteConfig(config);
        MainActivity activity = start(null);
        MaskHelper.showWallpaperMask(activity.findViewById(R.id.tab_mine));
        assertNotNull(activity.getWindow().getDecorView().findViewById(R.id.mask));

        activity.onBackPressed();
        assertNull(activity.getWindow().getDecorView().findViewById(R.id.mask));
        assertNull(ShadowToast.getLatestToast());

        activity.onBackPressed();
        assertEquals(activity.getString(R.string.click_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabExtraSelectsThatVisibleTabAndVideoExtraOpensTheVideo() {
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 1));
        assertTrue(showing(activity, "me"));
        assertFalse(showing(activity, "home"));

        Video video = new Video();
        video.title = "从通知打开的视频";
        controller.newIntent(new Intent().putExtra("video", video));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        while (detail != null && !VideoDetailActivity.class.getName().equals(detail.getComponent().getClassName())) {
            detail = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(video.title, ((Video) detail.getSerializableExtra(VideoDetailActivity.EXTRA_VIDEO)).title);
    }
}
