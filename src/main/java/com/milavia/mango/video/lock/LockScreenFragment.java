package com.milavia.mango.video.lock;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.bytedance.applog.m.a_2;
import com.milavia.ad.sdk.g;
import com.milavia.ad.sdk.h;
import com.milavia.ad.sdk.j;
import com.milavia.ad.sdk.k;
import com.milavia.mango.video.MainActivity;
import com.milavia.mango.video.base.BaseFragment;
import com.milavia.mango.video.databinding.FragmentLockCardBinding;
import com.milavia.mango.video.entity.WeatherInfo;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.videoplayer.render.RenderFactory;
import com.milavia.mango.video.scene.WeatherManager;
import com.milavia.mango.video.util.DeviceInfo;
import com.milavia.mango.video.util.Logger;
import com.milavia.mango.video.util.ScreenUtils;
import com.milavia.mango.video.view.TouchToUnLockView;
import com.milavia.mango.video.wallpaper.VideoWallpaper;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.nxtools.video.lemon.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

public class LockScreenFragment extends BaseFragment {

    private FragmentLockCardBinding binding;

    private Handler handler = new Handler();

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            a_2.e(v);
            Object tag = v.getTag();
            if (tag instanceof Integer) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("tab", (Integer) tag);
                startActivity(intent);
                getActivity().finish();
            }
        }
    };

    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private h adRequest;

    public static LockScreenFragment newInstance() {
        Bundle args = new Bundle();
        LockScreenFragment fragment = new LockScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentLockCardBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        if (binding != null && binding.videoView != null) {
            binding.videoView.release();
        }
        handler.removeCallbacksAndMessages(null);
        try {
            g.b().destroyAd("YOUR_LOCK_CARD_AD_SID");
        } catch (Exception ignore) {
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelPendingTasks();
        if (binding.videoView != null) {
            binding.videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        cancelPendingTasks();
        tryShowAd();
        if (binding.videoView != null) {
            binding.videoView.resume();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateTime();
        binding.date.setText(String.format("%s、%s", DeviceInfo.getDateText(), DeviceInfo.getWeekText()));
        binding.iconHome.setOnClickListener(tabClickListener);
        binding.iconVideo.setOnClickListener(tabClickListener);
        binding.iconKs.setOnClickListener(tabClickListener);
        binding.iconNews.setOnClickListener(tabClickListener);

        updateVisibility();
        setupWallpaper();

        // Visible icons are tagged with the index of the main tab they open
        int tabPos = 0;
        for (View icon : Arrays.asList(binding.iconHome, binding.iconVideo, binding.iconKs, binding.iconNews)) {
            if (icon.getVisibility() == View.VISIBLE) {
                icon.setTag(tabPos);
                ++tabPos;
            }
        }


        binding.unlockView.setOnTouchToUnlockListener(new TouchToUnLockView.OnTouchToUnlockListener() {
            @Override
            public void onDown() {

            }

            @Override
            public void onUnlocked() {
                getActivity().finish();
            }

            @Override
            public void onSlide(float progress, MotionEvent event) {

            }

            @Override
            public void onRelease() {

            }
        });

        h.a_2 builder = new h.a_2();
        builder.d("YOUR_LOCK_CARD_AD_SID");
        int adSize = ScreenUtils.dpToPx(getActivity(), ScreenUtils.getScreenWidthDp() * 0.86f);
        builder.c(adSize);
        adRequest = builder.a();


        WeatherInfo info = WeatherManager.weatherInfo;
        if (info == null || WeatherManager.isWeatherExpired()) {
            WeatherManager.fetchWeather(this::onWeatherLoaded);
        } else {
            showWeather(info);
        }
    }

    private void updateVisibility() {
        binding.iconKs.setVisibility(AppSettings.isAdAllowed() ? View.VISIBLE : View.GONE);
        binding.iconNews.setVisibility(AppSettings.isHotVideoFullyAllowed() ? View.VISIBLE : View.GONE);
    }

    private void cancelPendingTasks() {
        handler.removeCallbacksAndMessages(null);
    }

    public void updateTime() {
        Calendar calendar = Calendar.getInstance();
        String timeText = timeFormat.format(calendar.getTime());
        binding.time.setText(timeText);
    }


    private void setupWallpaper() {
        String wallpaper = VideoWallpaper.getVideoPath();
        Uri uri;
        if (!TextUtils.isEmpty(wallpaper)) {
            uri = Uri.fromFile(new File(wallpaper));
        } else {
            uri = Uri.parse("file:///android_asset/wallpaper.mp4");
        }
        DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(getActivity(), Util.getUserAgent(getActivity(), "LockVideo"));
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);

        binding.videoView.release();
        binding.videoView.setRenderViewFactory(RenderFactory.create());
        binding.videoView.setLooping(true);
        binding.videoView.setMediaSource(mediaSource);
        binding.videoView.setMute(true);
        binding.videoView.setKeepScreenOnWhenPlay(false);
        binding.videoView.start();
    }

    private void showWeather(@NonNull WeatherInfo info) {
        if (info.weather.contains("云")) {
            binding.weatherIcon.setBackgroundResource(R.drawable.weather_cloud);
        } else if (info.weather.contains("雪")) {
            binding.weatherIcon.setBackgroundResource(R.drawable.weather_snow);
        } else if (info.weather.contains("雨")) {
            binding.weatherIcon.setBackgroundResource(R.drawable.weather_rain);
        } else {
            binding.weatherIcon.setBackgroundResource(R.drawable.weather_sun);
        }
        binding.address.setText(info.city + "  " + info.weather);
        binding.weatherNum.setText(info.temperature + "°");
    }

    private void onWeatherLoaded(WeatherInfo weatherInfo) {
        if (weatherInfo != null && !isRemoving() && !isDetached()) {
            showWeather(weatherInfo);
        }
    }


    private void loadNextAd() {
        Logger.d("Lock", "loadNext");
        g.b().loadAd(getActivity(), adRequest, new k());
    }

    private void showLoadedAd() {
        g.b().showAd(getActivity(), binding.adContainer, "YOUR_LOCK_CARD_AD_SID", new j() {
            @Override
            public void b(String id, String name) {
                Logger.d("Lock", "mShowAdRunnable onAdShow");
                loadNextAd();
                scheduleAd();
            }

            @Override
            public void c(String reason) {
                super.c(reason);
                loadNextAd();
                scheduleAd();
            }
        });
    }

    // Retries the ad every 5 seconds while the fragment stays resumed
    private void scheduleAd() {
        if (AppSettings.isLockAdLoopEnabled() && getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            handler.postDelayed(mShowAdRunnable, 5000);
        }
    }

    private void tryShowAd() {
        if (AppSettings.isLockAdEnabled()) {
            mShowAdRunnable.run();
        }
    }

    private Runnable mShowAdRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.d("Lock", "mShowAdRunnable run ");
            if (g.b().isAdReady("YOUR_LOCK_CARD_AD_SID")) {
                showLoadedAd();
            } else {
                g.b().loadAd(getActivity(), adRequest, new k() {
                    @Override
                    public void a(String codeId) {
                        showLoadedAd();
                    }

                    @Override
                    public void onError(String codeId) {
                        scheduleAd();
                    }
                });
            }
        }
    };


}
