package com.milavia.mango.video.lock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.milavia.ad.sdk.g;
import com.milavia.mango.video.base.BaseFragment;
import com.milavia.mango.video.net.AppSettings;

public class NewsChannelFragment extends BaseFragment {

    private int channelId;
    private CpuAdView adView;


    public static NewsChannelFragment newInstance(String channel) {
        Bundle args = new Bundle();
        args.putString("channel", channel);
        NewsChannelFragment fragment = new NewsChannelFragment();
        fragment.setArguments(args);
        return fragment;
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
        CPUWebAdRequestParam requestParam = new CPUWebAdRequestParam
                .Builder()
                .setLpFontSize(CpuLpFontSize.REGULAR)
                .setLpDarkMode(false)//落地页是否支持暗黑模式,true: 支持暗黑模式, false:不支持暗黑模式
                .setCustomUserId(g.d()) // 设置自定义user id
                .build();
        if (adView != null)
            adView.onDestroy();
        adView = new CpuAdView(getActivity(), AppSettings.getBaiduCpuAppId(), channelId, requestParam);
        return adView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (adView != null)
            adView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.onResume();
    }
}
