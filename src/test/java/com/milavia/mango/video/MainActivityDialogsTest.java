package com.milavia.mango.video;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.milavia.ad.sdk.g;
import com.milavia.mango.video.dialog.NativeAdDialog;
import com.milavia.mango.video.dialog.PrivacyFirstDialog;
import com.milavia.mango.video.dialog.PrivacySecondDialog;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.ad.NativeAdManager;
import com.milavia.mango.video.splash.SplashAdActivity;
import com.nxtools.video.lemon.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dialogs MainActivity shows: consent on the first run after the splash, the exit ad on back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityDialogsTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        resetAdPool();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void resetAdPool() throws Exception {
        Field instance = NativeAdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        for (String sid : new String[]{"YOUR_NATIVE_AD_SID", "YOUR_AD_SID_A", "YOUR_AD_SID_B",
                "YOUR_INTERSTITIAL_AD_SID", "SPLASH_AD_SID"}) {
            g.b().destroyAd(sid);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog click(Dialog dialog, int viewId) {
        dialog.findViewById(viewId).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Starts MainActivity, runs the splash screen it starts and hands back the splash's result. */
    private void startPastTheSplash() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(activity).receiveResult(started.intent, shadowOf(splash).getResultCode(), null);
        idle();
    }

    @Test
    public void firstRunAsksForConsentAfterTheSplashUntilTheUserAgrees() {
        startPastTheSplash();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyFirstDialog);
        dialog = click(dialog, R.id.reject);
        assertTrue(dialog instanceof PrivacySecondDialog);
        dialog = click(dialog, R.id.accept);
        assertTrue(dialog instanceof PrivacyFirstDialog && dialog.isShowing());
        click(dialog, R.id.accept);
        assertFalse(dialog.isShowing());
        assertTrue(AppSettings.isPrivacyAgreed());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusingConsentTwiceClosesTheApp() {
        startPastTheSplash();
        click(click(ShadowDialog.getLatestDialog(), R.id.reject), R.id.reject);
        assertTrue(activity.isFinishing());
        assertFalse(AppSettings.isPrivacyAgreed());
    }

    @Test
    public void backShowsTheExitAdAndItsExitButtonLeaves() {
        AppSettings.setPrivacyAgreed(true);
        startPastTheSplash();
        assertNull(ShadowDialog.getLatestDialog());
        activity.onBackPressed();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NativeAdDialog && dialog.isShowing());
        TextView title = dialog.findViewById(R.id.ad_title);
        assertFalse(title.getText().toString().isEmpty());
        assertFalse(activity.isFinishing());
        click(dialog, R.id.exit);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
