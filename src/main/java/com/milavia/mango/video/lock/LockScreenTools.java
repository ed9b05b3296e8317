package com.milavia.mango.video.lock;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.ak.a_2;
import com.milavia.mango.video.App;
import com.milavia.mango.video.util.Logger;
import com.milavia.mango.video.util.ThreadUtils;
import com.qq.e.R;

public class LockScreenTools {

    
    
    private static void startActivityCommon(Context context, Class<? extends Activity> activity, boolean clearTask, @Nullable Bundle extras) {
        Logger.d("LockScreenTools", "activityCommonStart " + activity);
        Intent intent = new Intent(context, activity);
        intent.setPackage(context.getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("start_from", "common");
        try {
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (pendingIntent != null) {
                pendingIntent.send();
            } else {
                // 使用传统的 startActivity 方法
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    private static void startFullScreenIntent(Context context, Class<? extends Activity> activity, boolean clearTask, Bundle extras) {
        try {
            Logger.d("LockScreenTools", "activityFullScreenIntentStart " + activity);
            Intent intent = new Intent(context.getApplicationContext(), activity);
            if (clearTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.putExtra("start_from", "fullscreenIntent");
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            String channelId = "notify_channel";
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            //适配 Android 8.0 NotificationChannel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = manager.getNotificationChannel(channelId);
                if (channel == null) {
                    channel = new NotificationChannel(channelId, App.getInstance().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                    channel.setDescription(App.getInstance().getString(com.nxtools.video.lemon.R.string.app_slogan));
                    channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                    channel.enableLights(false);
                    channel.enableVibration(false);
                    channel.setShowBadge(false);
                    channel.setSound(null, null);
                    channel.setBypassDnd(true);
                    manager.createNotificationChannel(channel);
                }
            }
            manager.cancel(58650);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setSmallIcon(com.nxtools.video.lemon.R.drawable.ic_notify_small);
            builder.setFullScreenIntent(pendingIntent, true);
            manager.notify(58650, builder.build());
            // The notification only serves to fire the full-screen intent
            ThreadUtils.postDelayed(() -> manager.cancel(58650), 400);
        } catch (Exception e) {
        }
    }


    public static void startLockActivity(Context context, Class<? extends Activity> activity, boolean clearTask, @Nullable Bundle extras) {

        startActivityCommon(context, activity, clearTask, extras);

        startFullScreenIntent(context, activity, clearTask, extras);

        Intent intent = new Intent(context, activity);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("start_from", "ak");
        a_2.d(intent);
        ThreadUtils.postDelayed(() -> a_2.d(null), 5000);
    }


    public static void wakeUpScreen(long millisDuration) {
        PowerManager pm = (PowerManager) App.getInstance().getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return;
        }
        if (!pm.isInteractive()) {
            pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                    "LockActivity")
                    .acquire(millisDuration);
            Logger.log("Lock wake up screen");
        }
    }

}
