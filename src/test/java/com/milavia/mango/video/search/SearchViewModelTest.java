package com.milavia.mango.video.search;

import com.milavia.mango.video.App;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.entity.VideoPage;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.net.Await;
import com.nxtools.video.lemon.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import localserver.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchViewModelTest {

    private ReplacementServer server;

    @Before
    public void setUp() {
        server = ReplacementServer.start();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private VideoPage search(SearchViewModel model, int page, String keyword) {
        model.getSearchResult().setValue(null);
        model.search(page, keyword);
        Await.until(() -> model.getSearchResult().getValue() != null);
        return model.getSearchResult().getValue();
    }

    @Test
    public void searchPagesThroughTitlesAndUnknownWordsFindNothing() {
        SearchViewModel model = new SearchViewModel();
        VideoPage first = search(model, 1, "搞笑");
        VideoPage second = search(model, 2, "搞笑");
        assertEquals(10, first.videos.size());
        assertEquals(2, first.nextPageIndex);
        assertEquals(3, second.videos.size());
        assertEquals(0, second.nextPageIndex);
        for (Video video : second.videos) {
            assertTrue(video.title, video.title.contains("搞笑"));
        }
        assertTrue(search(model, 1, "没有这个词").videos.isEmpty());
    }

    @Test
    public void paidUsersGetTheServersHotWordsOthersTheBuiltInOnes() {
        SearchViewModel unpaid = new SearchViewModel();
        Await.until(() -> unpaid.getHotWords().getValue() != null);
        assertEquals(Arrays.asList(App.getInstance().getResources().getStringArray(R.array.search_hot_words_default)),
                unpaid.getHotWords().getValue());

        AppSettings.enableDeveloperMode();
        SearchViewModel paid = new SearchViewModel();
        Await.until(() -> paid.getHotWords().getValue() != null);
        assertEquals(Arrays.asList("搞笑", "美食教程", "萌宠日常", "旅行风景", "游戏精彩集锦", "迷雾小镇", "健身训练"),
                paid.getHotWords().getValue());
    }
}
