package com.milavia.mango.video.lock;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.milavia.mango.video.App;
import com.milavia.mango.video.MainActivity;
import com.milavia.mango.video.entity.WeatherInfo;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.scene.WeatherManager;
import com.milavia.mango.video.splash.SplashAdActivity;
import com.nxtools.video.lemon.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {

    private final App app = (App) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        WeatherManager.weatherInfo = null;
        setWeatherTime(0);
    }

    private static void setWeatherTime(long time) throws Exception {
        Field field = WeatherManager.class.getDeclaredField("lastUpdateTime");
        field.setAccessible(true);
        field.setLong(null, time);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the screen off through the receiver App registered and opens the lock screen it starts. */
    private LockActivity screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(app).clearNextStartedActivities();
        LockActivity activity = Robolectric.buildActivity(LockActivity.class, started).setup().get();
        idle();
        return activity;
    }

    private static Fragment page(LockActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.lock_container);
    }

    private static String text(LockActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void screenOffShowsThePageOfTheLockSource() {
        AppSettings.setLockScreenSource(1);
        assertTrue(page(screenOff()) instanceof LockVideoFragment);
        assertTrue(AppSettings.isLockScreenShown());

        AppSettings.setLockScreenSource(2);
        assertTrue(page(screenOff()) instanceof NewsTabFragment);
        JsonObject config = new JsonObject();
        config.addProperty("baidu_cpu_app_id", "app");
        AppSettings.applyRemoteConfig(config);
        assertTrue(page(screenOff()) instanceof ChannelTabsFragment);
        config.addProperty("n_enable", false);
        AppSettings.applyRemoteConfig(config);
        assertTrue(page(screenOff()) instanceof LockScreenFragment);

        AppSettings.setLockScreenSource(-1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void cardShowsTheTimeAndTheCachedWeatherAndKeepsTheClock() throws Exception {
        WeatherInfo info = new WeatherInfo();
        info.city = "北京";
        info.weather = "小雨";
        info.temperature = "12";
        WeatherManager.weatherInfo = info;
        setWeatherTime(System.currentTimeMillis());
        AppSettings.setLockScreenSource(3);
        String before = now();
        LockActivity activity = screenOff();

        assertShowsNow(before, activity);
        assertEquals("北京  小雨", text(activity, R.id.address));
        assertEquals("12°", text(activity, R.id.weather_num));

        // the activity refreshes the clock every minute
        ((TextView) activity.findViewById(R.id.time)).setText("");
        before = now();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertShowsNow(before, activity);
    }

    private static String now() {
        return new SimpleDateFormat("HH:mm").format(new Date());
    }

    /** The clock shows the minute at or after before (the minute may turn meanwhile). */
    private static void assertShowsNow(String before, LockActivity activity) {
        String shown = text(activity, R.id.time);
        assertTrue(shown, shown.equals(before) || shown.equals(now()));
    }

    @Test
    public void slidingToTheEndUnlocksAndAShortSlideDoesNot() {
        AppSettings.setLockScreenSource(3);
        LockActivity activity = screenOff();
        View slider = activity.findViewById(R.id.unlock_view);
        float y = slider.getHeight() / 2f;

        slide(slider, y, slider.getWidth() / 4f);
        assertFalse(activity.isFinishing());
        slide(slider, y, slider.getWidth());
        assertTrue(activity.isFinishing());
    }

    private static void slide(View view, float y, float toX) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            float x = action == MotionEvent.ACTION_DOWN ? 10 : toX;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        }
    }

    @Test
    public void shortcutOpensItsMainTab() {
        AppSettings.setLockScreenSource(3);
        LockActivity activity = screenOff();
        activity.findViewById(R.id.icon_video).performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("tab", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeKeyMakesTheSplashShowOnReturn() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        shadowOf(app).clearNextStartedActivities();
        main.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).getNextStartedActivity());

        main.pause().stop();
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        app.sendBroadcast(home);
        idle();
        main.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), started.getComponent().getClassName());
    }
}
