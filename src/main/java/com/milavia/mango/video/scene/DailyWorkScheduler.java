package com.milavia.mango.video.scene;

import androidx.work.Constraints;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkRequest;

import com.milavia.mango.video.util.Logger;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Builds a periodic request that repeats every day and needs a network connection. Its first run
 * is at hour:minute today, or tomorrow if that time has passed.
 */
public class DailyWorkScheduler {
    public static WorkRequest createDailyTask(String tag, int hour, int minute,
                                              Class<? extends ListenableWorker> workerClass) {
        Calendar calendar = Calendar.getInstance();
        if (minute >= 0) {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            Logger.info("new daily task, " + tag + " " + hour + " : " + minute);
        } else {
            // A negative minute borrows from the hour before. For example, hour 8 with minute -10
            // gives 7:50.
            calendar.set(Calendar.HOUR_OF_DAY, hour - 1);
            calendar.set(Calendar.MINUTE, 60 + minute);
            Logger.info("new daily task, " + tag + " " + (hour - 1) + " : " + (60 + minute));
        }
        // Milliseconds are not cleared, so the target keeps the current millisecond.
        calendar.set(Calendar.SECOND, 0);

        // 计算初始延迟
        long now = Calendar.getInstance().getTimeInMillis();
        long initialDelay = calendar.getTimeInMillis() - now;
        // One day is added only once. This is enough because the target is always within today's
        // calendar day.
        if (initialDelay < 0) { // 若当前时间已过今日目标时间，设置为明天
            initialDelay += TimeUnit.DAYS.toMillis(1);
        }

        // 创建每日重复任务
        return new PeriodicWorkRequest.Builder(workerClass, 1, TimeUnit.DAYS)
                .addTag(tag)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                .build();
    }
}
