/*
 * Lists the viewing history from VideoDao in pages of 20 and lets the user remove entries in an
 * edit mode. Paging works as in the other record screens: synchronous queries, setVideos on the
 * first load or a refresh, appendVideos on load more, then updateEmptyView. Edit mode is a 0/1
 * flag shared by the edit button handler and the adapter's select mode. The adapter's selection
 * listener controls the delete button, and delete removes records synchronously before an
 * automatic refresh.
 */
package com.milavia.mango.video.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.applog.m.a_2;
import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.databinding.ActivityHistoryBinding;
import com.milavia.mango.video.db.VideoDao;
import com.milavia.mango.video.entity.Video;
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
import java.util.Set;

public class HistoryActivity extends BaseActivity implements ItemClickListener<Video> {

    private ActivityHistoryBinding binding;

    private VideoAdapter adapter;

    private EmptyView emptyView;

    private List<Video> videos = new ArrayList<>();

    /**
     * 0 when browsing, 1 while rows can be selected. onEditClick flips it and hands it to the
     * adapter.
     */
    private int editMode = 0;

    /**
     * Start row of the latest page. A refresh resets it to 0, and each load more adds 20.
     */
    private int offset = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, HistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHistoryBinding.inflate(getLayoutInflater());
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
                // The 500 ms only delays closing the header; the first page is read immediately.
                binding.refreshLayout.finishRefresh(500);
                offset = 0;
                List<Video> videos = VideoDao.getHistoryVideos(offset, 20);
                adapter.setVideos(videos);
                updateEmptyView();
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                binding.refreshLayout.finishLoadMore(300);
                // With offset 20, the query returns rows 20 to 39, which are appended below the
                // first page.
                offset += 20;
                List<Video> videos = VideoDao.getHistoryVideos(offset, 20);
                adapter.appendVideos(videos);
                updateEmptyView();
            }
        });
        binding.edit.setOnClickListener(v -> onEditClick(v));
        binding.selectAll.setOnClickListener(v -> onSelectAllClick(v));
        binding.delete.setOnClickListener(v -> onDeleteClick(v));

        videos = VideoDao.getHistoryVideos(offset, 20);
        adapter.setVideos(videos);
        adapter.setSelectionListener(selection -> onSelectionChanged(selection));
        updateEmptyView();
    }

    /**
     * At most one placeholder exists: the old one is removed first, and a new full-size one is
     * added only when the adapter is empty.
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

    private void onEditClick(View view) {
        a_2.e(view);
        // Select-all and delete are shown and hidden together, so they are visible only in edit
        // mode. The edit button reads done while they show.
        if (editMode == 0) {
            editMode = 1;
            binding.selectAll.setVisibility(View.VISIBLE);
            binding.edit.setText(R.string.done);
            binding.delete.setVisibility(View.VISIBLE);
        } else {
            editMode = 0;
            binding.selectAll.setVisibility(View.GONE);
            binding.edit.setText(R.string.edit);
            binding.delete.setVisibility(View.GONE);
        }
        adapter.setSelectMode(editMode);

    }

    private void onSelectAllClick(View view) {
        a_2.e(view);
        adapter.toggleSelectAll();
    }

    private void onDeleteClick(View view) {
        a_2.e(view);
        Set<Video> videos = adapter.getSelectedVideos();
        // Runs on the calling thread. Selected rows leave the list only when deleteVideos returns
        // true; otherwise they stay.
        if (VideoDao.deleteVideos(videos.toArray(new Video[videos.size()]))) {
            adapter.deleteSelected();
        }
        // Called whether or not the deletion succeeded. It fires the refresh listener, which
        // resets offset to 0 and reloads the first page.
        binding.refreshLayout.autoRefresh();
    }

    private void onSelectionChanged(Set<Video> selection) {
        binding.delete.setEnabled(!selection.isEmpty());
    }

    @Override
    public void onItemClick(Video video, int pos) {
        // A progress value equal to Video.TYPE_LOCAL opens TinyPlayerActivity; any other value
        // opens VideoDetailActivity.
        if (video.progress == Video.TYPE_LOCAL) {
            TinyPlayerActivity.start(this, video);
        } else {
            VideoDetailActivity.start(this, video, new TranslateAnimHelper.PositionInfo(), false, true);
        }
    }

}
