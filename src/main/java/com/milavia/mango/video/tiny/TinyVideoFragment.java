/*
 * Shows a vertically paged, pull-to-refresh feed of short videos, plays the page on screen and
 * lets the user like a video, download it or set it as wallpaper. Pages come from fetchVideos,
 * pass through submitVideos (optional shuffle, marking and ad interleaving) and are appended to
 * the adapter. The layout manager's page callbacks then drive bindCurrentPage and startPlayback,
 * which keep currentHolder, currentVideo and videoView in step. A handler runs autoPlayTask on the
 * current holder while its video reports isPlaying. Downloads chain three pending Runnables set by
 * an item tap (permission, then enqueue, then completion), and event-bus subscriptions last from
 * onCreateView to onDestroyView.
 */
package com.milavia.mango.video.tiny;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.m.a_2;
import com.milavia.mango.video.App;
import com.milavia.mango.video.EventReporter;
import com.milavia.mango.video.EventTracker;
import com.milavia.mango.video.ad.AdLoader;
import com.milavia.mango.video.base.BaseFragment;
import com.milavia.mango.video.callback.Callback2;
import com.milavia.mango.video.callback.ItemActionListener;
import com.milavia.mango.video.databinding.FragmentTinyVideoBinding;
import com.milavia.mango.video.db.VideoDao;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.entity.VideoPage;
import com.milavia.mango.video.event.ExitEvent;
import com.milavia.mango.video.event.ShareEvent;
import com.milavia.mango.video.helper.MaskHelper;
import com.milavia.mango.video.helper.PraiseAnimHelper;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.net.ResultCallback;
import com.milavia.mango.video.net.VideoApiManager;
import com.milavia.mango.video.playback.PlaybackController;
import com.milavia.mango.video.player.custom.ui.TinyVideoView;
import com.milavia.mango.video.util.DeviceInfo;
import com.milavia.mango.video.util.FileUtils;
import com.milavia.mango.video.util.Logger;
import com.milavia.mango.video.util.ToastUtils;
import com.milavia.mango.video.videoplayer.player.VideoPlayerView;
import com.milavia.mango.video.view.EmptyView;
import com.milavia.mango.video.view.ViewPagerLayoutManager;
import com.milavia.mango.video.view.refresh.RefreshFooterView;
import com.milavia.mango.video.view.refresh.RefreshHeaderView;
import com.milavia.mango.video.wallpaper.VideoWallpaper;
import com.milavia.report.sdk.FunReportSdk;
import com.liulishuo.okdownload.DownloadTask;
import com.nxtools.video.lemon.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TinyVideoFragment extends BaseFragment implements VideoPlayerView.PageListener {

	private FragmentTinyVideoBinding binding;

	private VideoListAdapter adapter;

	/**
	 * Adapter position of the page on screen: -1 before the first page is bound and after the view
	 * is destroyed, and RecyclerView.NO_POSITION (also -1) right after a refresh.
	 */
	private int currentPosition = -1;

	private ViewPagerLayoutManager layoutManager;

	private EmptyView emptyRetryView;

	/**
	 * Player of the current page, taken from currentHolder; onPause, onResume and the page-release
	 * callback act on it.
	 */
	private TinyVideoView videoView;

	/**
	 * Players that have started on some page, each tagged with its position; releaseDistantViews
	 * uses those tags to drop far-away ones.
	 */
	private Set<TinyVideoView> playingViews = new HashSet<>();

	private VideoListAdapter.VideoViewHolder currentHolder;

	private Video currentVideo;

	/**
	 * Page number sent to fetchTinyVideos; starts at 1 and is overwritten by loadData.
	 */
	private int pageIndex = 1;

	private Handler handler = new Handler();

	/**
	 * Counts autoPlayTask runs since the last stopAutoPlay; its parity picks which of the two
	 * holder states to show next.
	 */
	private int playCount = 0;

	/**
	 * Only checked on API 23 and later, so it stays true on older versions.
	 */
	private boolean wallpaperSupported = true;

	/**
	 * Receives a touch from the adapter: shows the praise animation at the touch point, then sets
	 * the current video's function flag, saves it, replaces it in the adapter and switches the
	 * current holder's like icon to red.
	 */
	private Callback2<MotionEvent> touchListener = new Callback2<MotionEvent>() {
		@Override
		public void onResult(MotionEvent data) {
			final Activity activity = getActivity();
			PraiseAnimHelper.showPraise(activity, data.getX(), data.getY());
			if (null != currentVideo) {
				currentVideo.function = true;
				VideoDao.savePraise(currentVideo);
				adapter.replaceVideo(currentPosition, currentVideo);
				if (null != currentHolder) {
					currentHolder.likeButton.setCompoundDrawablesWithIntrinsicBounds(0, currentVideo.function ? R.drawable.ic_praise_red : R.drawable.ic_praise_white, 0, 0);
				}
			}

		}
	};

	/**
	 * Both branches set pendingDownloadTask and pendingCompleteTask before calling
	 * checkStoragePermissionThenDownload, so the tasks are in place before the download can be
	 * enqueued or complete.
	 */
	private ItemActionListener<Video> itemActionListener = new ItemActionListener<Video>() {
		@Override
		public void onItemClick(View view, Video data, int position) {
			if (view.getId() == R.id.more) {
				pendingDownloadTask = new Runnable() {
					public void run() {
						if (!isActivityUsable()) return;
						// Runs right after the download is enqueued: the start toast, the reward
						// ad and the download report.
						showToastWithDuration(getString(R.string.video_download_start_tip), Toast.LENGTH_LONG);
						AdLoader.showAd(getActivity(), "YOUR_REWARD_AD_ID", null);
						EventReporter.reportVideoDownload(DeviceInfo.isSpecialVideo(data), false);
					}
				};
				pendingCompleteTask = new Runnable() {

					@Override
					public void run() {
						if (!isActivityUsable()) return;
						// Runs from the completion callback and acts on the video tapped, whichever
						// page is current by then.
						data.progress = Video.TYPE_LOCAL;
						VideoDao.saveDownloadState(data);
						ToastUtils.show(getString(R.string.video_download_end_tip, data.originalUrl), Toast.LENGTH_LONG);
						// Asks the media scanner to index the saved file through a file URI built
						// from the path onDownloadComplete wrote.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						Uri contentUri = Uri.parse("file://" + data.originalUrl);
						mediaScanIntent.setData(contentUri);
						App.getInstance().sendBroadcast(mediaScanIntent);
					}
				};

				checkStoragePermissionThenDownload();
			} else if (view.getId() == R.id.wallpaper_img) {
				EventReporter.reportWallpaperClick();
				// Cleared so a flag left over from an earlier wallpaper tap cannot make this tap's
				// complete task set a wallpaper.
				wallpaperAfterDownload = false;
				pendingDownloadTask = new Runnable() {
					@Override
					public void run() {
						if (!isActivityUsable()) return;
						showToastWithDuration(getString(R.string.video_download_then_wallpaper_start_tip), Toast.LENGTH_LONG);
						AdLoader.showAd(getActivity(), "YOUR_REWARD_AD_ID", new com.milavia.ad.sdk.j() {
							@Override
							public void e(String placementId) {
								super.e(placementId);
								// The file may still be downloading; then the wallpaper is set once it completes
								if (FileUtils.exists(data.originalUrl)) {
									wallpaperAfterDownload = false;
									VideoWallpaper.setAsWallpaper(getActivity(), data.originalUrl, 4096);
									VideoDao.saveWallpaperState(data);
								} else {
									wallpaperAfterDownload = true;
								}
							}
						});
					}
				};
				// Sets the wallpaper only if the ad callback found no file yet; if the download
				// finished before that callback, the flag is still false here and the callback
				// itself sets the wallpaper from the existing file.
				pendingCompleteTask = new Runnable() {
					@Override
					public void run() {
						if (!isActivityUsable()) return;
						if (wallpaperAfterDownload) {
							VideoWallpaper.setAsWallpaper(getActivity(), data.originalUrl, 4096);
							VideoDao.saveWallpaperState(data);
						}
					}
				};
				checkStoragePermissionThenDownload();
			}
		}
	};

	/**
	 * Common end of every fetch, success or error: appends what came back, stops both refresh
	 * indicators and shows or removes the retry view.
	 */
	private void onVideosLoaded(@NonNull List<Video> videos) {
		submitVideos(videos);
		binding.refreshLayout.finishRefresh();
		binding.refreshLayout.finishLoadMore();
		updateEmptyState();
	}

	/**
	 * An empty list adds nothing. With shuffling on, a shuffled copy has its first tvnSize entries
	 * set to STATE_PLAYING; the copy holds the same Video objects, so the marks land on random
	 * items of results, which is appended in its original order. Example: 10 videos with a ratio
	 * of 0.5 mark 5; a ratio above 1 is capped at all 10.
	 */
	private void submitVideos(List<Video> results) {
		if (!results.isEmpty()) {
			if (AppSettings.isVideoShuffleEnabled()) {
				int totalSize = results.size();
				List<Video> videos = new ArrayList<>(results);
				Collections.shuffle(videos);
				// Marks a random share of the loaded videos
				int tvnSize = Math.min((int) (totalSize * AppSettings.getTvnRatio()), totalSize);
				for (int i = 0; i < totalSize; i++) {
					if (i < tvnSize) {
						videos.get(i).setState(Video.STATE_PLAYING);
					}
				}
			}
			// Ads are interleaved only when shuffling is on and an ad is ready for the draw
			// placement; otherwise the list goes in unchanged.
			if (AppSettings.isVideoShuffleEnabled() && com.milavia.ad.sdk.g.b().isAdReady("YOUR_DRAW_AD_ID")) {
				adapter.appendVideos(DeviceInfo.interleaveAds(results));
			} else {
				adapter.appendVideos(results);
			}
		}
	}

	/**
	 * A saved page index above zero wins for both refresh and load-more; only without one does
	 * refresh restart at 1 and load-more add 1. fetchVideos saves nextPageIndex from each
	 * non-empty response.
	 */
	private void loadData(boolean isRefresh) {
		int savedPageIndex = AppSettings.getTinyPageIndex();
		if (savedPageIndex > 0) {
			pageIndex = savedPageIndex;
		} else {
			pageIndex = isRefresh ? 1 : (pageIndex + 1);
		}
		fetchVideos(isRefresh);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadDrawAd();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// WallpaperManager.isWallpaperSupported exists only from API 23.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			WallpaperManager wm = WallpaperManager.getInstance(getActivity());
			wallpaperSupported = wm.isWallpaperSupported();
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Unregistered in onDestroyView, so bus events reach this fragment only while its view
		// exists.
		EventBus.getDefault().register(this);

		binding = FragmentTinyVideoBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		adapter = new VideoListAdapter(getActivity(), touchListener);

		adapter.setClickListener(itemActionListener);
		adapter.setWallpaperSupported(wallpaperSupported);

		layoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
		binding.recyclerView.setLayoutManager(layoutManager);
		binding.recyclerView.setHasFixedSize(true);
		binding.recyclerView.setItemViewCacheSize(3);
		binding.recyclerView.setAdapter(adapter);

		binding.refreshLayout.setRefreshHeader(new RefreshHeaderView(getActivity()));
		binding.refreshLayout.setRefreshFooter(new RefreshFooterView(getActivity()));
		// Load-more runs only on an explicit pull, not when the list reaches its end.
		binding.refreshLayout.setEnableAutoLoadMore(false);
		binding.refreshLayout.setEnableLoadMore(true);
		binding.refreshLayout.setEnableScrollContentWhenLoaded(false);
		binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				loadData(true);
			}
		});
		binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				loadData(false);
			}
		});
		layoutManager.setOnPageChangedListener(new ViewPagerLayoutManager.OnPageChangedListener() {

			@Override
			public void onPageSelected(int position, boolean isBottom) {
				Logger.debug("Tiny", "onPageSelected position = " + position + " isBottom = " + isBottom);
				// A repeated callback for the page already bound is ignored, so playback is not
				// restarted.
				if (currentPosition == position) return;
				currentPosition = position;
				bindCurrentPage(position);
				EventReporter.reportTinyVideoListSlide();
			}

			@Override
			public void onPageRelease(boolean isNext, int position) {
				Logger.debug("Tiny", "onPageRelease , isNext = " + isNext + " position = " + position + " mCurPos = " + currentPosition);
				// Pauses only while the released page is still the recorded current one, that is
				// before onPageSelected has moved currentPosition.
				if (currentPosition == position && videoView != null) {
					videoView.pause();
					Logger.debug("Tiny", "onChildViewDetachedFromWindow onPageRelease" + String.valueOf(videoView));
				}
			}

			@Override
			public void onInitComplete() {
				Logger.debug("Tiny", "onInitComplete");
				// Setting 0 here means a later onPageSelected(0) is treated as a repeat and
				// skipped.
				currentPosition = 0;
				bindCurrentPage(0);

				// canShowWallpaperTip returns false in this class, so the mask shows only in a
				// subclass that overrides it; posting runs it on a later pass of the main thread.
				if (wallpaperSupported && canShowWallpaperTip()) {
					if (currentHolder != null) {
						binding.getRoot().post(new Runnable() {
							@Override
							public void run() {
								MaskHelper.showWallpaperMask(currentHolder.wallpaperImage);
								AppSettings.setTipDone("wallpaper_tip");
							}
						});
					}
				}
			}
		});
		showLoading();
		loadData(true);
	}

	@Override
	public void onDestroyView() {
		// Releases players, stops autoPlayTask and drops the pending tasks, so a download
		// finishing later finds no task to run.
		clearVideos();
		handler.removeCallbacksAndMessages(null);
		EventBus.getDefault().unregister(this);
		pendingDownloadTask = null;
		pendingCompleteTask = null;
		super.onDestroyView();
		currentPosition = -1;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (null != videoView) {
			videoView.pause();
		}
		// Pausing also ends the auto-play cycle; onResume restarts it if the current video reports
		// isPlaying.
		stopAutoPlay();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (currentPosition >= 0) {
			// The player resumes only if the current row is still attached as a video row.
			RecyclerView.ViewHolder holder = binding.recyclerView.findViewHolderForAdapterPosition(currentPosition);
			if (holder instanceof VideoListAdapter.VideoViewHolder && null != videoView) {
				videoView.resume();
			}
		}

		if (currentVideo != null && currentVideo.isPlaying()) {
			scheduleAutoPlay();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Code 100 is the one used by checkStoragePermissionThenDownload. Any other code or a
		// denial shows the storage toast, and the pending task is kept.
		if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if (null != pendingPermissionTask) {
				pendingPermissionTask.run();
				pendingPermissionTask = null;
			}
		} else {
			showToast(getString(R.string.please_agree_storage));
		}
	}

	@Override
	public void onPageChanged(int position) {

	}

	@Override
	public void onPageDeleted(int position) {

	}

	@Subscribe
	public void onWallpaperSuccess(ExitEvent event) {
		if (currentVideo != null) {
			currentVideo.resetSortIndex();
			VideoDao.saveWallpaperState(currentVideo);
		}
	}

	@Subscribe
	public void refreshPage(ShareEvent event) {
		if (isVisible()) {
			binding.refreshLayout.autoRefresh();
		}
	}

	protected boolean canShowWallpaperTip() {
		return false;
	}

	/**
	 * Example: at position 5, views tagged 2 or 8 are released and removed from the set, while
	 * those tagged 3 to 7 stay.
	 */
	private void releaseDistantViews(int position) {
		Iterator<TinyVideoView> iterator = playingViews.iterator();
		while (iterator.hasNext()) {
			TinyVideoView view = iterator.next();
			if (Math.abs(position - ((int) view.getTag())) >= 3) {
				view.release();
				iterator.remove();
			}
		}
	}

	/**
	 * Asks the adapter to release its views and forgets the tracked players; the video list itself
	 * is cleared separately by adapter.clearVideos.
	 */
	private void clearVideos() {
		adapter.releaseViews();
		playingViews.clear();
	}


	/**
	 * Removes the retry view, shows the loading animation and starts a fresh first-page load.
	 */
	private void onRetryClick(View v) {
		a_2.e(v);
		binding.container.removeView(emptyRetryView);
		emptyRetryView = null;
		showLoading();
		loadData(true);
	}

	/**
	 * Errors, null pages and empty pages all end as an empty load that leaves the current list in
	 * place. Only a non-empty refresh clears the list, players and position and scrolls to the
	 * top, so the next page callback rebinds from 0. Null entries are dropped before appending.
	 */
	private void fetchVideos(boolean isRefresh) {
		VideoApiManager.enqueueCall(VideoApiManager.getApiService().fetchTinyVideos(AppSettings.getBeacId(), pageIndex), new ResultCallback<VideoPage>() {
			@Override
			public void onError(@Nullable Throwable t, boolean isInterrupted) {
				if (!isActivityUsable()) return;
				onVideosLoaded(new ArrayList<>());
			}

			@Override
			public void onSuccess(@Nullable VideoPage data) {
				if (!isActivityUsable()) return;
				List<Video> videos = new ArrayList<>();
				if (data != null && data.videos != null && !data.videos.isEmpty()) {
					AppSettings.setTinyPageIndex(data.nextPageIndex);
					if (isRefresh) {
						adapter.clearVideos();
						clearVideos();
						currentPosition = RecyclerView.NO_POSITION;
						binding.recyclerView.scrollToPosition(0);
					}
					videos.addAll(data.videos);
					videos.removeAll(Collections.singletonList(null));
				}
				onVideosLoaded(videos);
			}
		});
	}

	private void showLoading() {
		binding.tinyVideoLoading.setVisibility(View.VISIBLE);
		((AnimationDrawable) binding.tinyVideoLoading.getDrawable()).start();
	}

	private void hideLoading() {
		binding.tinyVideoLoading.setVisibility(View.GONE);
	}

	/**
	 * Called after every load: removes any old retry view, then adds a full-screen one only when
	 * the adapter has no items.
	 */
	private void updateEmptyState() {
		hideLoading();
		if (emptyRetryView != null) {
			binding.container.removeView(emptyRetryView);
			emptyRetryView = null;
		}
		if (adapter.getItemCount() == 0) {
			emptyRetryView = new EmptyView(getActivity());
			emptyRetryView.setBackgroundColor(Color.WHITE);
			emptyRetryView.setText(getString(R.string.tap_to_retry));
			emptyRetryView.setOnClickListener(this::onRetryClick);
			binding.container.addView(emptyRetryView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	/**
	 * Reports the tab-show events each time a fragment is created and gives it an empty argument
	 * bundle.
	 */
	public static TinyVideoFragment newInstance() {
		FunReportSdk.a().g("tiny_tab_show");
		EventTracker.sendEvent("tiny_tab_show");
		Bundle bundle = new Bundle();
		TinyVideoFragment fragment = new TinyVideoFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Takes the RecyclerView's first attached child as the page on screen. With no child it
	 * returns before stopping auto-play; a non-video row stops auto-play but leaves currentHolder
	 * and currentVideo unchanged.
	 */
	private void bindCurrentPage(int position) {
		View view = binding.recyclerView.getChildAt(0);
		if (view == null) {
			return;
		}
		stopAutoPlay();
		Video video = adapter.getVideo(position);
		RecyclerView.ViewHolder holder = binding.recyclerView.getChildViewHolder(view);
		if (holder instanceof VideoListAdapter.VideoViewHolder) {
			currentHolder = (VideoListAdapter.VideoViewHolder) holder;
			currentVideo = video;
			startPlayback(video, position);
		}
	}

	/**
	 * Tracks the holder's player, then releases players three or more pages away. A video that
	 * already has a file URL starts at once, but only while the fragment is resumed; otherwise
	 * onResume resumes the player later.
	 */
	private void startPlayback(Video video, int position) {
		videoView = currentHolder.videoView;
		playingViews.add(videoView);
		releaseDistantViews(position);
		if (TextUtils.isEmpty(video.fileUrl)) {
			videoView.stopOverlay();
			// With no file URL, playback waits for the URL to be fetched. The callback plays it only
			// while this page is still the current one.
			VideoApiManager.fetchPlayUrl(video.videoId, videoUrl -> playVideo(position, video, videoUrl));
		} else {
			if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) return;
			videoView.start();
			if (video.isPlaying()) {
				scheduleAutoPlay();
			}
			video.progress = Video.TYPE_LOCAL;
			VideoDao.savePlayState(video);
			updateWallpaperState(video);
		}
	}

	/**
	 * Stores the URL in the adapter first so the row keeps it even when the page is no longer
	 * current. Once started, the URL is also written to the video before saving, so binding it
	 * again takes the immediate-start branch.
	 */
	private void playVideo(int position, Video video, String videoUrl) {
		adapter.setVideoUrl(videoUrl, position);
		// A page left before its URL came back is not played here; its row sets the URL when bound.
		if (video != currentVideo) return;
		videoView.setUrl(videoUrl);
		if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) return;
		videoView.start();
		if (video.isPlaying()) {
			scheduleAutoPlay();
		}
		video.progress = Video.TYPE_LOCAL;
		video.fileUrl = videoUrl;
		VideoDao.savePlayState(video);
		updateWallpaperState(video);
	}

	/**
	 * Reports the play with the special-video flag, and passes a special video's remoteId to the
	 * playback controller.
	 */
	private void updateWallpaperState(Video video) {
		boolean specialVideo = DeviceInfo.isSpecialVideo(video);
		EventReporter.reportPortraitVideoPlay(specialVideo);
		if (specialVideo) {
			PlaybackController.setVideoId(video.remoteId);
		}
		// refresh is always called, including right after setVideoId for a special video.
		PlaybackController.refresh();
	}

	/**
	 * Once an ad loads, inserts ads only after the page on screen: the first currentPosition
	 * videos are moved over unchanged and the rest are interleaved. Example: at position 2 with
	 * videos A to E, A and B stay first and C to E go through interleaveAds. Nothing happens
	 * without an adapter, with an ad already present, or before a page is bound.
	 */
	private void loadDrawAd() {
		com.milavia.ad.sdk.g.b().loadAd(getActivity(), AdLoader.buildRequest("YOUR_DRAW_AD_ID"), new com.milavia.ad.sdk.k() {
			@Override
			public void a(String placementId) {
				if (adapter == null || adapter.hasAd() || currentPosition < 0) return;
				Logger.debug("Tiny", "draw ad load success , insert draw ad");
				List<Video> videos = adapter.getVideos();
				List<Video> itemsInterleaved = new ArrayList<>();
				for (int i = 0; i < currentPosition; i++) {
					itemsInterleaved.add(videos.remove(0));
				}
				itemsInterleaved.addAll(DeviceInfo.interleaveAds(videos));
				adapter.setVideos(itemsInterleaved);
				// Only the row after the current page is refreshed.
				adapter.notifyItemChanged(currentPosition + 1);
			}
		});
	}

	/**
	 * Cancels all pending handler tasks, resets the holder and zeroes the count, so the next cycle
	 * begins with bindNativeAd.
	 */
	private void stopAutoPlay() {
		handler.removeCallbacksAndMessages(null);
		if (currentHolder != null) {
			currentHolder.reset();
		}
		playCount = 0;
	}

	/**
	 * The first step runs 2 s after scheduling; removing earlier tasks keeps a single chain
	 * running.
	 */
	private void scheduleAutoPlay() {
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(autoPlayTask, 2000);
	}

	// Alternates the current holder's two states and keeps rescheduling itself
	private Runnable autoPlayTask = new Runnable() {
		@Override
		public void run() {
			// Even counts bind the native ad and wait 10 s, odd counts reset and wait 5 s: count 0
			// binds then waits 10 s, count 1 resets then waits 5 s. With no holder it waits 5 s
			// and retries without counting.
			long delay = 5000;
			if (currentHolder != null) {
				if (playCount % 2 == 0) {
					delay = 10000;
					currentHolder.bindNativeAd();
				} else {
					currentHolder.reset();
				}
				playCount++;
			}
			handler.postDelayed(this, delay);
		}
	};

	/**
	 * Set on each tap of the more or wallpaper button: the permission task, once run, fetches or
	 * reuses the file URL and starts the download; the download task runs right after the download
	 * is enqueued; the complete task runs when it completes. Each is cleared after it runs and on
	 * view destruction, and a later tap replaces all of them.
	 */
	private Runnable pendingPermissionTask, pendingDownloadTask, pendingCompleteTask;

	/**
	 * Set by the wallpaper ad callback when the file is not on disk yet; tells the complete task
	 * to set the wallpaper.
	 */
	private boolean wallpaperAfterDownload;

	/**
	 * Captures currentVideo when called and does nothing if none is bound. With storage permission
	 * granted the task runs at once; otherwise it waits for onRequestPermissionsResult with code
	 * 100.
	 */
	private void checkStoragePermissionThenDownload() {
		if (null == currentVideo) return;
		final Video video = currentVideo;
		pendingPermissionTask = new Runnable() {
			private void onFileUrlFetched(String videoUrl) {
				video.fileUrl = videoUrl;
				downloadVideo(video);
			}

			@Override
			public void run() {
				if (TextUtils.isEmpty(video.fileUrl)) {
					VideoApiManager.fetchPlayUrl(video.videoId, videoUrl -> onFileUrlFetched(videoUrl));
				} else {
					downloadVideo(video);
				}
			}
		};
		if (ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			pendingPermissionTask.run();
		} else {
			requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
		}
	}

	/**
	 * Saves under an app-named folder in the public Downloads directory as the app name plus the
	 * absolute hash of the URL with an mp4 suffix, so one URL always maps to one file name.
	 * Progress callbacks come at most every 100 ms, and the download task runs right after
	 * enqueue.
	 */
	private void downloadVideo(Video video) {
		final com.milavia.mango.video.callback.DownloadCompleteListener listener = new com.milavia.mango.video.callback.DownloadCompleteListener(App.getInstance().getApplicationContext());
		listener.reset();
		final String directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
				+ File.separator + App.getInstance().getString(com.qq.e.R.string.app_name);
		final String name = String.format("%s_%s.mp4", App.getInstance().getString(com.qq.e.R.string.app_name), Math.abs(video.fileUrl.hashCode()));
		DownloadTask.Builder builder = new DownloadTask.Builder(video.fileUrl, directory, name);
		builder.setMinIntervalMillisCallbackProcess(100);
		final DownloadTask downloadTask = builder.build();
		listener.setOnComplete(new com.milavia.mango.video.callback.DownloadCompleteListener.OnComplete() {
			@Override
			public void run() {
				onDownloadComplete(video, directory, name);
			}
		});
		downloadTask.enqueue(listener);
		if (pendingDownloadTask != null) {
			pendingDownloadTask.run();
			pendingDownloadTask = null;
		}
	}

	private void onDownloadComplete(Video video, String directory, String name) {
		// Runs from the download callback and writes the path onto the downloaded video, which the
		// wallpaper and media-scan tasks then read.
		video.originalUrl = directory + File.separator + name;
		// Runs whichever complete task is pending when the download ends, then clears it.
		if (pendingCompleteTask != null) {
			pendingCompleteTask.run();
			pendingCompleteTask = null;
		}
	}
}
