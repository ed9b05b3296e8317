/*
 * Lists the user's collected videos in pages of 20, read straight from VideoDao on the main
 * thread. A pull refresh reloads the first page, a load more appends the next page, and a
 * PlayStateEvent from EventBus reloads every page seen so far. After each change, updateEmptyView
 * shows or removes a placeholder. The activity stays registered with EventBus from onCreate until
 * onDestroy.
 */
package com.milavia.mango.video.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.databinding.ActivityCollectBinding;
import com.milavia.mango.video.db.VideoDao;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.event.PlayStateEvent;
import com.milavia.mango.video.helper.TranslateAnimHelper;
import com.milavia.mango.video.home.VideoAdapter;
import com.milavia.mango.video.home.VideoDetailActivity;
import com.milavia.mango.video.listener.ItemClickListener;
import com.milavia.mango.video.tiny.TinyPlayerActivity;
import com.milavia.mango.video.view.EmptyView;
import com.milavia.mango.video.view.refresh.RefreshFooterView;
import com.milavia.mango.video.view.refresh.RefreshHeaderView;
import com.nxtools.video.lemon.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CollectActivity extends BaseActivity implements ItemClickListener<Video> {

    private ActivityCollectBinding binding;

    private VideoAdapter adapter;

    private EmptyView emptyView;

    /**
     * Holds the last full list given to the adapter from onCreate or updateCollect. The refresh
     * and load-more listeners use their own local lists instead.
     */
    private List<Video> videos = new ArrayList<>();

    /**
     * Row index where the most recently loaded page starts. It is 0 after the first load or a
     * refresh, then 20, 40 and so on after each load more.
     */
    private int offset = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, CollectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so that a PlayStateEvent posted while the screen is open reaches
        // updateCollect. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        binding = ActivityCollectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adapter = new VideoAdapter(this);
        adapter.setItemClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setRefreshHeader(new RefreshHeaderView(this));
        binding.refreshLayout.setRefreshFooter(new RefreshFooterView(this));
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The 500 ms only delays closing the header; the reload below runs at once and
                // synchronously.
                binding.refreshLayout.finishRefresh(500);
                offset = 0;
                List<Video> videos = VideoDao.getCollectVideos(offset, 20);
                adapter.setVideos(videos);
                updateEmptyView();
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                binding.refreshLayout.finishLoadMore(300);
                // The offset advances before the query, so the second page reads rows 20 to 39 and
                // is appended after the first 20.
                offset += 20;
                List<Video> videos = VideoDao.getCollectVideos(offset, 20);
                adapter.appendVideos(videos);
                updateEmptyView();
            }
        });
        videos = VideoDao.getCollectVideos(offset, 20);
        adapter.setVideos(videos);
        updateEmptyView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any earlier placeholder is removed before deciding, so the container never holds more than
     * one. A new full-size EmptyView is added only when the adapter has no items.
     */
    private void updateEmptyView() {
        if (emptyView != null) {
            binding.container.removeView(emptyView);
            emptyView = null;
        }
        if (adapter.getItemCount() == 0) {
            emptyView = new EmptyView(this);
            emptyView.setText(getString(R.string.no_data_now));
            binding.container.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onItemClick(Video video, int position) {
        // A video whose progress equals Video.TYPE_LOCAL opens in TinyPlayerActivity. Every other
        // video opens VideoDetailActivity with a default PositionInfo and the flags false and
        // true.
        if (video.progress == Video.TYPE_LOCAL) {
            TinyPlayerActivity.start(this, video);
        } else {
            VideoDetailActivity.start(this, video, new TranslateAnimHelper.PositionInfo(), false, true);
        }
    }

    @Subscribe
    public void updateCollect(PlayStateEvent event) {
        // Every page loaded so far is reloaded, from row 0 to the end of the current window.
        videos = VideoDao.getCollectVideos(0, offset + 20);
        // With offset 40 after two load mores, the query above asks for 60 rows from row 0. The
        // list therefore keeps its length unless the stored collection changed.
        adapter.setVideos(videos);
        updateEmptyView();
    }

}
