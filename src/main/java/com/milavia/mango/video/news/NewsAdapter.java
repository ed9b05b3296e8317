/*
 * Shows a feed of content items in two row kinds: items whose type is "mango_ad" get a slot that
 * loads a native ad through NativeAdManager, and all other items are drawn by a NewsItemView. When
 * looping is enabled, each visible ad slot swaps in a fresh ad on a timer, sliding the old ad out
 * and the new one in. All ad slots share one Handler, so clearing it stops every slot's timer at
 * once. Timers are started when scrolling stops or the activity resumes, and cleared when
 * scrolling starts, the activity pauses, or a slot leaves the window.
 */
package com.milavia.mango.video.news;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.bytedance.applog.m.a_2;
import com.milavia.ad.sdk.FunNativeAd;
import com.milavia.mango.video.EventReporter;
import com.milavia.mango.video.ad.NativeAdManager;
import com.milavia.mango.video.ad.view.NewsAdView;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.util.Logger;
import com.milavia.mango.video.util.ScreenUtils;
import com.nxtools.video.lemon.R;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LifecycleEventObserver {
  private Context context;
  /**
   * The adapter owns this list; appendItems and setItems copy the given elements into it rather
   * than keeping the caller's list.
   */
  private List<IBasicCPUData> items = new ArrayList<>();
  private RecyclerView recyclerView;

  /**
   * A no-argument Handler binds to the looper of the thread that builds the adapter, here the main
   * thread. Every AdViewHolder posts its loop runnable here.
   */
  private Handler handler = new Handler();
  /**
   * Read once in onAttachedToRecyclerView, so it must be set before the adapter is attached for
   * the scroll and lifecycle hooks to be installed.
   */
  private boolean loopEnabled = false;

  public NewsAdapter(Context context) {
    this.context = context;
  }

  /**
   * Null is ignored without any notify. Only the new range is announced; for example, 15 existing
   * rows plus 15 new ones gives notifyItemRangeInserted(15, 15).
   */
  public void appendItems(List<IBasicCPUData> items) {
    if (items != null) {
      int oldCount = this.items.size();
      this.items.addAll(items);
      notifyItemRangeInserted(oldCount, items.size());
    }
  }

  /**
   * A null list leaves the adapter empty, and every row is rebound either way.
   */
  public void setItems(List<IBasicCPUData> items) {
    this.items.clear();
    if (items != null) {
      this.items.addAll(items);
    }
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // View type 1 selects AdViewHolder in onCreateViewHolder; any other item type, including a
    // null type, gets 0 and a CpuViewHolder.
    if ("mango_ad".equals(items.get(position).getType())) {
      return 1;
    } else {
      return 0;
    }
  }

  public void setLoopEnabled(boolean loopEnabled) {
    this.loopEnabled = loopEnabled;
  }

  @Override
  public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    this.recyclerView = recyclerView;

    // With looping off, no scroll listener or lifecycle observer is added, and ads load only when
    // a row is bound.
    if (!loopEnabled) {
      return;
    }

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Any state other than idle (dragging or settling) drops every pending loop runnable, so
        // ads never rotate while the list moves.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          // Schedule all visible ad loop.
          refreshVisibleAds();
        } else {
          handler.removeCallbacksAndMessages(null);
        }
      }
    });

    // The observer is removed first so that attaching the adapter more than once still leaves a
    // single registration. A context that is not a FragmentActivity gets no pause or resume
    // handling.
    if (context instanceof FragmentActivity) {
      Lifecycle lifecycle = ((FragmentActivity)context).getLifecycle();
      lifecycle.removeObserver(this);
      lifecycle.addObserver(this);
    }
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    IBasicCPUData item = items.get(position);
    if (holder instanceof CpuViewHolder) {
      CpuViewHolder newsHolder = (CpuViewHolder) holder;
      newsHolder.cpuView.setItemData(item);
      // The impression is reported on every bind, so a full rebind such as notifyDataSetChanged
      // reports visible items again.
      item.onImpression(newsHolder.itemView);
    } else if (holder instanceof AdViewHolder){
      ((AdViewHolder) holder).bindAd();
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == 1) {
      return new AdViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news_ad, parent, false));
    }

    return new CpuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news_cpu, parent, false));
  }

  @Override
  public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
    // On resume, pending runnables are cleared before visible slots are rescheduled, so no slot
    // ends up with two timers. On pause, all timers stop.
    if (event == Lifecycle.Event.ON_RESUME) {
      if (loopEnabled) {
        handler.removeCallbacksAndMessages(null);
        refreshVisibleAds();
      }
    } else if (event == Lifecycle.Event.ON_PAUSE) {
      if (loopEnabled) {
        handler.removeCallbacksAndMessages(null);
      }
    }
  }

  /**
   * Each holder builds one NewsItemView inside cpu_container and reuses it for every item bound to
   * the row.
   */
  public class CpuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    FrameLayout container;
    NewsItemView cpuView;

    public CpuViewHolder(@NonNull View itemView) {
      super(itemView);
      container = itemView.findViewById(R.id.cpu_container);
      cpuView = new NewsItemView(context);
      container.addView(cpuView);
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      a_2.e(v);
      // getAdapterPosition returns NO_POSITION (-1) while the row is being removed or re-laid out;
      // such clicks are dropped.
      int pos = getAdapterPosition();
      if (pos > RecyclerView.NO_POSITION) {
        items.get(pos).handleClick(v);
        EventReporter.reportNewsItemClick();
      }
    }
  }

  /**
   * adView is the ad currently shown. oldAdView is the one sliding out, set only between the start
   * of a rotation and the end of its animation.
   */
  public class AdViewHolder extends RecyclerView.ViewHolder {
    private FrameLayout adRoot;
    private NewsAdView adView;
    private NewsAdView oldAdView;

    public AdViewHolder(@NonNull View itemView) {
      super(itemView);
      adRoot = itemView.findViewById(R.id.ad_root);
    }

    /**
     * Cancels any pending timer, then loads an ad at once. With looping on, the runnable itself
     * schedules the next rotation.
     */
    public void bindAd() {
      handler.removeCallbacks(loopRunnable);
      loopRunnable.run();
    }

    /**
     * Creates a NewsAdView only when none is held, which is the case on first use and after a
     * rotation has cleared adView. Otherwise it rebinds the existing view.
     */
    void showAd(FunNativeAd funNativeAd, boolean animateIn) {
      if (adView == null) {
        adView = new NewsAdView(context);
        adRoot.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      }

      adView.bindAd(funNativeAd, null);

      if (animateIn) {
        // Animate new NewsAdView in from right.
        adView.setTranslationX(ScreenUtils.getScreenWidth());
        // The new view starts one full screen width to the right and slides to 0 over 500 ms.
        adView.animate()
            .translationX(0)
            .setDuration(500)
            .start();
      }
    }

    /**
     * Removes only this holder's runnable, leaving other slots' timers on the shared handler
     * running.
     */
    public void cancelLoop() {
      handler.removeCallbacks(loopRunnable);
    }

    /**
     * Nothing is posted unless the context is an AppCompatActivity in the RESUMED state, so a call
     * made while paused leaves the slot idle until onStateChanged sees ON_RESUME.
     */
    public void scheduleLoop() {
      handler.removeCallbacks(loopRunnable);
      // Only schedule if at RESUMED state.
      if (context instanceof AppCompatActivity) {
        if (((AppCompatActivity) context).getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
          // The setting is in seconds; for example, an interval of 30 posts the runnable 30000 ms
          // later.
          handler.postDelayed(loopRunnable, AppSettings.getNewsInterval() * 1000L);
        }
      }
    }

    private Runnable loopRunnable = new Runnable() {
      @Override
      public void run() {
        Logger.debug("loop ad");
        FunNativeAd funNativeAd = NativeAdManager.getInstance()
            .getNativeAd((FragmentActivity) context, "YOUR_NEWS_AD_SID");
        // When no ad is available, the slot keeps its current content and no next run is
        // scheduled. The loop resumes only on the next bind, scroll stop or resume.
        if (funNativeAd != null) {
          if (loopEnabled) {
            // The current view is handed to oldAdView and adView is cleared, so showAd builds a
            // second view that slides in while the old one moves half a screen left and fades out
            // over 500 ms.
            if (adView != null) {
              oldAdView = adView;
              adView = null;
              // Animate old NewsAdView out to left.
              oldAdView.animate()
                  .translationX(- ScreenUtils.getScreenWidth() / 2.0F)
                  .alpha(0)
                  .setDuration(500)
                  .setInterpolator(new LinearInterpolator())
                  .withEndAction(() -> removeOldAdView())
                  .start();
              showAd(funNativeAd, true);
            } else {
              showAd(funNativeAd, false);
            }
            // Each successful rotation schedules the next one, which keeps the loop going.
            scheduleLoop();
          } else {
            // With looping off, the ad is bound into the existing view in place, with no
            // animation.
            showAd(funNativeAd, false);
          }
        }
      }

      // Runs as the end action of the slide-out animation, dropping the old view from the layout.
      private void removeOldAdView() {
        adRoot.removeView(oldAdView);
        oldAdView = null;
      }
    };
  }

  /**
   * A slot that scrolls off screen stops its own timer; it restarts on rebind or when
   * refreshVisibleAds finds it again.
   */
  @Override
  public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
    super.onViewDetachedFromWindow(holder);
    if (holder instanceof AdViewHolder) {
      ((AdViewHolder) holder).cancelLoop();
    }
  }

  /**
   * Only works with a LinearLayoutManager. It schedules timers for ad holders at visible positions
   * only; off-screen holders stay idle.
   */
  private void refreshVisibleAds() {
    if (recyclerView == null) {
      return;
    }

    RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
    if (lm instanceof LinearLayoutManager) {
      LinearLayoutManager llm = (LinearLayoutManager)lm;
      int firstPosition = llm.findFirstVisibleItemPosition();
      int lastPosition = llm.findLastVisibleItemPosition();
      for (int i = firstPosition; i <= lastPosition; ++i) {
        // Returns null for a position with no laid-out holder; the instanceof test also rejects
        // null.
        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(i);
        if (vh instanceof AdViewHolder) {
          ((AdViewHolder)vh).scheduleLoop();
        }
      }
    }
  }
}
