package com.milavia.mango.video.search;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milavia.mango.video.db.AppDatabase;
import com.milavia.mango.video.db.SearchHistoryDao;
import com.milavia.mango.video.entity.SearchHistoryWord;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.home.VideoAdapter;
import com.milavia.mango.video.home.VideoDetailActivity;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.net.Await;
import com.milavia.mango.video.tiny.TinyPlayerActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import localserver.ReplacementServer;

import static com.milavia.mango.video.home.HomeFragmentTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private ReplacementServer server;
    private SearchActivity activity;
    private RecyclerView results;

    @Before
    public void setUp() {
        server = ReplacementServer.start();
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        results = activity.findViewById(R.id.result_recycler_view);
    }

    @After
    public void tearDown() {
        Await.idle();
        server.close();
        AppDatabase.destroyInstance();
    }

    private void search(String keyword) {
        TextView input = activity.findViewById(R.id.search_content);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static ViewGroup tags(RecyclerView words, int row) {
        return words.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tag_layout);
    }

    private Intent clickResult(int position) {
        results.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Result rows that show a video (the others are native ad slots). */
    private int videoRows() {
        int count = 0;
        for (int i = 0; i < results.getAdapter().getItemCount(); i++) {
            count += results.getAdapter().getItemViewType(i) == 0 ? 1 : 0;
        }
        return count;
    }

    @Test
    public void searchSavesTheKeywordShowsResultsPagesOnLoadMoreOpensTheDetailAndCancels() {
        RecyclerView words = activity.findViewById(R.id.search_recycler_view);
        until(() -> tags(words, 0).getChildCount() > 0);
        assertEquals("搞笑视频", ((TextView) tags(words, 0).getChildAt(0)).getText().toString());

        search("搞笑");
        until(() -> videoRows() == 10);
        assertEquals("搞笑", AppDatabase.getInstance().searchHistoryDao().getAll().get(0).keyWord);
        until(() -> tags(words, 1).getChildCount() == 1);
        assertEquals("搞笑", ((TextView) tags(words, 1).getChildAt(0)).getText().toString());

        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        until(() -> refresh.getState() == RefreshState.None);
        // A failed load-more leaves the list; the next one asks for the same page again.
        AppSettings.setApiBaseUrl("http://127.0.0.1:1/");
        assertTrue(refresh.autoLoadMore());
        until(() -> refresh.getState() == RefreshState.None);
        assertEquals(10, videoRows());
        AppSettings.setApiBaseUrl(server.baseUrl());
        assertTrue(refresh.autoLoadMore());
        until(() -> videoRows() == 13);

        Intent detail = clickResult(0);
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("v01", ((Video) detail.getSerializableExtra(VideoDetailActivity.EXTRA_VIDEO)).getVideoId());

        activity.findViewById(R.id.cancel_search).performClick();
        assertEquals(View.GONE, refresh.getVisibility());
        assertEquals(0, results.getAdapter().getItemCount());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.cancel_search).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyKeywordIsRefusedWithItsToast() {
        search("   ");
        assertEquals(activity.getString(R.string.search_empty_char_tips), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) activity.findViewById(R.id.search_content)).getText().toString());
        assertTrue(AppDatabase.getInstance().searchHistoryDao().getAll().isEmpty());
    }

    @Test
    public void theHistoryKeepsTheNewest20UniqueKeywordsUntilCleared() {
        for (int i = 0; i <= 20; i++) {
            search("word" + i);
        }
        search("word20");
        SearchHistoryDao dao = AppDatabase.getInstance().searchHistoryDao();
        List<SearchHistoryWord> history = dao.getAll();
        assertEquals(20, history.size());
        assertEquals("word20", history.get(0).keyWord);
        assertEquals("word1", history.get(19).keyWord);

        RecyclerView words = activity.findViewById(R.id.search_recycler_view);
        until(() -> tags(words, 1).getChildCount() == 20);
        words.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.clear).performClick();
        assertTrue(dao.getAll().isEmpty());
    }

    @Test
    public void aTappedWordIsSearchedAndNoResultsShowTheEmptyView() {
        search("搞笑");
        until(() -> videoRows() == 10);
        RecyclerView words = activity.findViewById(R.id.search_recycler_view);
        until(() -> tags(words, 0).getChildCount() > 0);
        tags(words, 0).getChildAt(0).performClick();
        assertEquals("搞笑视频", ((TextView) activity.findViewById(R.id.search_content)).getText().toString());
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.refresh_layout).getParent();
        until(() -> root.getChildAt(root.getChildCount() - 1) instanceof EmptyView);
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals("搞笑视频", AppDatabase.getInstance().searchHistoryDao().getAll().get(0).keyWord);
    }

    @Test
    public void aLockedVideoOpensAfterTheUnlockAdALocalOneInTheTinyPlayer() {
        search("一秒不笑");
        until(() -> videoRows() == 1);
        View label = results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.label);
        assertEquals(View.VISIBLE, label.getVisibility());
        Intent detail = clickResult(0);
        assertEquals(activity.getString(R.string.video_unlock_prompt), ShadowToast.getTextOfLatestToast());
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertFalse(((Video) detail.getSerializableExtra(VideoDetailActivity.EXTRA_VIDEO)).canShowAd());

        Video local = new Video();
        local.videoId = "local";
        local.progress = Video.TYPE_LOCAL;
        ((VideoAdapter) results.getAdapter()).setVideos(Collections.singletonList(local));
        until(() -> results.findViewHolderForAdapterPosition(0) != null);
        assertEquals(TinyPlayerActivity.class.getName(), clickResult(0).getComponent().getClassName());
    }
}
