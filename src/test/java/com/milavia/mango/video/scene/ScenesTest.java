package com.milavia.mango.video.scene;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.WorkerParameters;

import com.google.gson.JsonParser;
import com.milavia.ad.sdk.g;
import com.milavia.mango.video.App;
import com.milavia.mango.video.entity.WeatherInfo;
import com.milavia.mango.video.home.VideoDetailActivity;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.net.Await;
import com.milavia.mango.video.net.ConfigLoader;
import com.milavia.mango.video.ad.NativeAdManager;
import com.nxtools.video.lemon.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import localserver.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Native graphics: Fresco decodes the notification's cover into a reused bitmap. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

    private ReplacementServer server;
    private App app;

    @Before
    public void setUp() throws Exception {
        tearDownAds();
        for (Class<?> manager : new Class<?>[]{NotifyManager.class, WeatherManager.class}) {
            Field scheduled = manager.getDeclaredField("scheduled"); // once per process
            scheduled.setAccessible(true);
            scheduled.set(null, false);
        }
        server = ReplacementServer.start();
        app = App.getInstance();
        ConfigLoader.fetchConfig();
        Await.until(() -> !AppSettings.getAmapApiKey().isEmpty());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        NotifyManager.pendingVideo = null;
        WeatherManager.weatherInfo = null;
        tearDownAds();
    }

    private static void tearDownAds() throws Exception {
        for (String sid : new String[]{"YOUR_BANNER_AD_SLOT_ID", "YOUR_SCENE_AD_SLOT_ID", "YOUR_AD_POS_ID"}) {
            g.b().destroyAd(sid);
        }
        Field instance = NativeAdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private WorkerParameters params() {
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, Runnable::run,
                null, null, null, null);
    }

    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** App's WorkManager runs its tasks in order, so this returns after the earlier cancel and enqueue. */
    private List<WorkInfo> enqueued(String tag) {
        try {
            List<WorkInfo> infos = new ArrayList<>(WorkManager.getInstance(app).getWorkInfosByTag(tag).get());
            infos.removeIf(info -> info.getState().isFinished()); // cancelled by a later schedule
            return infos;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The cancel's first state reaches the main thread while it still runs; its tasks follow its success. */
    private void scheduled(Runnable schedule, String tag, int tasks) {
        schedule.run();
        shadowOf(Looper.getMainLooper()).idle();
        Await.until(() -> enqueued(tag).size() == tasks);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void notifyWorkPostsTheNextRewardVideoAndShowsItsPopUp() throws Exception {
        scheduled(NotifyManager::scheduleNotifyTasks, "NotifyTask", 3); // as App's start does; ntp_config "9,12,20"

        AppSettings.setCommonVideoPageIndex("page_reward", 2);
        assertEquals(Result.success(), new NotifyManager.NotifyWork(app, params()).doWork());
        assertEquals(3, AppSettings.getCommonVideoPageIndex("page_reward"));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Await.until(() -> shadowOf(manager).getNotification(12288) != null);
        Notification notification = shadowOf(manager).getNotification(12288);
        assertEquals("mango_notification", notification.getChannelId());
        assertEquals("办公室搞笑日常 第一集", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        Intent[] opens = shadowOf(notification.contentIntent).getSavedIntents(); // MainActivity, then the video
        assertEquals(VideoDetailActivity.class.getName(), opens[1].getComponent().getClassName());

        Intent started = nextStarted();
        assertEquals(NotifyDialogActivity.class.getName(), started.getComponent().getClassName());
        NotifyDialogActivity activity = Robolectric.buildActivity(NotifyDialogActivity.class, started).setup().get();
        assertEquals("胖虎爱搞笑", text(activity, R.id.video_author));
        assertEquals("1.8万", text(activity, R.id.video_play_num));
        assertEquals("960", text(activity, R.id.video_like_num));
        // Close shows after 3 s; then the full-screen ad, then the pop-up finishes.
        View close = activity.findViewById(R.id.close);
        assertEquals(View.GONE, close.getVisibility());
        idleFor(3000);
        assertTrue(g.b().isAdReady("YOUR_SCENE_AD_SLOT_ID"));
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(g.b().isAdReady("YOUR_SCENE_AD_SLOT_ID"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notifyWorkShowsNoPopUpWhileTheAppIsInTheForeground() throws Exception {
        ActivityController<Activity> foreground = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(app.isInBackground());
        assertEquals(Result.success(), new NotifyManager.NotifyWork(app, params()).doWork());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(NotifyManager.pendingVideo);
        assertNull(shadowOf(app).getNextStartedActivity());
        foreground.destroy();
    }

    @Test
    public void weatherWorkShowsTheWeatherOfThisMachinesCity() throws Exception {
        AppSettings.setAmapAddressCode("");
        WeatherManager.scheduleWeatherWork(); // no city code yet: looks it up and schedules nothing
        Await.until(() -> !AppSettings.getAmapAddressCode().isEmpty());
        assertEquals("330100", AppSettings.getAmapAddressCode());
        assertEquals(0, enqueued("WeatherTask").size());
        scheduled(WeatherManager::scheduleWeatherWork, "WeatherTask", 2); // weather_types "7,18"

        assertEquals(Result.success(), new WeatherManager.WeatherWork(app, params()).doWork());
        Intent started = nextStarted();
        assertEquals(WeatherDialogActivity.class.getName(), started.getComponent().getClassName());
        WeatherDialogActivity activity = Robolectric.buildActivity(WeatherDialogActivity.class, started).setup().get();
        assertEquals("19", text(activity, R.id.temperature));
        assertEquals("浙江省、杭州市", text(activity, R.id.city));
        assertEquals("小雨", text(activity, R.id.weather));
        assertEquals("东北风", text(activity, R.id.wind));
        assertEquals("风力5级", text(activity, R.id.wind_power));
        assertEquals("空气湿度 90", text(activity, R.id.humidity));
        assertEquals(R.drawable.weather_rain_bg, shadowOf(activity.findViewById(R.id.content).getBackground()).getCreatedFromResId());
    }

    @Test
    public void weatherWorkFailsWithoutTheWeatherDetailSettingOrACityCode() {
        AppSettings.setWeatherDetailEnabled(false);
        AppSettings.setAmapAddressCode("330100");
        assertEquals(Result.failure(), new WeatherManager.WeatherWork(app, params()).doWork());
        AppSettings.setWeatherDetailEnabled(true);
        AppSettings.setAmapAddressCode("[]");
        assertEquals(Result.failure(), new WeatherManager.WeatherWork(app, params()).doWork());
        assertNull(nextStarted());
    }

    @Test
    public void uninstallInTheBackgroundStartsTheCleanerAndItsButtonClears() {
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone")));
        assertNull(nextStarted());
        idleFor(1000);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(InstallDialogActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.gone", started.getStringExtra("pkg"));

        InstallDialogActivity activity = Robolectric.buildActivity(InstallDialogActivity.class, started).setup().get();
        String description = text(activity, R.id.description);
        assertTrue(description, description.matches("检测到「应用」已卸载，残留垃圾\\d+\\.\\dMB，建议立即清理。"));
        TextView action = activity.findViewById(R.id.action);
        assertEquals(app.getString(R.string.clear_now), action.getText().toString());
        action.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clean_animation_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.description).getVisibility());
        idleFor(2500);
        assertEquals(app.getString(R.string.clear_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReinstallWithinASecondCancelsTheCleaner() {
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.app")));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app")));
        idleFor(1500);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void sceneShowsTheBannerAdAndClosesWithoutAnAdWhenScenesAreOff() {
        WeatherManager.weatherInfo = new WeatherInfo();
        WeatherManager.weatherInfo.weather = "晴";
        ActivityController<WeatherDialogActivity> controller = Robolectric.buildActivity(WeatherDialogActivity.class).setup();
        WeatherDialogActivity activity = controller.get();
        idleFor(5000); // the banner loop retries every 5 s until the native pool has an ad
        ViewGroup container = activity.findViewById(R.id.ad_container);
        assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());

        AppSettings.applyRemoteConfig(JsonParser.parseString("{\"scene_enable\":false}").getAsJsonObject());
        idleFor(3000);
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(g.b().isAdReady("YOUR_AD_POS_ID")); // loaded in onCreate, never shown
        controller.destroy();
    }

    @Test
    public void aDailyTaskFirstRunsAtTheNextHourAndMinuteBorrowingFromTheHour() {
        WorkRequest request = DailyWorkScheduler.createDailyTask("T", 8, -10, NotifyManager.NotifyWork.class);
        long delay = request.getWorkSpec().initialDelay;
        assertTrue(delay > 0 && delay <= TimeUnit.DAYS.toMillis(1));
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(System.currentTimeMillis() + delay);
        assertEquals(7, first.get(Calendar.HOUR_OF_DAY));
        assertEquals(50, first.get(Calendar.MINUTE));
        assertEquals(TimeUnit.DAYS.toMillis(1), request.getWorkSpec().intervalDuration);
        assertEquals(NetworkType.CONNECTED, request.getWorkSpec().constraints.getRequiredNetworkType());
        assertTrue(request.getTags().contains("T"));
    }
}
