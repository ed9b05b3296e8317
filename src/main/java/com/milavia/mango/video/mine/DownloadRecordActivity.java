/*
 * Lists download records from VideoDao in pages of 20 and lets the user delete downloaded files in
 * an edit mode. Loading follows the other record screens: queries run synchronously, the adapter
 * is replaced or appended, and updateEmptyView shows a placeholder when nothing is left. The edit
 * button toggles editMode and the adapter's select mode. The adapter reports selection changes,
 * which enable the delete button. Delete clears the chosen files in the background and then
 * refreshes the list.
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
import com.milavia.mango.video.databinding.ActivityDownloadRecordBinding;
import com.milavia.mango.video.db.VideoDao;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.helper.TranslateAnimHelper;
import com.milavia.mango.video.home.VideoAdapter;
import com.milavia.mango.video.home.VideoDetailActivity;
import com.milavia.mango.video.listener.ItemClickListener;
import com.milavia.mango.video.tiny.TinyPlayerActivity;
import com.milavia.mango.video.util.ThreadUtils;
import com.milavia.mango.video.view.EmptyView;
import com.milavia.mango.video.view.refresh.RefreshFooterView;
import com.milavia.mango.video.view.refresh.RefreshHeaderView;
import com.nxtools.video.lemon.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DownloadRecordActivity extends BaseActivity implements ItemClickListener<Video> {

    private ActivityDownloadRecordBinding binding;

    private VideoAdapter adapter;

    private EmptyView emptyView;

    private List<Video> videos = new ArrayList<>();

    /**
     * 0 for normal browsing, 1 while rows can be selected. The value is passed unchanged to
     * adapter.setSelectMode.
     */
    private int editMode = 0;

    /**
     * Start row of the latest loaded page: 0, then 20, 40 and so on. A refresh sets it back to 0.
     */
    private int offset = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, DownloadRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDownloadRecordBinding.inflate(getLayoutInflater());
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
                // The 500 ms only delays closing the header; the first page is read at once.
                binding.refreshLayout.finishRefresh(500);
                offset = 0;
                List<Video> videos = VideoDao.getDownloadVideos(offset, 20);
                adapter.setVideos(videos);
                updateEmptyView();
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                binding.refreshLayout.finishLoadMore(300);
                // The offset advances before querying, so the first load more asks for rows 20 to
                // 39.
                offset += 20;
                List<Video> videos = VideoDao.getDownloadVideos(offset, 20);
                adapter.appendVideos(videos);
                updateEmptyView();
            }
        });
        binding.edit.setOnClickListener(v -> onEditClick(v));
        binding.selectAll.setOnClickListener(v -> onSelectAllClick(v));
        binding.delete.setOnClickListener(v -> onDeleteClick(v));

        videos = VideoDao.getDownloadVideos(offset, 20);
        adapter.setVideos(videos);
        // Registered after the first page is set. The delete button is enabled only while at least
        // one row is selected.
        adapter.setSelectionListener(selection -> onSelectionChanged(selection));
        updateEmptyView();
    }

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
        // Entering edit mode shows the select-all and delete controls and relabels the button as
        // done. Leaving edit mode hides those controls and restores the edit label.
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
        // The selection is copied into an array here, on the main thread. The background loop then
        // works on a fixed set, even though deleteSelected removes the rows right after.
        Video[] videoArray = videos.toArray(new Video[videos.size()]);
        ThreadUtils.runInBackground(() -> {
            try {
                for (Video video : videoArray) {
                    // Each file at originalUrl is deleted and the field is cleared. The changed
                    // records are then written in a single updateVideos call. Any exception stops
                    // the remaining work, including the update, and is ignored.
                    File file = new File(video.originalUrl);
                    file.delete();
                    video.setOriginalUrl(null);
                }
                VideoDao.updateVideos(videoArray);
            } catch (Exception e) {
            }
        });
        // These two calls run at once and do not wait for the background task. autoRefresh
        // triggers the refresh listener, which resets offset to 0 and reloads the first page.
        adapter.deleteSelected();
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
