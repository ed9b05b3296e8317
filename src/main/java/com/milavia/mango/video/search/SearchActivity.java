/*
 * Runs the search screen: a typed or tapped word is saved to search history and sent to
 * SearchViewModel as page 1, and result pages that arrive through LiveData fill VideoAdapter in
 * the result list. Hot words and history sit in a separate list driven by HotWordAdapter, whose
 * word taps go through searchWord into the same search path. The fields keyword, page and
 * newSearch are shared by search and onSearchResult, so a response is either applied as a new list
 * or appended as a page, depending on the mode of the latest request. Loading more asks for page +
 * 1, and tapping a video opens a player or the detail screen, in some cases after an ad.
 */
package com.milavia.mango.video.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.applog.m.a_2;
import com.milavia.mango.video.ad.AdListener;
import com.milavia.mango.video.ad.AdLoader;
import com.milavia.mango.video.ad.NativeAdManager;
import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.databinding.SearchBinding;
import com.milavia.mango.video.db.AppDatabase;
import com.milavia.mango.video.entity.SearchHistoryWord;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.entity.VideoPage;
import com.milavia.mango.video.helper.TranslateAnimHelper.PositionInfo;
import com.milavia.mango.video.home.VideoAdapter;
import com.milavia.mango.video.home.VideoDetailActivity;
import com.milavia.mango.video.listener.ItemClickListener;
import com.milavia.mango.video.tiny.TinyPlayerActivity;
import com.milavia.mango.video.util.DeviceInfo;
import com.milavia.mango.video.util.ToastUtils;
import com.milavia.mango.video.util.WindowUtils;
import com.milavia.mango.video.view.EmptyView;
import com.milavia.mango.video.view.refresh.RefreshFooterView;
import com.milavia.mango.video.view.refresh.RefreshHeaderView;
import com.nxtools.video.lemon.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class SearchActivity extends BaseActivity {
    private SearchBinding binding;

    private HotWordAdapter hotWordAdapter;
    private VideoAdapter videoAdapter;
    private EmptyView emptyView;
    private SearchViewModel viewModel;

    /**
     * Set once any result page arrives; it decides whether the cancel button clears results or
     * leaves the screen.
     */
    private boolean searched = false;

    /**
     * Page number of the latest request, starting at 1; onSearchResult steps it back when a
     * load-more fails.
     */
    private int page = 1;

    /**
     * Mode of the most recent request, read when its response arrives to choose between replacing
     * the list and appending to it.
     */
    private boolean newSearch = true;

    /**
     * Text of the current search; load-more reuses it, so editing the box without submitting does
     * not change later pages.
     */
    private String keyword = "";

    /**
     * 搜索框监听
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the IME search action is handled; returning false for other actions leaves them
            // to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = v.getText().toString();
                // Blank or whitespace-only input, e.g. three spaces, shows a toast and empties the
                // box instead of searching; returning true still consumes the action.
                if (keyword == null || keyword.length() == 0 || keyword.trim().length() == 0) {
                    ToastUtils.show(R.string.search_empty_char_tips);
                    binding.searchContent.setText("");
                    return true;
                }
                WindowUtils.hideKeyboard(SearchActivity.this);
                search(true);
                return true;
            }
            return false;
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            a_2.e(v);
            // Cancel first clears results if a search has produced any, and only leaves the screen
            // when there is nothing to clear.
            if (v == binding.cancelSearch) {
                if (searched) {
                    clearSearch();
                } else {
                    onBackPressed();
                }
            }
        }
    };

    /**
     * Runs a hot-word or history tap as if it had been typed: the box shows the word with the
     * cursor at its end, then a new search starts.
     */
    private void searchWord(String text) {
        keyword = text;
        WindowUtils.hideKeyboard(SearchActivity.this);
        binding.searchContent.requestFocus();
        binding.searchContent.setText(text);
        binding.searchContent.setSelection(text.length());
        search(true);
    }

    /**
     * Load-more from the refresh footer continues the current keyword with the next page.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        search(false);
    }

    private void onBackClick(View v) {
        a_2.e(v);
        onBackPressed();
    }

    /**
     * A null value, which the repository posts when the hot-word request fails, leaves the shown
     * hot words unchanged.
     */
    private void updateHotWords(List<String> hotwords) {
        if (hotwords != null) {
            hotWordAdapter.setHotWords(hotwords);
        }
    }

    /**
     * 搜索返回
     *
     * @param videoPage 返回结果
     */
    private void onSearchResult(VideoPage videoPage) {
        // The spinner is hidden even when the activity is finishing; nothing else is touched in
        // that case.
        binding.searchLoading.hide();
        if (isFinishingOrDestroyed()) {
            return;
        }
        // A null page means the request failed, because the repository posts null from its error
        // callback.
        if (videoPage != null) {
            searched = true;
            List<Video> videos = videoPage.videos;
            if (videos != null && !videos.isEmpty()) {
                videos = DeviceInfo.processVideos(videoPage.videos);
                // A first page replaces the list and scrolls to the top; later pages are appended.
                // An empty first page clears the list; an empty later page changes nothing.
                if (newSearch) {
                    videoAdapter.setVideos(videos);
                    binding.resultRecyclerView.scrollToPosition(0);
                } else {
                    videoAdapter.appendVideos(videos);
                }
            } else if (newSearch) {
                videoAdapter.setVideos(null);
            }
        } else if (!newSearch) {
            // The failed page is asked for again on the next load-more.
            page--;
        }
        // The footer is released on every path, success or failure, so a later load-more can
        // start; the empty view is then recomputed from the adapter count.
        binding.refreshLayout.finishLoadMore();
        updateEmptyView(false);
    }

    /**
     * 视频item的点击事件
     */
    private ItemClickListener<Video> videoClickListener = new ItemClickListener<Video>() {
        @Override
        public void onItemClick(Video video, int position) {
            onVideoClick(video, position);
        }
    };

    /**
     * Local videos (progress equal to Video.TYPE_LOCAL) open in the small player; other videos
     * open the detail screen, going through an ad first when canShowAd allows it.
     */
    private void onVideoClick(Video video, int position) {
        if (video.progress == Video.TYPE_LOCAL) {
            TinyPlayerActivity.start(SearchActivity.this, video);
        } else {
            if (video.canShowAd()) {
                showToast(getString(R.string.video_unlock_prompt));
                // The override of c shows an unlock-failed toast; the override of e marks the
                // video finished, refreshes its row at the same position and then opens the detail
                // screen.
                AdLoader.showAd(this, "YOUR_UNLOCK_AD_SID", new com.milavia.ad.sdk.j() {
                    @Override
                    public void c(String error) {
                        super.c(error);
                        showToast(getString(R.string.video_unlock_failed));
                    }

                    @Override
                    public void e(String adSourceId) {
                        super.e(adSourceId);
                        video.markFinished();
                        videoAdapter.updateVideo(position, video);
                        VideoDetailActivity.start(SearchActivity.this, video, new PositionInfo(), false, true);
                    }
                });
            } else {
                VideoDetailActivity.start(SearchActivity.this, video, new PositionInfo(), false, true);
            }
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.searchContent.requestFocus();
        WindowUtils.showKeyboard(this);
        initRecyclerViews();
        bindListeners();
        initViewModel();
        NativeAdManager.getInstance().preload(this, "YOUR_SEARCH_NATIVE_AD_SID");
        // When a native ad becomes ready, a notifyDataSetChanged is posted to the result list so
        // ad slots can fill; nothing happens if the list is empty or the screen is closing.
        NativeAdManager.getInstance().addListener(new AdListener() {
            @Override
            public void onAdReady(String type) {
                if (isFinishingOrDestroyed() || videoAdapter.getItemCount() <= 0) {
                    return;
                }
                binding.resultRecyclerView.post(videoAdapter::notifyDataSetChanged);
            }
        });
    }

    /**
     * Always removes any previous empty view first, so at most one is attached. With removeOnly set to
     * true it only removes it, which clearSearch uses before hiding the list.
     */
    private void updateEmptyView(boolean removeOnly) {
        // The result area is made visible again on each call, undoing the GONE that clearSearch
        // sets.
        binding.refreshLayout.setVisibility(View.VISIBLE);
        if (emptyView != null) {
            binding.getRoot().removeView(emptyView);
            emptyView = null;
        }
        if (removeOnly) {
            return;
        }
        // An empty view is added only when the adapter holds no items, e.g. after an empty first
        // page.
        if (videoAdapter.getItemCount() == 0) {
            emptyView = new EmptyView(this);
            emptyView.setText(getString(R.string.no_data_now));
            // The view fills the root in both directions.
            binding.getRoot().addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Every request goes through here: a new search resets page to 1, shows the spinner and saves
     * the keyword, while a load-more bumps page, so three load-mores after a new search ask for
     * page 4.
     */
    private void search(boolean isNewSearch) {
        newSearch = isNewSearch;
        if (isNewSearch) {
            binding.searchLoading.show();
            saveKeyword();
        }
        page = isNewSearch ? 1 : (page + 1);
        if (viewModel != null) {
            // Repeats the editor's blank-text guard for the searchWord and load-more paths; in
            // that case no request is sent.
            if (keyword.isEmpty() || keyword.trim().isEmpty()) {
                ToastUtils.show(R.string.search_empty_char_tips);
                binding.searchContent.setText("");
            } else {
                viewModel.search(page, keyword);
            }
        }
    }

    /**
     * Caps the history: a keyword already stored is left as it is, and when 20 or more entries are
     * stored the oldest one is deleted before the insert, so a full history of 20 stays at 20. Row
     * 1 of the hot-word list is then rebound so it re-reads the history.
     */
    private void saveKeyword() {
        if (AppDatabase.getInstance().searchHistoryDao().findByKeyWord(keyword).isEmpty()) {
            if (AppDatabase.getInstance().searchHistoryDao().getAll().size() >= 20) {
                AppDatabase.getInstance().searchHistoryDao().deleteOldest(1);
            }
            SearchHistoryWord word = new SearchHistoryWord();
            word.keyWord = keyword;
            AppDatabase.getInstance().searchHistoryDao().insert(word);
            hotWordAdapter.notifyItemChanged(1);
        }
    }

    /**
     * Empties the result list and hides it; the visibility check skips the work when results are
     * already hidden.
     */
    private void clearSearch() {
        searched = false;
        if (binding.refreshLayout.getVisibility() != View.GONE && videoAdapter != null) {
            videoAdapter.setVideos(null);
            updateEmptyView(true);
            binding.refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Refresh is disabled and only load-more is enabled, so the footer drives paging through
     * onLoadMore.
     */
    private void initRecyclerViews() {
        hotWordAdapter = new HotWordAdapter(this);
        binding.searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.searchRecyclerView.setAdapter(hotWordAdapter);
        // Hot-word and history taps both start a new search through searchWord.
        hotWordAdapter.setOnWordClickListener(this::searchWord);

        videoAdapter = new VideoAdapter(this);
        videoAdapter.setShowLabel(true);
        videoAdapter.setItemClickListener(videoClickListener);
        binding.resultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.resultRecyclerView.setAdapter(videoAdapter);
        binding.refreshLayout.setRefreshHeader(new RefreshHeaderView(this));
        binding.refreshLayout.setRefreshFooter(new RefreshFooterView(this));
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
    }

    private void bindListeners() {
        binding.cancelSearch.setOnClickListener(clickListener);
        binding.searchContent.setOnEditorActionListener(editorActionListener);
        // Clearing the text box also clears the displayed results.
        binding.searchContent.setOnClickClearListener(this::clearSearch);
        binding.back.setOnClickListener(this::onBackClick);
    }

    /**
     * ViewModelProvider keeps the view model across configuration changes, so hot words load once
     * per view model and LiveData hands the latest value to a newly attached observer.
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        viewModel.getHotWords().observe(this, this::updateHotWords);
        viewModel.getSearchResult().observe(this, this::onSearchResult);
    }
}
