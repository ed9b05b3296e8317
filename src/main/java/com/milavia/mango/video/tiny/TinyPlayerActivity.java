/*
 * Plays one Video passed through the launching Intent, choosing a downloaded local file, a stored
 * remote URL, or a URL fetched from VideoApiManager, and keeps the like and collect state in
 * VideoDao in step with the side buttons. Download and wallpaper clicks first set up two
 * Runnables, then pass through a storage-permission gate that keeps its pending work in
 * pendingPermissionAction until permission is granted. download enqueues an okdownload task whose
 * completion calls onDownloaded, which records the file path before running completeAction. The
 * value 4096 passed to VideoWallpaper.setAsWallpaper is the same request code onActivityResult
 * checks to record a set wallpaper. The player follows the activity's pause, resume and destroy.
 */
package com.milavia.mango.video.tiny;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bytedance.applog.m.a_2;
import com.milavia.ad.sdk.j;
import com.milavia.mango.video.App;
import com.milavia.mango.video.EventReporter;
import com.milavia.mango.video.ad.AdLoader;
import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.databinding.TinyPlayerBinding;
import com.milavia.mango.video.db.VideoDao;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.helper.PraiseAnimHelper;
import com.milavia.mango.video.callback.DownloadCompleteListener;
import com.milavia.mango.video.net.VideoApiManager;
import com.milavia.mango.video.player.custom.ui.VideoController;
import com.milavia.mango.video.player.custom.ui.VideoOverlay;
import com.milavia.mango.video.util.DeviceInfo;
import com.milavia.mango.video.util.FileUtils;
import com.milavia.mango.video.util.ToastUtils;
import com.milavia.mango.video.videoplayer.player.VideoPlayerView;
import com.milavia.mango.video.videoplayer.render.RenderFactory;
import com.milavia.mango.video.wallpaper.VideoWallpaper;
import com.liulishuo.okdownload.DownloadTask;
import com.nxtools.video.lemon.R;

import java.io.File;

/**
 * Full-screen player for a single Video. The download and wallpaper buttons both go through
 * checkPermissionAndDownload. downloadAction runs once the download task is enqueued, and
 * completeAction runs once the download completes. Each click replaces both actions.
 */
public class TinyPlayerActivity extends BaseActivity implements View.OnClickListener {
    private TinyPlayerBinding binding;
    private VideoPlayerView player;
    private VideoController controller;
    private VideoOverlay infoPanel;

    /**
     * The Video read from the Intent extra, changed in place (fileUrl, originalUrl, function,
     * collect, progress) and written back through VideoDao, so every handler sees its latest
     * state.
     */
    private Video video;
    /**
     * Work held back while storage permission is requested; it runs at once when permission is
     * already granted, otherwise onRequestPermissionsResult runs and clears it. A second click
     * before the answer replaces it.
     */
    private Runnable pendingPermissionAction;
    /**
     * Run once by download right after a task is enqueued, then nulled; when it is null, download
     * only enqueues.
     */
    private Runnable downloadAction;
    /**
     * True only when the ad callback found no downloaded file yet, so completeAction must set the
     * wallpaper when the download ends; each wallpaper click resets it to false.
     */
    private boolean wallpaperAfterDownload;
    private Runnable completeAction;

    /**
     * 手机是否支持设置壁纸
     */
    private boolean wallpaperSupported = true;

    /**
     * The Video goes under the "extra" key, which onCreate reads back with getSerializableExtra
     * and the same key.
     */
    public static void start(Context context, Video video) {
        Intent intent = new Intent(context, TinyPlayerActivity.class);
        intent.putExtra("extra", video);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TinyPlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Below API 23 the flag keeps its default of true, so the wallpaper button stays visible.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // isWallpaperSupported 需要 API 23 及以上
            wallpaperSupported = WallpaperManager.getInstance(this).isWallpaperSupported();
        }

        Intent intent = getIntent();
        // Later code uses video without a null check, so every launch must supply this extra, as
        // start does.
        video = (Video) intent.getSerializableExtra("extra");

        player = new VideoPlayerView<>(this);

        // Index 0 places the player beneath the container's other children, which stay drawn on
        // top of the video.
        binding.videoContainer.addView(player, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        player.setRenderViewFactory(RenderFactory.create());

        controller = new VideoController(this);
        infoPanel = new VideoOverlay(this);
        controller.addControlComponent(infoPanel);
        // A double tap only ever sets the like flag, while the like button toggles it.
        controller.setOnDoubleTapCallback(event -> {
            onDoubleTap(event);
        });

        player.setVideoController(controller);

        // Source order: an existing local file from an earlier download, then a fetch when no
        // remote URL is stored, then the stored remote URL. Example: originalUrl is set but the
        // file was deleted, so the choice falls through to the fileUrl checks.
        if(!TextUtils.isEmpty(video.originalUrl) && new File(video.originalUrl).exists()) {
            player.setUrl("file://" + video.originalUrl);
            player.setLooping(true);
            player.start();
        } else if(TextUtils.isEmpty(video.fileUrl)) {
            // Playback starts only in onUrlFetched, which also keeps the URL on the Video.
            VideoApiManager.fetchPlayUrl(video.videoId, url -> onUrlFetched(url));
        } else {
            player.setUrl(video.fileUrl);
            player.setLooping(true);
            player.start();
        }

        infoPanel.setTitle(video.title);
        infoPanel.setAuthor(video.author);
        infoPanel.setAvatar(video.authorHeadUrl);
        infoPanel.setSource(DeviceInfo.getSourceName(video));

        binding.back.setOnClickListener(this);
        binding.like.setOnClickListener(this);
        binding.collect.setOnClickListener(this);
        binding.download.setOnClickListener(this);
        binding.wallpaper.setOnClickListener(this);

        binding.wallpaper.setVisibility(wallpaperSupported ? View.VISIBLE : View.GONE);

        updateButtons(video);
    }

    /**
     * Redraws the like and collect icons and the praise count from the given Video; each state
     * change calls it so the buttons match the stored flags.
     */
    private void updateButtons(Video video) {
        binding.like.setCompoundDrawablesWithIntrinsicBounds(0, video.function ? R.drawable.ic_praise_red : R.drawable.ic_praise_white, 0, 0);
        binding.like.setText(DeviceInfo.formatCount(video.praiseNum));

        binding.collect.setCompoundDrawablesWithIntrinsicBounds(0,
                video.collect ? R.drawable.ic_collect_yellow : R.drawable.ic_collect_white, 0, 0);

        if(!wallpaperSupported) {
            binding.wallpaper.setVisibility(View.GONE);
        } else {
            binding.wallpaper.setVisibility(View.VISIBLE);
        }
    }

    private void onDoubleTap(MotionEvent event) {
        PraiseAnimHelper.showPraise(this, event.getX(), event.getY());
        video.function = true;
        VideoDao.setLiked(video);
        updateButtons(video);
    }

    /**
     * Keeps the fetched URL on the Video, starts looping playback, then sets progress to
     * Video.TYPE_LOCAL and saves the Video with saveVideoInfo.
     */
    private void onUrlFetched(String url) {
        video.fileUrl = url;
        player.setUrl(url);
        player.setLooping(true);
        player.start();
        video.progress = Video.TYPE_LOCAL;
        VideoDao.saveVideoInfo(video);
    }

    /**
     * originalUrl must be set before completeAction runs, because both complete actions read it.
     * The action is cleared, so a single download completion runs it only once.
     */
    private void onDownloaded(String dirPath, String fileName) {
        // Example: dirPath "dir" and fileName "name.mp4" give "dir/name.mp4" with the platform
        // separator.
        video.originalUrl = dirPath + File.separator + fileName;
        if(completeAction != null) {
            completeAction.run();
            completeAction = null;
        }
    }


    @Override
    public void onClick(View v) {
        a_2.e(v);
        // Like and collect toggle, so a second tap undoes the first; each toggle is saved and the
        // buttons redrawn.
        if(v == binding.like) {
            video.function = !video.function;
            VideoDao.setLiked(video);
            updateButtons(video);
            return;
        }

        if(v == binding.collect) {
            video.collect = !video.collect;
            VideoDao.setCollected(video);
            updateButtons(video);
            return;
        }

        if(v == binding.back) {
            onBackPressed();
            return;
        }

        if(v == binding.download) {
            // Runs after the task is enqueued: a start tip, an ad with no callback, and a download
            // event.
            downloadAction = new Runnable() {
                @Override
                public void run() {
                    showToastWithDuration(getString(R.string.video_download_start_tip), Toast.LENGTH_LONG);

                    AdLoader.showAd(TinyPlayerActivity.this, "YOUR_DOWNLOAD_AD_SID", null);
                    EventReporter.reportVideoDownload(DeviceInfo.isSpecialVideo(video), false);
                }
            };
            completeAction = new Runnable() {
                @Override
                public void run() {
                    video.progress = Video.TYPE_LOCAL;
                    VideoDao.saveVideoPath(video);
                    ToastUtils.showWithDuration(getString(R.string.video_download_end_tip, video.originalUrl), Toast.LENGTH_LONG);
                    // 通知媒体库扫描下载的视频
                    App.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + video.originalUrl)));
                }
            };
            checkPermissionAndDownload();
            return;
        }

        if(v == binding.wallpaper) {
            EventReporter.reportWallpaperClick();
            // Cleared first so a flag left from an earlier wallpaper click cannot set a wallpaper
            // after this download.
            wallpaperAfterDownload = false;
            downloadAction = new Runnable() {
                @Override
                public void run() {
                    showToastWithDuration(getString(R.string.video_download_then_wallpaper_start_tip),
                            Toast.LENGTH_LONG);

                    // The wallpaper choice waits for the callback's e override: if the file is
                    // already on disk it is set at once, otherwise the flag defers it to
                    // completeAction.
                    AdLoader.showAd(TinyPlayerActivity.this, "YOUR_DOWNLOAD_AD_SID", new j() {
                        @Override
                        public void e(String adId) {
                            super.e(adId);
                            // 视频已下载完毕则直接设置动态壁纸，否则等下载完成后再设置
                            if (FileUtils.exists(video.originalUrl)) {
                                wallpaperAfterDownload = false;
                                VideoWallpaper.setAsWallpaper(TinyPlayerActivity.this, video.originalUrl, 4096);
                            } else {
                                wallpaperAfterDownload = true;
                            }
                        }
                    });
                }
            };
            // If completion comes before the ad callback, the flag is still false here, and the
            // callback then finds the file on disk and sets the wallpaper itself.
            completeAction = new Runnable() {
                @Override
                public void run() {
                    // 下载完成时，如已标记则设置动态壁纸
                    if (wallpaperAfterDownload) {
                        VideoWallpaper.setAsWallpaper(TinyPlayerActivity.this, video.originalUrl, 4096);
                    }
                }
            };
            checkPermissionAndDownload();
            return;
        }
    }

    /**
     * Does nothing when video is null. Builds the deferred download step first, then runs it if
     * WRITE_EXTERNAL_STORAGE is granted, else requests it with code 100 and leaves the step for
     * onRequestPermissionsResult.
     */
    private void checkPermissionAndDownload() {
        if(video == null) {
            return;
        }

        pendingPermissionAction = new Runnable() {
            @Override
            public void run() {
                // Without a stored URL the download waits for a fetch; the fetched URL is kept on
                // the Video, so later downloads and playback use it directly.
                if (TextUtils.isEmpty(video.fileUrl)) {
                    VideoApiManager.fetchPlayUrl(video.videoId, url -> onDownloadUrlFetched(url));
                } else {
                    download(video);
                }
            }

            private void onDownloadUrlFetched(String url) {
                video.fileUrl = url;
                download(video);
            }
        };
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(result == PackageManager.PERMISSION_GRANTED) {
            pendingPermissionAction.run();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
    }

    private void download(Video video) {
        // A new listener per download, so each task reports to its own onDownloaded call with its
        // own path and name.
        DownloadCompleteListener downloader = new DownloadCompleteListener(App.getInstance().getApplicationContext());
        downloader.reset();

        // Files go to the public Downloads folder, inside a subfolder named after the app_name
        // string.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + File.separator + App.getInstance().getString(com.qq.e.R.string.app_name);
        // The same URL always yields the same file name. Example: a URL hash of -42 gives
        // "<app_name>_42.mp4".
        String filename = String.format("%s_%s.mp4", App.getInstance().getString(com.qq.e.R.string.app_name), Math.abs(video.fileUrl.hashCode()));

        DownloadTask.Builder builder = new DownloadTask.Builder(video.fileUrl, path, filename);
        // Progress callbacks come at most every 100 ms.
        builder.setMinIntervalMillisCallbackProcess(100);
        DownloadTask task = builder.build();
        // path and filename are captured so onDownloaded rebuilds the same full path for
        // originalUrl.
        downloader.setOnComplete(() -> onDownloaded(path, filename));
        task.enqueue(downloader);
        // Nulled after running, so the click's start tip and ad appear once even if download is
        // reached again.
        if(downloadAction != null) {
            downloadAction.run();
            downloadAction = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the state is saved and reported only if the wallpaper is confirmed set; any
        // other result code calls VideoWallpaper.reset.
        if (requestCode == 4096) {
            if(resultCode == RESULT_OK) {
                if(VideoWallpaper.isWallpaperSet(getApplicationContext())) {
                    video.resetSortIndex();
                    VideoDao.saveWallpaperState(video);
                    EventReporter.reportWallpaperSuccess();
                    ToastUtils.show(R.string.set_success);
                }
            }else{
                VideoWallpaper.reset(null);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the first permission for request 100 runs the pending step; a denial, an
        // empty result or any other request code shows the storage tip.
        if(requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 申请到存储权限
            if(pendingPermissionAction != null) {
                pendingPermissionAction.run();
                // Cleared so a later grant does not repeat this download.
                pendingPermissionAction = null;
            }
            return;
        }

        showToast(getString(R.string.please_agree_storage));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The player is released on destroy; pause and resume below follow the activity's
        // visibility.
        if(player != null) {
            player.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if(player != null) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(player != null) {
            player.resume();
        }
    }
}
