package com.milavia.mango.video.news;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.milavia.mango.video.MainActivity;
import com.milavia.mango.video.event.CommentEvent;
import com.milavia.mango.video.net.AppSettings;
import com.nxtools.video.lemon.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The channel news tab (news feed SDK) as MainActivity shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ChannelNewsTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private NewsTabFragment tabs;
    private int comments;

    @Before
    public void setUp() {
        AppSettings.enableDeveloperMode();
        JsonObject config = new JsonObject();
        config.addProperty("baidu_cpu_app_id_news", "news-app");
        AppSettings.applyRemoteConfig(config);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.tab_news).performClick();
        idle();
        tabs = (NewsTabFragment) activity.getSupportFragmentManager().findFragmentByTag("news");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        controller.pause().stop().destroy();
    }

    @Subscribe
    public void onComment(CommentEvent event) {
        comments++;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private NewsListFragment currentList() {
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f.isResumed()) return (NewsListFragment) f;
        }
        return null;
    }

    private static String titleAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.top_text_view)).getText().toString();
    }

    @Test
    public void listShowsPageOneWithAdSlotsAppendsPageTwoAndRefreshesOnRetap() {
        NewsListFragment page = currentList();
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        assertEquals("为您推荐了15条内容", ((TextView) page.getView().findViewById(R.id.refresh_tip)).getText());
        // 15 items with an ad slot after every third.
        assertEquals(20, page.adapter.getItemCount());
        for (int i = 0; i < 20; i++) {
            assertEquals("position " + i, i % 4 == 3 ? 1 : 0, page.adapter.getItemViewType(i));
        }
        assertTrue(titleAt(list, 0).contains("第1页 第1条"));

        int[] inserted = {0};
        page.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += positionStart == 20 ? itemCount : 0;
            }
        });
        ((SmartRefreshLayout) page.getView().findViewById(R.id.refresh_layout)).autoLoadMore();
        idle();
        assertEquals(40, page.adapter.getItemCount());
        assertEquals(20, inserted[0]);
        assertTrue(titleAt(list, 20).contains("第2页 第1条"));

        activity.findViewById(R.id.tab_news).performClick();
        idle();
        assertEquals(20, page.adapter.getItemCount());
        assertTrue(titleAt(list, 0).contains("第1页 第1条"));
    }

    @Test
    public void visibleAdSlotTurnsToAFreshAdEachInterval() {
        RecyclerView list = currentList().getView().findViewById(R.id.recycler_view);
        ViewGroup slot = (ViewGroup) list.findViewHolderForAdapterPosition(3).itemView;
        View shown = slot.getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(AppSettings.getNewsInterval() + 1));
        assertEquals(1, slot.getChildCount());
        assertNotSame(shown, slot.getChildAt(0));
    }

    @Test
    public void firstVisitOfEachChannelAsksForOneInterstitial() {
        TabLayout tabLayout = tabs.getView().findViewById(R.id.tab_layout);
        tabLayout.getTabAt(2).select();
        tabLayout.getTabAt(0).select();
        tabLayout.getTabAt(2).select();
        idle();
        assertEquals(1, comments);
        assertTrue(currentList().adapter.getItemCount() > 0);
    }
}
