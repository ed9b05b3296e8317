/*
 * Fetches hot words and pages of search results from the video API and publishes each outcome
 * through a lazily created LiveData, which SearchViewModel passes on to the screen. Errors are
 * published as null on both channels, so observers tell a failure from an empty answer by
 * nullness. For paid users, hot words are merged from the default and trending lists and
 * deduplicated; other users get a fixed string array from resources once a non-null response
 * arrives.
 */
package com.milavia.mango.video.search;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.milavia.mango.video.App;
import com.milavia.mango.video.entity.ChannelConfig;
import com.milavia.mango.video.entity.SearchWord;
import com.milavia.mango.video.entity.VideoPage;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.net.ResultCallback;
import com.milavia.mango.video.net.VideoApiManager;
import com.nxtools.video.lemon.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchRepository {
    private MutableLiveData<List<String>> hotWordsLiveData;
    private MutableLiveData<VideoPage> resultLiveData;

    /**
     * 去除热搜词的重复内容
     *
     * @param list 热搜词列表
     * @return 去重之后的热搜词列表
     */
    private List<String> removeDuplicates(List<String> list) {
        // Keeps the first occurrence of each word in its original order, e.g. [a, b, a, c] becomes
        // [a, b, c]; Set.add returns false for a repeat, which skips it.
        Set<String> set;
        List<String> newList;
        set = new HashSet<String>();
        newList = new ArrayList<String>();
        for (String element : list) {
            if (set.add(element)) {
                newList.add(element);
            }
        }
        return newList;
    }

    protected void loadHotWords() {
        VideoApiManager.enqueueCall(VideoApiManager.getApiService().getSearchHotWords(), new ResultCallback<ChannelConfig>() {
            @Override
            public void onError(@Nullable Throwable error, boolean canceled) {
                getHotWordsLiveData().setValue(null);
            }

            @Override
            public void onSuccess(@Nullable ChannelConfig result) {
                // A null response publishes nothing, so the previous hot words stay.
                if (result != null) {
                    List<SearchWord> searchWords;
                    // When the default list has items it is used directly, so trending words are
                    // appended into the response object's own list.
                    if (result.defaultList.isEmpty()) {
                        searchWords = new ArrayList<>();
                    } else {
                        searchWords = result.defaultList;
                    }
                    List<SearchWord> trending = result.trendingList;
                    if (trending != null && !trending.isEmpty()) {
                        searchWords.addAll(result.trendingList);
                    }
                    // Paid users see the server words, deduplicated; an empty merged list
                    // publishes an empty list, which HotWordAdapter collapses.
                    if (AppSettings.isPaidUser()) {
                        List<String> hotList = new ArrayList<>();
                        if (searchWords.isEmpty()) {
                            getHotWordsLiveData().setValue(hotList);
                        } else {
                            for (SearchWord word : searchWords) {
                                hotList.add(word.word);
                            }
                            getHotWordsLiveData().setValue(removeDuplicates(hotList));
                        }
                    } else {
                        // Other users get the bundled default words, copied into a mutable list.
                        String[] defaultWords = App.getInstance().getResources().getStringArray(R.array.search_hot_words_default);
                        getHotWordsLiveData().setValue(new ArrayList<>(Arrays.asList(defaultWords)));
                    }
                }
            }
        });
    }

    /**
     * Created on the first call, so the view model and the network callbacks share one instance.
     */
    public MutableLiveData<List<String>> getHotWordsLiveData() {
        if (hotWordsLiveData == null) {
            hotWordsLiveData = new MutableLiveData<>();
        }
        return hotWordsLiveData;
    }

    public MutableLiveData<VideoPage> getResultLiveData() {
        if (resultLiveData == null) {
            resultLiveData = new MutableLiveData<>();
        }
        return resultLiveData;
    }

    protected void searchVideos(int page, String keyword) {
        // Requests pages of 10 videos for the keyword; onSuccess may also publish null, which the
        // activity handles like an error.
        VideoApiManager.enqueueCall(VideoApiManager.getApiService().searchVideos(keyword, page, 10),
                new ResultCallback<VideoPage>() {
                    @Override
                    public void onError(@Nullable Throwable error, boolean canceled) {
                        getResultLiveData().setValue(null);
                    }

                    @Override
                    public void onSuccess(@Nullable VideoPage result) {
                        getResultLiveData().setValue(result);
                    }
                });
    }
}
