package com.milavia.mango.video.tiny;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.milavia.mango.video.MainActivity;
import com.milavia.mango.video.db.AppDatabase;
import com.milavia.mango.video.db.VideoDao;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.event.ShareEvent;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.net.Await;
import com.milavia.mango.video.net.VideoApiManager;
import com.milavia.mango.video.player.custom.ui.TinyVideoView;
import com.milavia.mango.video.view.EmptyView;
import com.milavia.mango.video.wallpaper.VideoWallpaper;
import com.nxtools.video.lemon.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static xyz.doikki.videoplayer.player.BaseVideoView.STATE_PAUSED;
import static xyz.doikki.videoplayer.player.BaseVideoView.STATE_PLAYING;

/** The tiny tab of MainActivity, shown here by developer mode (set from test code only). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class TinyVideoFragmentTest {
    private ReplacementServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        server = ReplacementServer.start();
        AppSettings.enableDeveloperMode();
        // A device starts okdownload's provider from the manifest; Robolectric starts none.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.close();
        AppDatabase.destroyInstance();
    }

    /** Runs the main looper, its clock included, until done holds (at most ~15 s). */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_DOWN, 100, 200, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100 + 30, MotionEvent.ACTION_UP, 100, 200, 0));
        }
    }

    static Video stored(String videoId) {
        for (Video video : VideoDao.getHistoryVideos(0, 100)) {
            if (video.videoId.equals(videoId)) return video;
        }
        return null;
    }

    private void openTinyTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.tab_tiny).performClick();
        list = fragment().getView().findViewById(R.id.recycler_view);
    }

    private TinyVideoFragment fragment() {
        return (TinyVideoFragment) activity.getSupportFragmentManager().findFragmentByTag("tiny");
    }

    private List<String> videoIds() {
        List<String> ids = new ArrayList<>();
        for (Video video : ((VideoListAdapter) list.getAdapter()).getVideos()) {
            if (!video.isSelected()) ids.add(video.videoId);
        }
        return ids;
    }

    private View page() {
        return list.getChildAt(0);
    }

    private TinyVideoView player() {
        return page().findViewById(R.id.video_view);
    }

    private void awaitPlaying() {
        waitFor(() -> list.getChildCount() > 0 && player() != null && player().getCurrentPlayState() == STATE_PLAYING);
    }

    /** A quick swipe to the next (1) or previous (-1) video page, ad pages passed over; no reply runs meanwhile. */
    private void swipe(int direction) {
        do {
            list.scrollBy(0, direction * list.getHeight());
            list.getLayoutManager().onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        } while (list.getChildViewHolder(page()) instanceof VideoListAdapter.AdViewHolder);
    }

    @Test
    public void urlsThatArriveAfterTheirPageWasLeftStayWithTheirOwnVideos() throws Exception {
        openTinyTab();
        awaitPlaying();
        for (int i = 0; i < 6; i++) swipe(1);
        while (VideoApiManager.getHttpClient().dispatcher().runningCallsCount() > 0) Thread.sleep(10);
        while (list.getChildAdapterPosition(page()) > 0) swipe(-1);
        Await.idle();
        String url = server.baseUrl() + "media/video/v01.mp4";
        assertEquals(url, ReflectionHelpers.getField(player(), "mUrl"));
        assertEquals(url, ((VideoListAdapter) list.getAdapter()).getVideo(0).fileUrl);
        assertEquals(STATE_PLAYING, player().getCurrentPlayState());
    }

    @Test
    public void feedPlaysPageOneThenAppendsPageTwoAndFollowsPagesAndScreen() {
        openTinyTab();
        awaitPlaying();
        assertEquals("v01", videoIds().get(0));
        assertEquals(10, videoIds().size());
        String url = server.baseUrl() + "media/video/v01.mp4";
        assertEquals(url, ReflectionHelpers.getField(player(), "mUrl"));
        // the row's own URL lookup may answer after the page's: the same URL leaves it playing
        player().setUrl(url);
        assertEquals(STATE_PLAYING, player().getCurrentPlayState());
        assertEquals(2, AppSettings.getTinyPageIndex());

        ((SmartRefreshLayout) fragment().getView().findViewById(R.id.refresh_layout)).autoLoadMore();
        waitFor(() -> videoIds().size() == 20);
        assertEquals("v11", videoIds().get(10));
        assertEquals(3, AppSettings.getTinyPageIndex());

        TinyVideoView first = player();
        int next = 1;
        while (((VideoListAdapter) list.getAdapter()).getVideo(next).isSelected()) next++;
        list.smoothScrollToPosition(next);
        waitFor(() -> player() != first && player().getCurrentPlayState() == STATE_PLAYING);
        assertEquals(STATE_PAUSED, first.getCurrentPlayState());

        controller.pause();
        assertEquals(STATE_PAUSED, player().getCurrentPlayState());
        controller.resume();
        assertEquals(STATE_PLAYING, player().getCurrentPlayState());
    }

    @Test
    public void storedCursorChoosesThePageAndRetapRefreshesFromTheNewCursor() {
        AppSettings.setTinyPageIndex(4);
        openTinyTab();
        awaitPlaying();
        assertEquals("v31", videoIds().get(0));
        assertEquals(6, videoIds().size());
        assertEquals(0, AppSettings.getTinyPageIndex());

        EventBus.getDefault().post(new ShareEvent());
        waitFor(() -> videoIds().get(0).equals("v01"));
        assertEquals(10, videoIds().size());
        assertEquals(2, AppSettings.getTinyPageIndex());
    }

    @Test
    public void failedLoadShowsRetryAndTapReloads() {
        server.close();
        openTinyTab();
        ViewGroup root = (ViewGroup) fragment().getView();
        waitFor(() -> root.getChildAt(root.getChildCount() - 1) instanceof EmptyView);
        View retry = root.getChildAt(root.getChildCount() - 1);

        server = ReplacementServer.start();
        retry.performClick();
        awaitPlaying();
        assertEquals(10, videoIds().size());
        assertFalse(root.getChildAt(root.getChildCount() - 1) instanceof EmptyView);
    }

    @Test
    public void likeAndCollectToggleAndDoubleTapLikesWithHeart() {
        openTinyTab();
        awaitPlaying();
        View like = page().findViewById(R.id.like);
        like.performClick();
        assertTrue(stored("v01").function);
        like.performClick();
        assertFalse(stored("v01").function);
        page().findViewById(R.id.collect).performClick();
        assertEquals("v01", VideoDao.getCollectVideos(0, 10).get(0).videoId);

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int children = decor.getChildCount();
        doubleTap(player());
        assertTrue(decor.getChildAt(children) instanceof ImageView);
        assertTrue(stored("v01").function);
    }

    @Test
    public void downloadAsksForStorageThenSavesThePathWithTheVideo() throws Exception {
        openTinyTab();
        awaitPlaying();
        page().findViewById(R.id.more).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        fragment().onRequestPermissionsResult(100, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.please_agree_storage), ShadowToast.getTextOfLatestToast());
        assertTrue(VideoDao.getDownloadVideos(0, 10).isEmpty());

        shadowOf(activity.getApplication()).grantPermissions(storage);
        fragment().onRequestPermissionsResult(100, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        Await.until(() -> !VideoDao.getDownloadVideos(0, 10).isEmpty());
        Video saved = VideoDao.getDownloadVideos(0, 10).get(0);
        String url = server.baseUrl() + "media/video/v01.mp4";
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "柠檬视频/柠檬视频_" + Math.abs(url.hashCode()) + ".mp4");
        assertEquals("v01", saved.videoId);
        assertEquals(file.getAbsolutePath(), saved.originalUrl);
        assertEquals("placeholder video /media/video/v01.mp4", new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"));
        assertEquals(activity.getString(R.string.video_download_end_tip, file.getAbsolutePath()), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadEndingOnAnotherPageSavesThePathWithTheTappedVideo() {
        openTinyTab();
        awaitPlaying();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page().findViewById(R.id.more).performClick();
        swipe(1);
        Await.until(() -> !VideoDao.getDownloadVideos(0, 10).isEmpty());
        assertEquals(1, VideoDao.getDownloadVideos(0, 10).size());
        assertEquals("v01", VideoDao.getDownloadVideos(0, 10).get(0).videoId);
    }

    @Test
    public void wallpaperDownloadsOpensThePickerAndResultOkMarksTheVideo() {
        openTinyTab();
        awaitPlaying();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        while (shadowOf(activity).getNextStartedActivityForResult() != null) ;
        page().findViewById(R.id.wallpaper_img).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4096, picker.requestCode);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.intent.getAction());
        assertEquals(new ComponentName(activity, VideoWallpaper.class),
                picker.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(new File(VideoWallpaper.getVideoPath()).exists());
        assertTrue(stored("v01") == null || stored("v01").sortIndex != 1);

        setAppWallpaper(activity);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, stored("v01").sortIndex);
        assertEquals(activity.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
    }

    /** What the system picker does on a device: makes the app's service the live wallpaper. */
    static void setAppWallpaper(Activity activity) {
        shadowOf(activity.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        try {
            WallpaperManager.getInstance(activity).setWallpaperComponent(new ComponentName(activity, VideoWallpaper.class));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
