package com.milavia.mango.video.lock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.milavia.ad.sdk.g;
import com.milavia.mango.video.EventReporter;
import com.milavia.mango.video.base.BaseActivity;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.ad.AdLoader;
import com.milavia.mango.video.util.Logger;
import com.nxtools.video.lemon.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The lock screen, started by LockBroadcastReceiver. It hosts one page chosen by the user's
 * lock-screen source (AppSettings.getLockScreenSource(): 0 random, 1 video, 2 news, 3 wallpaper, -1 off):
 * the video list, the news channels, or the lock card with clock and wallpaper. A page that
 * unlocks finishes this activity.
 */
public class LockActivity extends BaseActivity {

    private static final int SOURCE_RANDOM = 0;
    private static final int SOURCE_VIDEO = 1;
    private static final int SOURCE_NEWS = 2;
    private static final int SOURCE_WALLPAPER = 3;
    private static final int SOURCE_OFF = -1;

    private static final String INTERSTITIAL_AD_SID = "YOUR_LOCK_INTERSTITIAL_AD_SID";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LockScreenFragment lockScreenFragment;

    // Refreshes the lock card's clock at the start of every minute while resumed
    private final Runnable clockTask = new Runnable() {
        @Override
        public void run() {
            if (lockScreenFragment != null && lockScreenFragment.getView() != null) {
                lockScreenFragment.updateTime();
            }
            handler.postDelayed(this, 60000L - System.currentTimeMillis() % 60000L);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("LockActivity onCreate from " + getIntent().getStringExtra("start_from"));
        int source = resolveSource(AppSettings.getLockScreenSource());
        if (source == SOURCE_OFF) {
            finish();
            return;
        }
        setContentView(R.layout.activity_lock);

        Fragment page;
        String lockerName;
        if (source == SOURCE_VIDEO) {
            String[] categoryIds = getResources().getStringArray(R.array.home_category_ids);
            page = LockVideoFragment.newInstance(categoryIds.length > 0 ? categoryIds[0] : "");
            lockerName = "video";
        } else if (source == SOURCE_NEWS) {
            // Baidu channel tabs when a Baidu app id is set, else the content-SDK news tabs
            page = TextUtils.isEmpty(AppSettings.getBaiduCpuAppId())
                    ? new NewsTabFragment() : new ChannelTabsFragment();
            lockerName = "news";
        } else {
            lockScreenFragment = LockScreenFragment.newInstance();
            page = lockScreenFragment;
            lockerName = "wallpaper";
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lock_container, page)
                .commitAllowingStateLoss();

        AppSettings.setLockScreenShown(true);
        EventReporter.reportLockScreenShow(lockerName);
    }

    /** Turns the stored source into the page to show; random picks one of the offered pages. */
    private int resolveSource(int storedSource) {
        boolean newsOffered = AppSettings.isLockNewsEnabled();
        if (storedSource == SOURCE_RANDOM) {
            List<Integer> sources = new ArrayList<>();
            sources.add(SOURCE_VIDEO);
            if (newsOffered) {
                sources.add(SOURCE_NEWS);
            }
            sources.add(SOURCE_WALLPAPER);
            return sources.get(new Random().nextInt(sources.size()));
        }
        if (storedSource == SOURCE_NEWS && !newsOffered) {
            return SOURCE_WALLPAPER;
        }
        if (storedSource == SOURCE_VIDEO || storedSource == SOURCE_NEWS || storedSource == SOURCE_WALLPAPER) {
            return storedSource;
        }
        return SOURCE_OFF;
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.removeCallbacks(clockTask);
        clockTask.run();
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(clockTask);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        g.b().destroyAd(INTERSTITIAL_AD_SID);
        super.onDestroy();
    }

    /** Full-screen ad, shown on the first visit to each news channel. */
    public void showInterstitialAd() {
        if (isFinishingOrDestroyed()) {
            return;
        }
        AdLoader.showAd(this, INTERSTITIAL_AD_SID, null);
    }

    @Override
    protected boolean isLightStatusBarMode() {
        return false;
    }
}
