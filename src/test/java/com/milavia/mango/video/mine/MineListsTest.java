package com.milavia.mango.video.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.mango.video.MainActivity;
import com.milavia.mango.video.db.AppDatabase;
import com.milavia.mango.video.db.VideoDao;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.event.FollowEvent;
import com.milavia.mango.video.event.PlayStateEvent;
import com.milavia.mango.video.home.VideoDetailActivity;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.tiny.TinyPlayerActivity;
import com.milavia.mango.video.view.EmptyView;
import com.nxtools.video.lemon.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineListsTest {

    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        AppDatabase.destroyInstance();
    }

    private <T extends Activity> T start(Class<T> type) {
        ActivityController<T> c = Robolectric.buildActivity(type).setup();
        started.add(c);
        idle();
        return c.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static Video saved(String id) {
        Video v = new Video();
        v.videoId = id;
        v.title = "title " + id;
        VideoDao.saveVideoInfo(v);
        return VideoDao.getHistoryVideos(0, 1).get(0);
    }

    private static RecyclerView list(Activity a) {
        return list(a.getWindow().getDecorView());
    }

    private static RecyclerView list(View root) {
        RecyclerView rv = root.findViewById(R.id.recycler_view);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    private static String nextStarted(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void mineTabShowsUserAndWallpaperVideosAndOpensEachScreen() {
        AppSettings.setUserName("Tom");
        AppSettings.setUserSign("hello");
        Video wallpaper = saved("w1");
        wallpaper.resetSortIndex();
        VideoDao.saveWallpaperState(wallpaper);
        saved("plain");

        MainActivity a = start(MainActivity.class);
        a.findViewById(R.id.tab_mine).performClick();
        idle();
        Fragment mine = a.getSupportFragmentManager().findFragmentByTag("me");
        assertTrue(mine.isVisible());
        View v = mine.getView();
        assertEquals("Tom", ((TextView) v.findViewById(R.id.name)).getText().toString());
        assertEquals("hello", ((TextView) v.findViewById(R.id.sign)).getText().toString());
        assertEquals(1, list(v).getAdapter().getItemCount());

        AppSettings.setUserName("Ann");
        EventBus.getDefault().post(new FollowEvent());
        assertEquals("Ann", ((TextView) v.findViewById(R.id.name)).getText().toString());

        while (nextStarted(a) != null) ;
        int[] ids = {R.id.avatar_area, R.id.history, R.id.collect, R.id.download_record, R.id.setting, R.id.about};
        Class<?>[] screens = {UserInfoActivity.class, HistoryActivity.class, CollectActivity.class,
                DownloadRecordActivity.class, SettingsActivity.class, AboutActivity.class};
        for (int i = 0; i < ids.length; i++) {
            v.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(a));
        }
    }

    @Test
    public void historyPagesByTwentyAndEditModeDeletesTheSelectedRows() {
        for (int i = 0; i < 25; i++) saved("v" + i);
        HistoryActivity a = start(HistoryActivity.class);
        RecyclerView rv = list(a);
        assertEquals(20, rv.getAdapter().getItemCount());
        ((SmartRefreshLayout) a.findViewById(R.id.refresh_layout)).autoLoadMore();
        idle();
        assertEquals(25, rv.getAdapter().getItemCount());

        TextView edit = a.findViewById(R.id.edit);
        View delete = a.findViewById(R.id.delete);
        edit.performClick();
        assertEquals(a.getString(R.string.done), edit.getText().toString());
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertFalse(delete.isEnabled());
        View selectAll = a.findViewById(R.id.select_all);
        selectAll.performClick();
        selectAll.performClick();
        assertFalse(delete.isEnabled());
        selectAll.performClick();
        assertTrue(delete.isEnabled());
        delete.performClick();
        idle();

        assertEquals(0, rv.getAdapter().getItemCount());
        assertTrue(VideoDao.getHistoryVideos(0, 100).isEmpty());
        ViewGroup container = a.findViewById(R.id.container);
        assertTrue(container.getChildAt(container.getChildCount() - 1) instanceof EmptyView);
    }

    @Test
    public void aRowOpensTheTinyPlayerForALocalVideoElseTheDetail() {
        Video local = saved("local");
        local.progress = Video.TYPE_LOCAL;
        VideoDao.saveVideoPath(local);
        saved("online");
        HistoryActivity a = start(HistoryActivity.class);
        RecyclerView rv = list(a);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(VideoDetailActivity.class.getName(), nextStarted(a));
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(TinyPlayerActivity.class.getName(), nextStarted(a));
    }

    @Test
    public void collectListReloadsOnPlayStateEvent() {
        List<Video> collected = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            Video v = saved("c" + i);
            v.collect = true;
            VideoDao.setCollected(v);
            collected.add(v);
        }
        saved("other");
        CollectActivity a = start(CollectActivity.class);
        RecyclerView rv = list(a);
        ((SmartRefreshLayout) a.findViewById(R.id.refresh_layout)).autoLoadMore();
        idle();
        assertEquals(25, rv.getAdapter().getItemCount());

        // The event reloads every page shown so far, down to the empty view.
        for (int i = 0; i < 25; i++) {
            collected.get(i).collect = false;
            VideoDao.setCollected(collected.get(i));
            EventBus.getDefault().post(new PlayStateEvent());
            assertEquals(24 - i, rv.getAdapter().getItemCount());
        }
        ViewGroup container = a.findViewById(R.id.container);
        assertTrue(container.getChildAt(container.getChildCount() - 1) instanceof EmptyView);
    }

    @Test
    public void deletingADownloadRemovesItsFileAndClearsItsPath() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "d1.mp4");
        assertTrue(file.createNewFile());
        Video v = saved("d1");
        v.originalUrl = file.getAbsolutePath();
        v.progress = Video.TYPE_LOCAL;
        VideoDao.saveVideoPath(v);
        saved("not downloaded");

        DownloadRecordActivity a = start(DownloadRecordActivity.class);
        RecyclerView rv = list(a);
        assertEquals(1, rv.getAdapter().getItemCount());
        a.findViewById(R.id.edit).performClick();
        a.findViewById(R.id.select_all).performClick();
        a.findViewById(R.id.delete).performClick();
        assertEquals(0, rv.getAdapter().getItemCount());

        for (int i = 0; i < 100 && (file.exists() || !VideoDao.getDownloadVideos(0, 20).isEmpty()); i++) {
            Thread.sleep(20);
        }
        assertFalse(file.exists());
        assertTrue(VideoDao.getDownloadVideos(0, 20).isEmpty());
        assertNull(VideoDao.getHistoryVideos(0, 20).get(1).originalUrl);
    }
}
