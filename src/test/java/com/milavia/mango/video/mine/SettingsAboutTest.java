package com.milavia.mango.video.mine;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.milavia.mango.video.net.AppSettings;
import com.nxtools.video.lemon.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {

    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        idle();
        return c.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsSwitchesPersist() {
        SettingsActivity a = start(SettingsActivity.class, null);
        assertEquals("V1.0.69", text(a, R.id.version));
        for (int id : new int[]{R.id.bubble_switch, R.id.notify_switch, R.id.weather_switch}) {
            CompoundButton b = a.findViewById(id);
            assertTrue(b.isChecked());
            b.performClick();
        }
        assertFalse(AppSettings.isVBubbleEnabled());
        assertFalse(AppSettings.isNotifyDetailEnabled());
        assertFalse(AppSettings.isWeatherDetailEnabled());
        SettingsActivity again = start(SettingsActivity.class, null);
        assertFalse(((CompoundButton) again.findViewById(R.id.bubble_switch)).isChecked());

    }

    @Test
    public void fourQuickTapsOnTheVersionEnableDeveloperMode() throws InterruptedException {
        AboutActivity a = start(AboutActivity.class, null);
        TextView version = a.findViewById(R.id.version);
        for (int i = 0; i < 3; i++) version.performClick();
        // A pause over 500 ms starts the count again (the clock may be real or the looper's).
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        version.performClick();
        assertFalse(AppSettings.isPaidUser());
        for (int i = 0; i < 3; i++) version.performClick();
        idle();
        assertTrue(AppSettings.isPaidUser());
        assertEquals(a.getString(R.string.welcome_tips, a.getString(R.string.app_name)), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutOpensThePrivacyPageAndCopiesTheEmail() {
        AboutActivity a = start(AboutActivity.class, null);
        a.findViewById(R.id.email).performClick();
        idle();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(a.getString(R.string.email), cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(a.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.privacy).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = start(WebActivity.class, intent);
        assertEquals(a.getString(R.string.privacy), text(web, R.id.title));
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(intent.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());
    }
}
