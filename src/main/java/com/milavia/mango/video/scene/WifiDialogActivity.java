package com.milavia.mango.video.scene;

import android.net.TrafficStats;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bytedance.applog.m.a_2;
import com.milavia.mango.video.databinding.SceneWifiBinding;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.util.ScreenUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Scene showing the current Wi-Fi name, signal level and live receive speed, with an ad below.
 */
public class WifiDialogActivity extends AbsSceneActivity {
    private SceneWifiBinding binding;
    /**
     * Created with the activity on the main thread, so posted runs can touch the views.
     */
    private Handler handler = new Handler();
    private long lastRxBytes = 0;
    private long lastSampleTime = 0;
    private DecimalFormat speedFormat = new DecimalFormat("0.0");

    private void showCloseButton() {
        binding.close.setVisibility(View.VISIBLE);
    }

    private void onCloseClicked(View v) {
        a_2.e(v);
        binding.getRoot().setVisibility(View.GONE);
        cancelAdLoop();
        loadSceneAd(true);
    }

    /**
     * Re-posts itself every second until onStop or onDestroy clears the handler.
     */
    private Runnable speedUpdater = new Runnable() {
        @Override
        public void run() {
            long currentRxBytes = TrafficStats.getTotalRxBytes();
            long currentTime = System.currentTimeMillis();

            // Elapsed time is cut to whole seconds. Under 1 s gives a speed of 0, so the first run
            // from startSpeedMonitor shows "0b/s".
            long elapsedTime = (currentTime - lastSampleTime) / 1000;
            long bytesPerSecond = elapsedTime > 0
                    ? (currentRxBytes - lastRxBytes) / elapsedTime
                    : 0;

            lastSampleTime = currentTime;
            lastRxBytes = currentRxBytes;
            String speedText = "";
            // Steps are 1024. For example, 3,500,000 B/s shows "3.3Mb/s", and 5,000 B/s shows
            // "4Kb/s" after integer division.
            if (bytesPerSecond > 1024 * 1024) {
                speedText = speedFormat.format(bytesPerSecond / 1024 / 1024.0) + "Mb/s";
            } else if (bytesPerSecond > 1024) {
                bytesPerSecond = bytesPerSecond / 1024;
                speedText = bytesPerSecond + "Kb/s";
            } else {
                speedText = bytesPerSecond + "b/s";
            }
            binding.speed.setText(speedText);
            handler.postDelayed(speedUpdater, 1000); // 每秒更新一次
        }
    };

    /**
     * Resets the baseline so traffic received while stopped is not counted. Clears pending runs
     * first so only one loop runs.
     */
    public void startSpeedMonitor() {
        lastRxBytes = TrafficStats.getTotalRxBytes();
        lastSampleTime = System.currentTimeMillis();
        handler.removeCallbacksAndMessages(null);
        speedUpdater.run();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SceneWifiBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // 获取WifiInfo
        try {
            WifiManager wifiManager = (WifiManager) getApplicationContext()
                    .getSystemService(WIFI_SERVICE);
            if (wifiManager != null && wifiManager.isWifiEnabled()) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // Used when the current networkId is not among the configured networks.
                String ssid = "未知";
                int networkId = wifiInfo.getNetworkId();
                List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
                for (WifiConfiguration config : configuredNetworks) {
                    if (config.networkId == networkId) {
                        ssid = config.SSID;
                        break;
                    }
                }
                binding.name.setText(ssid);
                int rssi = wifiInfo.getRssi();
                // Gives four buckets, 0 to 3. Every level of 3 or above gets the strongest label.
                int level = WifiManager.calculateSignalLevel(rssi, 4);
                binding.icon.setImageLevel(level);
                String strength = "";
                if (level == 0) strength = "弱";
                else if (level == 1) strength = "一般";
                else if (level == 2) strength = "中等";
                else strength = "强";
                binding.signal.setText(strength);
            }
        } catch (Exception e) {
        }

        loadSceneAd(false);

        binding.close.postDelayed(this::showCloseButton, 3000L);
        binding.close.setOnClickListener(this::onCloseClicked);

        AppSettings.setLastSceneTime("wifi", System.currentTimeMillis());
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop, so the speed is sampled only while the activity is visible.
        startSpeedMonitor();
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getAdWidth() {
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
}
