package com.milavia.mango.video.scene;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bytedance.applog.m.a_2;
import com.milavia.mango.video.databinding.SceneWeatherBinding;
import com.milavia.mango.video.entity.WeatherInfo;
import com.milavia.mango.video.EventReporter;
import com.milavia.mango.video.util.ScreenUtils;
import com.milavia.mango.video.lock.LockScreenTools;
import com.nxtools.video.lemon.R;

/**
 * Full-screen scene that shows the weather snapshot stored in WeatherManager.weatherInfo, with an
 * ad below it.
 */
public class WeatherDialogActivity extends AbsSceneActivity {
    private SceneWeatherBinding binding;
    /**
     * Makes the show event fire once per instance rather than on every resume.
     */
    protected boolean dialogShown = false;

    private void showCloseButton() {
        binding.close.setVisibility(View.VISIBLE);
    }

    private void onCloseClicked(View v) {
        a_2.e(v);
        // Hides the whole weather view and reloads the ad with true, where onCreate passes false.
        binding.getRoot().setVisibility(View.GONE);
        cancelAdLoop();
        loadSceneAd(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SceneWeatherBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        WeatherInfo info = WeatherManager.weatherInfo;
        // weatherInfo is a static field, so it can be null here; with nothing to show, the
        // activity closes at once.
        if (info == null) {
            finish();
            return;
        }

        // The weather text is checked in this order, so text with several keywords gets the first
        // match. Anything unmatched gets the sun images.
        if (info.weather.contains("云")) {
            binding.content.setBackgroundResource(R.drawable.weather_cloud_bg);
            binding.weatherIcon.setBackgroundResource(R.drawable.weather_cloud);
        } else if (info.weather.contains("雪")) {
            binding.content.setBackgroundResource(R.drawable.weather_snow_bg);
            binding.weatherIcon.setBackgroundResource(R.drawable.weather_snow);
        } else if (info.weather.contains("雨")) {
            binding.content.setBackgroundResource(R.drawable.weather_rain_bg);
            binding.weatherIcon.setBackgroundResource(R.drawable.weather_rain);
        } else {
            binding.content.setBackgroundResource(R.drawable.weather_sun_bg);
            binding.weatherIcon.setBackgroundResource(R.drawable.weather_sun);
        }

        binding.temperature.setText(info.temperature);
        binding.city.setText(info.province + "、" + info.city);
        binding.weather.setText(info.weather);
        binding.wind.setText(info.windDirection + "风");
        binding.windPower.setText("风力" + info.windPower + "级");
        binding.humidity.setText("空气湿度 " + info.humidity);

        loadSceneAd(false);

        // The close button only appears after 3 s, and the back key is ignored, so this delay is
        // the earliest way out.
        binding.close.postDelayed(this::showCloseButton, 3000L);
        binding.close.setOnClickListener(this::onCloseClicked);
        LockScreenTools.wakeUpScreen(5000L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!dialogShown) {
            EventReporter.reportSceneWeatherShow();
            dialogShown = true;
        }
    }

    @Override
    protected int getAdWidth() {
        // The ad width is 80% of the screen, in dp. For example, a 1080 px screen gives 864 px
        // before px2dp.
        return ScreenUtils.px2dp(this,
                ScreenUtils.getScreenWidth() * 0.8f);
    }

    @Override
    protected ViewGroup getAdContainer() {
        return binding.adContainer;
    }

    @Override
    protected String getAdPosId() {
        return "YOUR_AD_POS_ID";
    }

    @Override
    public void onBackPressed() {
        // 禁止返回键
    }
}
