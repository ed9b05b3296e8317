package com.milavia.mango.video.lock;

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

public class NewsTabFragment extends BaseFragment {

    private IDPWidget newsWidget;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tt_news, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (newsWidget != null) {
            newsWidget.destroy();
        }
        createNewsWidget();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, newsWidget.getFragment())
                .commitAllowingStateLoss();
        FunReportSdk.a().g("lock_csj_news_show");
        EventTracker.sendEvent("lock_csj_news_show");
    }

    private void createNewsWidget() {
        newsWidget = DPSdk.factory().createNewsTabs(DPWidgetNewsParams
                .obtain()
                // 信息流广告代码位
                .adNewsListCodeId("")
                // 信息流广告代码位-第一次强制插入广告
                .adNewsFirstCodeId("")
                // 信息流广告代码位-第二次强制插入广告
                .adNewsSecondCodeId("")
                // 视频流广告代码位-第一次强制插入广告
                .adVideoFirstCodeId("")
                // 视频流广告代码位-第二次强制插入广告
                .adVideoSecondCodeId("")
                // 文章详情页的相关推荐流广告代码位
                .adRelatedCodeId("")
                // 视频流广告代码位
                .adNewsDrawCodeId("")
                .offscreenPageLimit(3)
                .allowDetailShowLock(true)
                // 新闻信息的回调
                .listener(new IDPNewsListener() {
                    @Override
                    public void onDPNewsItemClick(Map<String, Object> data) {
                        super.onDPNewsItemClick(data);
                        Logger.d("TTNews", "onDPNewsItemClick " + data);
                    }
                })
                // 广告相关回调
                .adListener(new IDPAdListener() {
                    @Override
                    public void onDPAdFillFail(Map<String, Object> data) {
                        super.onDPAdFillFail(data);
                        Logger.d("TTNews", "onDPAdFillFail " + data);
                    }

                    @Override
                    public void onDPAdRequest(Map<String, Object> data) {
                        super.onDPAdRequest(data);
                        Logger.d("TTNews", "onDPAdRequest " + data);
                    }

                    @Override
                    public void onDPAdRequestFail(int code, String message, Map<String, Object> data) {
                        super.onDPAdRequestFail(code, message, data);
                        Logger.d("TTNews", "onDPAdRequestFail " + data + " " + code + " " + message);
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> data) {
                        super.onDPAdRequestSuccess(data);
                        Logger.d("TTNews", "onDPAdRequestSuccess " + data);
                    }
                }));
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (newsWidget != null) {
            newsWidget.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (newsWidget != null && newsWidget.getFragment() != null) {
            newsWidget.getFragment().onPause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (newsWidget != null && newsWidget.getFragment() != null) {
            newsWidget.getFragment().onResume();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (newsWidget != null && newsWidget.getFragment() != null) {
            newsWidget.getFragment().onHiddenChanged(hidden);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (newsWidget != null && newsWidget.getFragment() != null) {
            newsWidget.getFragment().setUserVisibleHint(isVisibleToUser);
        }
    }

    @Subscribe
    public void onRefreshPage(NewsRefreshEvent event) {
        if (isResumed() && newsWidget != null) {
            newsWidget.refresh();
        }
    }

}
