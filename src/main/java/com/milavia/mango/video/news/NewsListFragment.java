/*
 * Shows one channel's feed, with the channel id taken from the "channel" argument. Items are paged
 * in from NativeCPUManager. Pull-to-refresh resets to page 1 and load-more requests the current
 * page. The listener callbacks replace or append adapter items, advance the page, flash a count
 * banner, and finish loading, which shows a tap-to-retry view when the list is empty. The fragment
 * also listens on EventBus for NewsRefreshEvent to scroll to the top and refresh.
 */
package com.milavia.mango.video.news;

import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.bytedance.applog.m.a_2;
import com.milavia.mango.video.base.BaseFragment;
import com.milavia.mango.video.databinding.FragmentNewsListBinding;
import com.milavia.mango.video.event.NewsRefreshEvent;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.util.DeviceInfo;
import com.milavia.mango.video.util.Logger;
import com.milavia.mango.video.util.ScreenUtils;
import com.milavia.mango.video.view.EmptyView;
import com.milavia.mango.video.view.refresh.RefreshFooterView;
import com.milavia.mango.video.view.refresh.RefreshHeaderView;
import com.nxtools.video.lemon.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewsListFragment extends BaseFragment implements NativeCPUManager.CPUAdListener {
  private NativeCPUManager cpuManager;

  private int channelId = 0;
  protected NewsAdapter adapter;

  private EmptyView retryView;

  private FragmentNewsListBinding binding;

  /**
   * Called after every load outcome. It stops both the refresh and load-more indicators, whichever
   * was running, and hides the initial loading text.
   */
  private void finishLoading() {
    updateRetryView();
    binding.refreshLayout.finishRefresh();
    binding.refreshLayout.finishLoadMore();
    binding.loadingText.setVisibility(View.GONE);
    binding.loadingText.stopSweep();
  }

  /**
   * The id travels as a string and is parsed with Integer.parseInt in onCreate, so it must be
   * numeric or onCreate throws NumberFormatException.
   */
  public static NewsListFragment newInstance(String channelId) {
    Bundle args = new Bundle();
    args.putString("channel", channelId);
    NewsListFragment fragment = new NewsListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The tip starts 30 dp above its place and slides down. When that ends, it waits 1000 ms, slides
   * back up and is hidden. The count shown is the raw size of the loaded page.
   */
  private void showRefreshResult(final int count) {
    binding.refreshTip.setText(getString(R.string.refresh_text, "" + count));
    final int distance = ScreenUtils.dp2px(30.0F);
    binding.refreshTip.setTranslationY(-distance);
    binding.refreshTip.animate()
        .setStartDelay(0)
        .translationY(0)
        .withStartAction(() -> showRefreshHint())
        .withEndAction(() -> hideRefreshResultDelayed(distance))
        .start();
  }

  /**
   * Animation end actions run later, possibly after the fragment's activity is no longer usable,
   * so the view is touched only when isActivityUsable holds.
   */
  private void hideRefreshResultDelayed(final int distance) {
    if (!isActivityUsable()) {
      return;
    }

    binding.refreshTip.animate()
        .setStartDelay(1000)
        .translationY(-distance)
        .withEndAction(() -> hideRefreshHint())
        .start();
  }

  private void showRefreshHint() {
    binding.refreshTip.setVisibility(View.VISIBLE);
  }

  private void hideRefreshHint() {
    if (!isActivityUsable()) {
      return;
    }

    binding.refreshTip.setVisibility(View.GONE);
  }

  /**
   * Always removes the previous retry view first, so at most one exists. A new full-size one is
   * added only while the adapter has no rows.
   */
  private void updateRetryView() {
    if (retryView != null) {
      binding.container.removeView(retryView);
      retryView = null;
    }

    if (adapter.getItemCount() == 0) {
      retryView = new EmptyView(getActivity());
      retryView.setText(getString(R.string.tap_to_retry));
      retryView.setOnClickListener(v -> onRetryClick(v));
      binding.container.addView(retryView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
  }

  /**
   * autoRefresh fires the refresh listener, which resets pageIndex to 1 and loads again.
   */
  private void onRetryClick(View view) {
    a_2.e(view);
    binding.container.removeView(retryView);
    retryView = null;
    binding.refreshLayout.autoRefresh();
  }

  /**
   * The next page to request. It is reset to 1 on refresh and advanced only after a non-empty
   * page, so errors or empty results retry the same page.
   */
  private int pageIndex = 1;

  private void loadAd() {
    cpuManager.loadAd(pageIndex, channelId, true);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      channelId = Integer.parseInt(getArguments().getString("channel", "0"));
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Registering here and unregistering in onDestroyView ties the subscription to the view's
    // lifetime, so onRefreshPage only runs while binding refers to a live view.
    EventBus.getDefault().register(this);
    binding = FragmentNewsListBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
  }

  @Subscribe
  public void onRefreshPage(NewsRefreshEvent event) {
    // Every NewsListFragment in the pager is subscribed, but the pager resumes only the current
    // page, so only the visible channel reacts.
    if (isResumed()) {
      binding.recyclerView.scrollToPosition(0);
      binding.refreshLayout.autoRefresh();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // A full rebind re-runs onImpression for each visible content row and bindAd for each ad row.
    if (initialized) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
    int margin = ScreenUtils.dp2px(10.0F);
    itemDecoration.setDrawable(new InsetDrawable(getResources().getDrawable(R.drawable.bg_divider), margin, 0, margin, 0));
    binding.recyclerView.addItemDecoration(itemDecoration);

    adapter = new NewsAdapter(getActivity());
    // Must come before setAdapter, because NewsAdapter reads the flag only when it is attached to
    // the RecyclerView.
    adapter.setLoopEnabled(AppSettings.isNewsAdRotationEnabled());
    binding.recyclerView.setAdapter(adapter);

    binding.refreshLayout.setRefreshHeader(new RefreshHeaderView(getActivity()));
    binding.refreshLayout.setRefreshFooter(new RefreshFooterView(getActivity()));

    binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page 1 makes onAdLoaded replace the list instead of appending to it.
        pageIndex = 1;
        loadAd();
      }
    });
    binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadAd();
      }
    });
    binding.refreshLayout.setEnableLoadMore(true);

    // News CPU
    cpuManager = new NativeCPUManager(getActivity().getApplicationContext(), AppSettings.getBaiduCpuAppIdNews(), this);
    CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
    builder.setCustomUserId(com.milavia.ad.sdk.g.d());
    builder.setDownloadAppConfirmPolicy(3);
    cpuManager.setRequestParameter(builder.build());
    cpuManager.setRequestTimeoutMillis(10000);
    cpuManager.setPageSize(15);

    // The first load runs as soon as the view exists; the loading text stays until finishLoading.
    loadAd();
  }

  @Override
  public void onAdError(String msg, int errorCode) {
    Logger.log("NewsListFragment onAdError " + msg + " " + errorCode);
    if (!isActivityUsable()) {
      return;
    }
    // Even on error, finishLoading stops any running indicators and shows the retry view if the
    // list is empty.
    finishLoading();
  }

  @Override
  public void onAdLoaded(List<IBasicCPUData> list) {
    if (!isActivityUsable()) {
      return;
    }

    // An empty or null page changes neither the list nor pageIndex and shows no banner. The banner
    // counts n, the page size before arrangeList.
    if (list != null && list.size() > 0) {
      final int step = 3;
      int n = list.size();
      List<IBasicCPUData> arranged = DeviceInfo.arrangeList(list, step);
      // For example, a refresh loads page 1, replaces the list and moves pageIndex to 2; the next
      // load-more appends page 2 and moves it to 3.
      if (pageIndex == 1) {
        adapter.setItems(arranged);
      } else {
        adapter.appendItems(arranged);
      }
      pageIndex += 1;
      showRefreshResult(n);
    }
    finishLoading();
  }

  @Override
  public void onNoAd(String msg, int errorCode) {
    Logger.log("NewsListFragment onNoAd " + msg + " " + errorCode);
    if (!isActivityUsable()) {
      return;
    }
    finishLoading();
  }

  /**
   * The remaining CPUAdListener callbacks need no handling here.
   */
  @Override
  public void onAdClick() {

  }

  @Override
  public void onAdStatusChanged(String appPackageName) {

  }

  @Override
  public void onVideoDownloadSuccess() {

  }

  @Override
  public void onVideoDownloadFailed() {
  }
}
