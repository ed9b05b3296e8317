package com.milavia.mango.video.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.m.a_2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.milavia.mango.video.EventReporter;
import com.milavia.mango.video.base.BaseFragment;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.entity.VideoPage;
import com.milavia.mango.video.event.TextEvent;
import com.milavia.mango.video.helper.TranslateAnimHelper;
import com.milavia.mango.video.net.ResultCallback;
import com.milavia.mango.video.net.VideoApiManager;
import com.milavia.mango.video.util.DeviceInfo;
import com.milavia.mango.video.util.ScreenUtils;
import com.milavia.mango.video.videoplayer.player.VideoPlayerView;
import com.milavia.mango.video.view.EmptyView;
import com.milavia.mango.video.view.refresh.RefreshFooterView;
import com.milavia.mango.video.view.refresh.RefreshHeaderView;
import com.nxtools.video.lemon.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of landscape videos of one category (argument "extra"), with pull-to-refresh and
 * load-more. Tapping a cover plays the video inline, one row at a time; tapping the rest of a row
 * opens VideoDetailActivity. Subclasses adjust the player, preloading and titles through the
 * protected hooks.
 */
public class VideoListFragment extends BaseFragment {
    private static final int PAGE_SIZE = 10;

    protected LandscapeAdapter mAdapter;

    private FrameLayout container;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EmptyView emptyView;

    private String categoryId;
    private int nextPage = 1;

    private VideoPlayerView player;
    private int playingPosition = RecyclerView.NO_POSITION;

    public static VideoListFragment newInstance(String categoryId) {
        Bundle args = new Bundle();
        args.putString("extra", categoryId);
        VideoListFragment fragment = new VideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The inline player; one is created for each row that starts playing.
     */
    protected VideoPlayerView createVideoPlayer() {
        return new VideoPlayerView<>(getActivity());
    }

    /**
     * Whether play URLs are resolved as rows are bound, before they are played.
     */
    protected boolean allowsPreload() {
        return true;
    }

    /**
     * Called when a row starts playing.
     */
    protected void onVideoSelected(Video video) {
        EventReporter.reportListLandscapePlay(DeviceInfo.isSpecialVideo(video));
    }

    protected boolean showsTitle() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video_list, parent, false);
        container = root.findViewById(R.id.container);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
        if (getArguments() != null) {
            categoryId = getArguments().getString("extra");
        }

        mAdapter = new LandscapeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setRefreshHeader(new RefreshHeaderView(getActivity()));
        refreshLayout.setRefreshFooter(new RefreshFooterView(getActivity()));
        refreshLayout.setOnRefreshListener(layout -> loadPage(true));
        refreshLayout.setOnLoadMoreListener(layout -> loadPage(false));

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return root;
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        loadPage(true);
    }

    /**
     * Scrolls to the top and reloads the first page.
     */
    public void refresh() {
        if (refreshLayout == null) {
            return;
        }
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    /**
     * The home tab was tapped again (or the config changed): the list on screen reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(TextEvent event) {
        if (isResumed()) {
            refresh();
        }
    }

    private void loadPage(boolean first) {
        final int page = first ? 1 : nextPage;
        VideoApiManager.enqueueCall(VideoApiManager.getApiService().getCategoryVideos(categoryId, page, PAGE_SIZE),
                new ResultCallback<VideoPage>() {
                    @Override
                    public void onSuccess(@Nullable VideoPage result) {
                        if (refreshLayout == null) {
                            return;
                        }
                        List<Video> videos = new ArrayList<>();
                        if (result != null && result.videos != null) {
                            for (Video video : result.videos) {
                                if (video != null) {
                                    videos.add(video);
                                }
                            }
                        }
                        if (!videos.isEmpty()) {
                            nextPage = result.nextPageIndex > page ? result.nextPageIndex : page + 1;
                        }
                        if (first) {
                            stopPlayer();
                            mAdapter.setVideos(videos);
                            refreshLayout.finishRefresh(true);
                        } else {
                            mAdapter.appendVideos(videos);
                            refreshLayout.finishLoadMore(true);
                        }
                        updateEmptyView();
                    }

                    @Override
                    public void onError(@Nullable Throwable error, boolean canceled) {
                        if (refreshLayout == null) {
                            return;
                        }
                        if (first) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            refreshLayout.finishLoadMore(false);
                        }
                        updateEmptyView();
                    }
                });
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            container.removeView(emptyView);
            emptyView = null;
        }
        if (mAdapter.getItemCount() == 0) {
            emptyView = new EmptyView(getActivity());
            emptyView.setText(getString(R.string.tap_to_retry));
            emptyView.setOnClickListener(v -> {
                a_2.e(v);
                container.removeView(emptyView);
                emptyView = null;
                loadPage(true);
            });
            container.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Plays the row inline in a new player, stopping the one playing before.
     */
    private void playAt(int position, LandscapeAdapter.Holder holder) {
        stopPlayer();
        Video video = mAdapter.getVideo(position);
        player = createVideoPlayer();
        playingPosition = position;
        holder.playerContainer.addView(player, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        holder.play.setVisibility(View.GONE);
        final VideoPlayerView current = player;
        if (TextUtils.isEmpty(video.fileUrl)) {
            VideoApiManager.fetchPlayUrl(video.getVideoId(), url -> {
                video.fileUrl = url;
                // The row may have stopped or changed while the URL was fetched.
                if (player == current) {
                    startPlayer(video);
                }
            });
        } else {
            startPlayer(video);
        }
    }

    private void startPlayer(Video video) {
        player.setUrl(video.fileUrl);
        player.start();
        onVideoSelected(video);
    }

    private void stopPlayer() {
        if (player == null) {
            return;
        }
        player.release();
        if (player.getParent() instanceof ViewGroup) {
            // The row gets its play button back; no notify, as this may run during a layout.
            ViewGroup row = (ViewGroup) player.getParent();
            row.removeView(player);
            View play = row.findViewById(R.id.play);
            if (play != null) {
                play.setVisibility(View.VISIBLE);
            }
        }
        player = null;
        playingPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public void onDestroyView() {
        stopPlayer();
        EventBus.getDefault().unregister(this);
        refreshLayout = null;
        super.onDestroyView();
    }

    /**
     * Rows of one large cover with the title and info below.
     */
    protected class LandscapeAdapter extends RecyclerView.Adapter<LandscapeAdapter.Holder> {
        private final List<Video> videos = new ArrayList<>();

        void setVideos(List<Video> list) {
            videos.clear();
            videos.addAll(list);
            notifyDataSetChanged();
        }

        void appendVideos(List<Video> list) {
            int start = videos.size();
            videos.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }

        Video getVideo(int position) {
            return videos.get(position);
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_video, parent, false);
            return new Holder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Video video = videos.get(position);
            boolean hasPlayer = player != null && player.getParent() == holder.playerContainer;
            if (hasPlayer && position != playingPosition) {
                // The holder was reused for another row: its player stops.
                stopPlayer();
                hasPlayer = false;
            }
            holder.play.setVisibility(hasPlayer ? View.GONE : View.VISIBLE);
            holder.cover.setImageURI(video.coverUrl);
            holder.duration.setText(VideoAdapter.formatDuration(video.duration));
            holder.duration.setVisibility(video.duration > 0 ? View.VISIBLE : View.GONE);
            holder.title.setText(video.title);
            holder.title.setVisibility(showsTitle() ? View.VISIBLE : View.GONE);
            String info = TextUtils.isEmpty(video.author) ? "" : video.author + "  ";
            holder.info.setText(info + getString(R.string.video_play_count, DeviceInfo.formatCount(video.views)));
            if (allowsPreload() && TextUtils.isEmpty(video.fileUrl)) {
                VideoApiManager.fetchPlayUrl(video.getVideoId(), url -> {
                    if (TextUtils.isEmpty(video.fileUrl)) {
                        video.fileUrl = url;
                    }
                });
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull Holder holder) {
            super.onViewDetachedFromWindow(holder);
            if (player != null && player.getParent() == holder.playerContainer) {
                stopPlayer();
            }
        }

        class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
            final FrameLayout playerContainer;
            final SimpleDraweeView cover;
            final TextView play;
            final TextView duration;
            final TextView title;
            final TextView info;

            Holder(@NonNull View itemView) {
                super(itemView);
                playerContainer = itemView.findViewById(R.id.player_container);
                cover = itemView.findViewById(R.id.cover);
                play = itemView.findViewById(R.id.play);
                duration = itemView.findViewById(R.id.duration);
                title = itemView.findViewById(R.id.title);
                info = itemView.findViewById(R.id.info);
                ViewGroup.LayoutParams lp = playerContainer.getLayoutParams();
                lp.height = ScreenUtils.getScreenWidth() * 9 / 16;
                playerContainer.setLayoutParams(lp);
                play.setOnClickListener(this);
                cover.setOnClickListener(this);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                a_2.e(v);
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (v == play || v == cover) {
                    playAt(pos, this);
                } else {
                    stopPlayer();
                    VideoDetailActivity.start(v.getContext(), videos.get(pos), new TranslateAnimHelper.PositionInfo(), false, true);
                }
            }
        }
    }
}
