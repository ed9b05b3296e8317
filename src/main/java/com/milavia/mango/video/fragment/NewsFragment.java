/*
 * Embeds a tabbed news widget from DPSdk as a child fragment and mirrors this fragment's lifecycle
 * into it. The widget is built in onViewCreated, after any earlier instance is destroyed, and its
 * fragment is committed into R.id.fragment_container. Resume, pause, hidden and user-visible
 * changes are forwarded to that fragment. The fragment stays registered on the default EventBus
 * from onCreate to onDestroy, and a NewsRefreshEvent refreshes the widget only while resumed. Item
 * clicks and ad request outcomes are logged under the TTNews tag, and the first resume reports a
 * tab-show event.
 */
package com.milavia.mango.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPNewsListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.milavia.mango.video.EventTracker;
import com.milavia.mango.video.base.BaseFragment;
import com.milavia.mango.video.event.NewsRefreshEvent;
import com.milavia.mango.video.util.Logger;
import com.milavia.report.sdk.FunReportSdk;
import com.nxtools.video.lemon.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewsFragment extends BaseFragment {
    /**
     * Null until the first onViewCreated; each later call replaces it after destroying the
     * previous instance.
     */
    private IDPWidget widget;

    /**
     * Builds news-tab params with an offscreen page limit of 3, detail show lock allowed, and item
     * and ad listeners, then overwrites the widget field without releasing the old one.
     */
    private void createNewsWidget() {
        DPWidgetNewsParams newsParams = DPWidgetNewsParams.obtain()
                .adNewsListCodeId("")
                .adNewsFirstCodeId("")
                .adNewsSecondCodeId("")
                .adVideoFirstCodeId("")
                .adVideoSecondCodeId("")
                .adRelatedCodeId("")
                .adNewsDrawCodeId("")
                .offscreenPageLimit(3)
                .allowDetailShowLock(true)
                .listener(new IDPNewsListener() {
                    @Override
                    public void onDPNewsItemClick(Map<String, Object> map) {
                        // Calls super so the base listener's handling runs, then logs the clicked
                        // item's map.
                        super.onDPNewsItemClick(map);
                        Logger.d("TTNews", "onDPNewsItemClick " + map);
                    }
                })
                .adListener(new IDPAdListener() {
                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        // Each ad callback calls super first and adds only a debug log; show,
                        // click and playback callbacks are left to the base listener.
                        super.onDPAdRequest(map);
                        Logger.d("TTNews", "onDPAdRequest " + map);
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        super.onDPAdRequestSuccess(map);
                        Logger.d("TTNews", "onDPAdRequestSuccess " + map);
                    }

                    @Override
                    public void onDPAdRequestFail(int code, String msg, Map<String, Object> map) {
                        super.onDPAdRequestFail(code, msg, map);
                        Logger.d("TTNews", "onDPAdRequestFail " + map + " " + code + " " + msg);
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        super.onDPAdFillFail(map);
                        Logger.d("TTNews", "onDPAdFillFail " + map);
                    }
                });
        widget = DPSdk.factory().createNewsTabs(newsParams);
    }

    @Override
    protected void onFirstResume() {
        // Reports the same event name to FunReportSdk and EventTracker.
        FunReportSdk.getInstance().reportEvent("tt_news_tab_show");
        EventTracker.sendEvent("tt_news_tab_show");
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent; the layout must provide R.id.fragment_container for the
        // child transaction.
        return inflater.inflate(R.layout.fragment_tt_news, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A widget from an earlier view of this fragment is released before it is replaced.
        if (widget != null) {
            widget.destroy();
        }
        // Has to precede the transaction, which reads widget to get the fragment it inserts.
        createNewsWidget();
        // commitAllowingStateLoss still commits after instance state is saved, though the change
        // may be lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, widget.getFragment()).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null checks skip forwarding when no widget exists or it exposes no fragment.
        if (widget != null && widget.getFragment() != null) {
            widget.getFragment().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (widget != null && widget.getFragment() != null) {
            widget.getFragment().onPause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (widget != null && widget.getFragment() != null) {
            widget.getFragment().onHiddenChanged(hidden);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (widget != null && widget.getFragment() != null) {
            widget.getFragment().setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so events can arrive while the view is gone;
        // onRefreshPage checks resumed state.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before destroying the widget means no later refresh reaches a destroyed
        // widget.
        EventBus.getDefault().unregister(this);
        if (widget != null) {
            widget.destroy();
        }
        super.onDestroy();
    }

    @Subscribe
    public void onRefreshPage(NewsRefreshEvent event) {
        // Refresh events received while not resumed are ignored, not deferred.
        if (isResumed()) {
            if (widget != null) {
                widget.refresh();
            }
        }
    }
}
