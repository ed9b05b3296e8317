package com.milavia.mango.video.scene;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Observer;
import androidx.work.Operation;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.milavia.mango.video.App;
import com.milavia.mango.video.EventReporter;
import com.milavia.mango.video.MainActivity;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.entity.VideoPage;
import com.milavia.mango.video.helper.TranslateAnimHelper;
import com.milavia.mango.video.home.VideoDetailActivity;
import com.milavia.mango.video.lock.LockScreenTools;
import com.milavia.mango.video.net.ApiResponse;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.net.VideoApiManager;
import com.milavia.mango.video.util.Logger;
import com.milavia.mango.video.util.NetworkUtils;
import com.milavia.mango.video.util.ThreadUtils;
import com.qq.e.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

public class NotifyManager {

    public static Video pendingVideo;
    private static boolean scheduled;

    static void showVideoNotify(Video video) {
        showNotifyIfAllowed(video);
    }

    public static void clearPendingVideo() {
        pendingVideo = null;
    }

    // Replaces the notify tasks with one task per configured value, once per process
    public static void scheduleNotifyTasks() {
        if (scheduled) return;
        try {
            final String configIds = AppSettings.getNtpConfig();
            if (TextUtils.isEmpty(configIds)) return;
            Operation operation = WorkManager.getInstance(App.getInstance()).cancelAllWorkByTag("NotifyTask");
            operation.getState().observeForever(new Observer<Operation.State>() {
                @Override
                public void onChanged(Operation.State state) {
                    if (state instanceof Operation.State.IN_PROGRESS) return; // the cancel is still running
                    operation.getState().removeObserver(this);
                    if (state == null || !TextUtils.equals("SUCCESS", state.toString())) return;
                    String[] configs = configIds.split(",");
                    List<WorkRequest> tasks = new ArrayList<>();
                    Random random = new Random();
                    for (String configId : configs) {
                        WorkRequest task = DailyWorkScheduler.createDailyTask("NotifyTask", Integer.parseInt(configId), random.nextInt(21) - 10, NotifyWork.class);
                        tasks.add(task);
                    }
                    if (!tasks.isEmpty()) {
                        WorkManager.getInstance(App.getInstance()).enqueue(tasks);
                    }
                }
            });
            scheduled = true;
        } catch (Exception e) {
        }
    }

    public static class NotifyWork extends Worker {

        public NotifyWork(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @Override
        public @NonNull Result doWork() {
            Logger.log("NotifyWork doWork");
            Result result = Result.failure();
            if (!NetworkUtils.isNetworkAvailable(App.getInstance())) return result;

            String category = "page_reward";
            int pageIndex = AppSettings.getCommonVideoPageIndex(category);
            Call<ApiResponse<VideoPage>> call = VideoApiManager.getApiService().getRewardVideos(pageIndex, 1);
            try {
                Response<ApiResponse<VideoPage>> response = call.execute();
                if (response.isSuccessful()) {
                    ApiResponse<VideoPage> apiResponse = response.body();
                    if (apiResponse != null) {
                        VideoPage videoPage = apiResponse.result;
                        if (videoPage != null && videoPage.videos != null && !videoPage.videos.isEmpty()) {
                            AppSettings.setCommonVideoPageIndex(category, videoPage.nextPageIndex);
                            Video video = videoPage.videos.get(0);
                            result = Result.success();
                            ThreadUtils.runOnMainThread(() -> {
                                showVideoNotify(video);
                            });
                            // Post a notification once the cover image is loaded
                            ImageRequest request = ImageRequest.fromUri(video.coverUrl);
                            DataSource<CloseableReference<CloseableImage>> task = Fresco.getImagePipeline().fetchDecodedImage(request, null);
                            task.subscribe(new BaseBitmapDataSubscriber() {
                                @Override
                                protected void onNewResultImpl(Bitmap bitmap) {
                                    Intent mainIntent = new Intent(App.getInstance(), MainActivity.class);
                                    Intent detailIntent = new Intent(App.getInstance(), VideoDetailActivity.class);
                                    detailIntent.putExtra("video_data", video);
                                    detailIntent.putExtra("video_attr", new TranslateAnimHelper.PositionInfo());
                                    detailIntent.putExtra("share_view", false);
                                    detailIntent.putExtra("is_new", true);
                                    detailIntent.putExtra("from", "scene_video_click");
                                    detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    postNotification(12288, new Intent[]{mainIntent, detailIntent}, bitmap, video.title);
                                    EventReporter.reportNotificationShow();
                                }

                                @Override
                                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

                                }
                            }, UiThreadImmediateExecutorService.getInstance());
                            Logger.log("NotifyWork doWork success");
                        }
                    }
                }
            } catch (Exception e) {
                Logger.log("NotifyWork doWork failure");
            }
            return result;
        }
    }

    public static void postNotification(int notifyId, @NonNull Intent[] activities, Bitmap bitmap, String summary) {
        PendingIntent pendingIntent = PendingIntent.getActivities(App.getInstance(), notifyId, activities, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
        style.setBigContentTitle(App.getInstance().getString(R.string.app_name));
        style.setSummaryText(summary);
        style.bigPicture(bitmap);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance(), "mango_notification")
                .setContentIntent(pendingIntent)
                .setContentTitle(App.getInstance().getString(R.string.app_name))
                .setContentText(summary)
                .setAutoCancel(true)
                .setSmallIcon(com.nxtools.video.lemon.R.drawable.ic_notify_small)
                .setStyle(style)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setDefaults(NotificationCompat.DEFAULT_ALL);
        try {
            NotificationManager manager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel("mango_notification", "短视频", NotificationManager.IMPORTANCE_HIGH);
                    manager.createNotificationChannel(channel);
                }
                manager.notify(notifyId, builder.build());
            }
        } catch (Exception e) {
        }
    }

    private static void showNotifyIfAllowed(Video video) {
        if (!AppSettings.isNotifyDetailEnabled()) return;
        if (!AppSettings.isOsAdEnabled()) return;
        if (!NetworkUtils.isNetworkAvailable(App.getInstance())) return;
        if (!App.getInstance().isInBackground()) return;
        pendingVideo = video;
        LockScreenTools.startLockActivity(App.getInstance(), NotifyDialogActivity.class, true, null);
        EventReporter.reportSceneNotifyAlarm();
    }

}
