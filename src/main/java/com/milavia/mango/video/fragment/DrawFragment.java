/*
 * Embeds a draw-style content widget from DPSdk as a child fragment and keeps it in step with this
 * fragment's lifecycle. onCreate registers on the default EventBus. onViewCreated then releases
 * any earlier widget, builds a new one and commits its fragment into R.id.fragment_container.
 * Resume, pause, hidden and user-visible changes are passed straight to the widget's fragment. A
 * DrawRefreshEvent refreshes the widget only while resumed, and onDestroy unregisters from the bus
 * before destroying the widget. Ad callbacks are logged, and the first resume reports a tab-show
 * event to two reporting channels.
 */
package com.milavia.mango.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.milavia.mango.video.EventTracker;
import com.milavia.mango.video.base.BaseFragment;
import com.milavia.mango.video.event.DrawRefreshEvent;
import com.milavia.mango.video.util.Logger;
import com.milavia.report.sdk.FunReportSdk;
import com.nxtools.video.lemon.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DrawFragment extends BaseFragment {
    /**
     * Replaced on each onViewCreated and null until the first view is built, which is why every
     * forwarding method checks it before use.
     */
    private IDPWidget widget;

    /**
     * Builds draw params with the close button hidden and an ad listener attached, then overwrites
     * the widget field without releasing the old widget, so callers must destroy any previous one
     * first, as onViewCreated does.
     */
    private void createDrawWidget() {
        DPWidgetDrawParams drawParams = DPWidgetDrawParams.obtain()
                .adCodeId("")
                .nativeAdCodeId("")
                .hideClose(true, null)
                .adListener(new IDPAdListener() {
                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        // Each override calls super first so the base listener's handling still
                        // runs; the four request and fill callbacks add only a debug log under the
                        // TTDraw tag.
                        super.onDPAdRequest(map);
                        Logger.d("TTDraw", "onDPAdRequest " + map);
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        super.onDPAdRequestSuccess(map);
                        Logger.d("TTDraw", "onDPAdRequestSuccess " + map);
                    }

                    @Override
                    public void onDPAdRequestFail(int code, String msg, Map<String, Object> map) {
                        super.onDPAdRequestFail(code, msg, map);
                        Logger.d("TTDraw", "onDPAdRequestFail " + map + " " + code + " " + msg);
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        super.onDPAdFillFail(map);
                        Logger.d("TTDraw", "onDPAdFillFail " + map);
                    }

                    // The show, click and playback callbacks defer to the base listener and log
                    // nothing.
                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        super.onDPAdShow(map);
                    }

                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        super.onDPAdClicked(map);
                    }

                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> map) {
                        super.onDPAdPlayComplete(map);
                    }

                    @Override
                    public void onDPAdPlayPause(Map<String, Object> map) {
                        super.onDPAdPlayPause(map);
                    }

                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> map) {
                        super.onDPAdPlayContinue(map);
                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        super.onDPAdPlayStart(map);
                    }
                });
        widget = DPSdk.factory().createDraw(drawParams);
    }

    @Override
    protected void onFirstResume() {
        FunReportSdk.getInstance().reportEvent("tt_draw_tab_show");
        EventTracker.sendEvent("tt_draw_tab_show");
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params are not resolved against the
        // container; the layout must contain R.id.fragment_container for onViewCreated to use.
        return inflater.inflate(R.layout.fragment_tt_draw, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A widget from an earlier view of this fragment is released before it is replaced.
        if (widget != null) {
            widget.destroy();
        }
        // Must run before the transaction below, which dereferences widget to obtain the fragment
        // it inserts.
        createDrawWidget();
        // commitAllowingStateLoss lets the commit proceed even after instance state has been
        // saved, at the cost that this change may be missing after a restore.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, widget.getFragment()).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume directly to the embedded fragment; if no widget has been built yet, or
        // it has no fragment, the call is skipped.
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
        // Passes the hidden flag on so the embedded widget sees the same visibility as this
        // fragment.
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

    /**
     * Returns the widget's canBackPress answer, or false when no widget has been created.
     */
    public boolean canHandleBackPress() {
        if (widget != null) {
            return widget.canBackPress();
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so refresh events still arrive while the view
        // is torn down; refreshPage filters them by resumed state.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no refresh event can reach refreshPage once destruction of the
        // widget begins.
        EventBus.getDefault().unregister(this);
        if (widget != null) {
            widget.destroy();
        }
        super.onDestroy();
    }

    @Subscribe
    public void refreshPage(DrawRefreshEvent event) {
        // Events that arrive while the fragment is not resumed are dropped, not queued, so a
        // paused tab misses that refresh.
        if (isResumed()) {
            if (widget != null) {
                widget.refresh();
            }
        }
    }
}
