package com.milavia.mango.video.wallpaper;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.milavia.mango.video.App;
import com.milavia.mango.video.util.Logger;

import java.io.IOException;

/**
 * The app's live wallpaper: plays the stored video (or assets/wallpaper.mp4 when none is stored),
 * muted and looping. The static helpers store the video and open the system chooser for it.
 */
public class VideoWallpaper extends WallpaperService {
    private static final String PREFS = "video_wallpaper";
    private static final String KEY_PATH = "video_path";

    /** Opens the live-wallpaper chooser at this wallpaper; false when no chooser could be opened. */
    public static boolean startWallpaperPicker(Activity activity, int requestCode) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, VideoWallpaper.class));
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivityForResult(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), requestCode);
                return true;
            } catch (ActivityNotFoundException e2) {
                return false;
            }
        }
    }

    /** Stores the video, then opens the chooser. */
    public static void setAsWallpaper(Activity activity, String videoPath, int requestCode) {
        reset(videoPath);
        startWallpaperPicker(activity, requestCode);
    }

    /** True when this wallpaper is the current one. */
    public static boolean isWallpaperSet(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && context.getPackageName().equals(info.getPackageName())
                && VideoWallpaper.class.getName().equals(info.getServiceName());
    }

    /** Stores the video path; null clears it. */
    public static void reset(String path) {
        prefs().edit().putString(KEY_PATH, path).apply();
    }

    public static String getVideoPath() {
        return prefs().getString(KEY_PATH, "");
    }

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    private class VideoEngine extends Engine {
        private MediaPlayer mediaPlayer;
        private boolean prepared;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setSurface(holder.getSurface());
            mediaPlayer.setLooping(true);
            mediaPlayer.setVolume(0f, 0f);
            mediaPlayer.setOnPreparedListener(player -> {
                prepared = true;
                if (isVisible()) {
                    player.start();
                }
            });
            try {
                String path = getVideoPath();
                if (TextUtils.isEmpty(path)) {
                    try (AssetFileDescriptor fd = getAssets().openFd("wallpaper.mp4")) {
                        mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                    }
                } else {
                    mediaPlayer.setDataSource(path);
                }
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                Logger.log("wallpaper video not readable: " + e);
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (!prepared) return;
            if (visible) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
                prepared = false;
            }
        }
    }
}
