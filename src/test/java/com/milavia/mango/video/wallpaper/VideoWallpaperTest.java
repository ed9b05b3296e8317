package com.milavia.mango.video.wallpaper;

import android.media.MediaPlayer;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperTest {

    @Test
    public void engineLoopsTheStoredVideoMutedWhileVisible() {
        String path = "/sdcard/Download/wallpaper.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        VideoWallpaper.reset(path);
        WallpaperService.Engine engine = Robolectric.buildService(VideoWallpaper.class).create().get().onCreateEngine();

        engine.onSurfaceCreated(engine.getSurfaceHolder());
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer player = ReflectionHelpers.getField(engine, "mediaPlayer");
        assertEquals(DataSource.toDataSource(path), shadowOf(player).getDataSource());
        assertTrue(player.isLooping());
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        engine.onVisibilityChanged(true);
        assertTrue(player.isPlaying());
        engine.onVisibilityChanged(false);
        assertFalse(player.isPlaying());
    }
}
