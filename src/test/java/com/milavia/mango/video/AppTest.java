package com.milavia.mango.video;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.milavia.mango.video.base.MangoReceiver;
import com.milavia.mango.video.lock.LockBroadcastReceiver;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.player.custom.exo.ExoPlayerFactory;
import com.milavia.mango.video.scene.InstallReceiver;
import com.nxtools.video.lemon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import xyz.doikki.videoplayer.player.VideoViewManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App.onCreate and its activity callbacks. The app's own classes read the test clock here. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.milavia.mango.video")
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private IntentFilter filterOf(Class<?> receiver) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.isInstance(wrapper.broadcastReceiver)) return wrapper.intentFilter;
        }
        throw new AssertionError(receiver + " not registered");
    }

    @Test
    public void startPostsTheNotificationAndSetsUpTheServices() {
        assertTrue(AppSettings.getAppInstalledTime() > 0);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(2781);
        assertEquals("10001", notification.getChannelId());
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.app_slogan), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        assertTrue(Fresco.hasBeenInitialized());
        assertTrue(VideoViewManager.getConfig().mPlayerFactory instanceof ExoPlayerFactory);
        assertTrue(filterOf(LockBroadcastReceiver.class).hasAction("android.intent.action.SCREEN_OFF"));
        assertTrue(filterOf(InstallReceiver.class).hasDataScheme("package"));
        assertTrue(filterOf(MangoReceiver.class).hasAction(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void usageTimeIsCountedWhileTheMainScreenLives() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(150));
        long ticked = AppSettings.getAppUsageTotalDuration(); // two ticks of 60 s
        assertTrue(ticked >= 120_000 && ticked < 150_000);

        main.pause().stop().destroy();
        long total = AppSettings.getAppUsageTotalDuration();
        assertTrue(total >= 150_000 && total < 180_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(total, AppSettings.getAppUsageTotalDuration());
    }
}
