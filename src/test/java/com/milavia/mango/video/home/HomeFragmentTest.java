package com.milavia.mango.video.home;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.milavia.mango.video.MainActivity;
import com.milavia.mango.video.db.AppDatabase;
import com.milavia.mango.video.db.VideoDao;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.mine.HistoryActivity;
import com.milavia.mango.video.mine.MeActivity;
import com.milavia.mango.video.mine.MineFragment;
import com.milavia.mango.video.search.SearchActivity;
import com.milavia.mango.video.videoplayer.player.VideoPlayerView;
import com.milavia.mango.video.view.EmptyView;
import com.nxtools.video.lemon.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private ReplacementServer server;

    @Before
    public void setUp() {
        server = ReplacementServer.start();
    }

    @After
    public void tearDown() {
        server.close();
        AppDatabase.destroyInstance();
    }

    /** Runs the main looper and its clock (the refresh layout animates) until done holds. */
    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 2000; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10); // the server's replies arrive in real time
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    private static Fragment firstCategory(MainActivity activity) {
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("home");
        until(() -> home.getChildFragmentManager().findFragmentByTag("f0") != null);
        return home.getChildFragmentManager().findFragmentByTag("f0");
    }

    @Test
    public void homeListsTheFirstCategoryPagesMoreRefreshesOnReTapPlaysAndOpensTheDetail() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(6, tabs.getTabCount());
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        activity.findViewById(R.id.search_bar).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.avatar).performClick();
        Intent me = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeActivity.class.getName(), me.getComponent().getClassName());
        MeActivity meActivity = Robolectric.buildActivity(MeActivity.class, me).setup().get();
        assertTrue(meActivity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MineFragment);
        meActivity.findViewById(R.id.history).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(meActivity).getNextStartedActivity().getComponent().getClassName());
        meActivity.findViewById(R.id.back).performClick();
        assertTrue(meActivity.isFinishing());

        Fragment list = firstCategory(activity);
        RecyclerView recycler = list.getView().findViewById(R.id.recycler_view);
        SmartRefreshLayout refresh = list.getView().findViewById(R.id.refresh_layout);
        until(() -> recycler.getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoLoadMore());
        until(() -> recycler.getAdapter().getItemCount() == 16 && refresh.getState() == RefreshState.None);
        activity.findViewById(R.id.tab_home).performClick();
        until(() -> recycler.getAdapter().getItemCount() == 10);

        RecyclerView.ViewHolder row = recycler.findViewHolderForAdapterPosition(0);
        row.itemView.findViewById(R.id.cover).performClick();
        ViewGroup rowPlayer = row.itemView.findViewById(R.id.player_container);
        until(((VideoPlayerView<?>) rowPlayer.getChildAt(rowPlayer.getChildCount() - 1))::isPlaying);

        String title = ((TextView) row.itemView.findViewById(R.id.title)).getText().toString();
        row.itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        Video video = (Video) intent.getSerializableExtra(VideoDetailActivity.EXTRA_VIDEO);
        assertEquals(title, video.title);

        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) detail.findViewById(R.id.title)).getText().toString());
        ViewGroup detailPlayer = detail.findViewById(R.id.player_container);
        until(((VideoPlayerView<?>) detailPlayer.getChildAt(0))::isPlaying);
        List<Video> history = VideoDao.getHistoryVideos(0, 10);
        assertEquals(video.getVideoId(), history.get(0).getVideoId());
        assertEquals(server.baseUrl() + "media/video/" + video.getVideoId() + ".mp4", history.get(0).fileUrl);
    }

    @Test
    public void aFailedFirstPageOffersARetryThatLoadsIt() {
        server.close();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment list = firstCategory(activity);
        ViewGroup container = list.getView().findViewById(R.id.container);
        until(() -> container.getChildCount() == 2);
        EmptyView retry = (EmptyView) container.getChildAt(1);
        assertEquals(activity.getString(R.string.tap_to_retry), ((TextView) retry.getChildAt(0)).getText().toString());

        server = ReplacementServer.start();
        retry.performClick();
        RecyclerView recycler = list.getView().findViewById(R.id.recycler_view);
        until(() -> recycler.getAdapter().getItemCount() == 10);
        assertEquals(1, container.getChildCount());
    }
}
