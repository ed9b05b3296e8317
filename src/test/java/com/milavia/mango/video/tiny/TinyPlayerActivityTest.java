package com.milavia.mango.video.tiny;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.milavia.mango.video.db.AppDatabase;
import com.milavia.mango.video.db.VideoDao;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.net.Await;
import com.milavia.mango.video.wallpaper.VideoWallpaper;
import com.nxtools.video.lemon.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import localserver.ReplacementServer;
import xyz.doikki.videoplayer.player.BaseVideoView;

import static com.milavia.mango.video.tiny.TinyVideoFragmentTest.doubleTap;
import static com.milavia.mango.video.tiny.TinyVideoFragmentTest.setAppWallpaper;
import static com.milavia.mango.video.tiny.TinyVideoFragmentTest.stored;
import static com.milavia.mango.video.tiny.TinyVideoFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TinyPlayerActivityTest {
    private ReplacementServer server;

    @Before
    public void setUp() {
        server = ReplacementServer.start();
        Robolectric.setupContentProvider(OkDownloadProvider.class);
    }

    @After
    public void tearDown() {
        server.close();
        AppDatabase.destroyInstance();
    }

    private static Video video(String id, String originalUrl, String fileUrl) {
        Video video = new Video();
        video.videoId = id;
        video.title = "title " + id;
        video.originalUrl = originalUrl;
        video.fileUrl = fileUrl;
        return video;
    }

    private static TinyPlayerActivity open(Video video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TinyPlayerActivity.class).putExtra("extra", video);
        return Robolectric.buildActivity(TinyPlayerActivity.class, intent).setup().get();
    }

    private static BaseVideoView<?> player(Activity activity) {
        return (BaseVideoView<?>) ((ViewGroup) activity.findViewById(R.id.video_container)).getChildAt(0);
    }

    private static String url(Activity activity) {
        return ReflectionHelpers.getField(player(activity), "mUrl");
    }

    @Test
    public void playsLocalFileBeforeUrlBeforeLookupAndLikes() throws Exception {
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "v03.mp4");
        Files.write(local.toPath(), new byte[]{1});
        String remote = server.baseUrl() + "media/video/v03.mp4";

        TinyPlayerActivity activity = open(video("v03", local.getAbsolutePath(), remote));
        waitFor(() -> player(activity).getCurrentPlayState() == BaseVideoView.STATE_PLAYING);
        assertEquals("file://" + local.getAbsolutePath(), url(activity));
        assertEquals(remote, url(open(video("v03", "/missing.mp4", remote))));
        TinyPlayerActivity lookedUp = open(video("v05", null, null));
        Await.until(() -> url(lookedUp) != null);
        assertEquals(server.baseUrl() + "media/video/v05.mp4", url(lookedUp));
        assertEquals(url(lookedUp), stored("v05").fileUrl);

        activity.findViewById(R.id.like).performClick();
        assertTrue(stored("v03").function);
        activity.findViewById(R.id.like).performClick();
        assertFalse(stored("v03").function);
        doubleTap(player(activity));
        doubleTap(player(activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stored("v03").function);
    }

    @Test
    public void downloadSavesThePathAndWallpaperResultMarksOrClears() {
        TinyPlayerActivity activity = open(video("v07", null, server.baseUrl() + "media/video/v07.mp4"));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.download).performClick();
        Await.until(() -> !VideoDao.getDownloadVideos(0, 10).isEmpty());
        String path = VideoDao.getDownloadVideos(0, 10).get(0).originalUrl;
        assertTrue(new File(path).isFile());

        activity.findViewById(R.id.wallpaper).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4096, picker.requestCode);
        assertEquals(path, VideoWallpaper.getVideoPath());

        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, null);
        assertEquals(0, stored("v07").sortIndex); // not the current wallpaper yet
        setAppWallpaper(activity);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, null);
        assertEquals(1, stored("v07").sortIndex);
        assertEquals(activity.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals("", VideoWallpaper.getVideoPath());
    }

    @Test
    public void failedDownloadSavesNothing() throws Exception {
        TinyPlayerActivity activity = open(video("v07", null, server.baseUrl() + "media/none.bin"));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.download).performClick();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(VideoDao.getDownloadVideos(0, 10).isEmpty());
        assertEquals(activity.getString(R.string.video_download_start_tip), ShadowToast.getTextOfLatestToast());
    }
}
