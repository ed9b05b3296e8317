package com.milavia.mango.video.util;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.milavia.mango.video.App;
import com.milavia.mango.video.entity.MangoCpuAdData;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.fragment.DrawFragment;
import com.milavia.mango.video.fragment.NewsFragment;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.news.NewsTabFragment;
import com.nxtools.video.lemon.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Helpers for tabs, video lists and display texts.
 */
public final class DeviceInfo {

    /** An ad slot follows the first video and then every AD_STEP videos. */
    private static final int AD_STEP = 5;

    private static final Random RANDOM = new Random();

    private DeviceInfo() {
    }

    public static int dp(int dp) {
        return ScreenUtils.dp2px(dp);
    }

    /**
     * The news tab: the Baidu CPU channel tabs when a news app id is configured, else the
     * content-SDK news widget; null while the news tab is not offered.
     */
    public static Fragment createNewsFragment() {
        if (!AppSettings.isHotVideoFullyAllowed()) {
            return null;
        }
        if (!TextUtils.isEmpty(AppSettings.getBaiduCpuAppIdNews())) {
            return new NewsTabFragment();
        }
        return new NewsFragment();
    }

    /** The draw tab; null while the tab is not offered. */
    public static Fragment createKsFragment() {
        if (!AppSettings.isAdAllowed()) {
            return null;
        }
        return new DrawFragment();
    }

    /** 9999 stays as is; larger counts read as e.g. "1.2万". */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(Math.max(count, 0));
        }
        int wan = count / 10000;
        int qian = count % 10000 / 1000;
        return qian > 0 ? wan + "." + qian + "万" : wan + "万";
    }

    /** The app's own (CMS) videos carry its name as their source; others their author. */
    public static String getSourceName(Video video) {
        if (isSpecialVideo(video)) {
            return App.getInstance().getString(R.string.app_name);
        }
        return video.author == null ? "" : video.author;
    }

    /** A video from the CMS carries the CMS record id. */
    public static boolean isSpecialVideo(Video video) {
        return video != null && !TextUtils.isEmpty(video.remoteId);
    }

    public static boolean isPlayable(Video video) {
        return isSpecialVideo(video);
    }

    /** A new list with an ad slot ({@link Video#createSelected()}) after the first video and every AD_STEP videos. */
    public static List<Video> interleaveAds(List<Video> videos) {
        List<Video> result = new ArrayList<>();
        for (int i = 0; i < videos.size(); i++) {
            result.add(videos.get(i));
            if (i % AD_STEP == 0) {
                result.add(Video.createSelected());
            }
        }
        return result;
    }

    /** Search results: ad slots interleaved when ads are on. */
    public static List<Video> processVideos(List<Video> videos) {
        if (!AppSettings.isAdEnabled()) {
            return new ArrayList<>(videos);
        }
        return interleaveAds(videos);
    }

    /** A new list with a "mango_ad" slot after every step items. */
    public static List<IBasicCPUData> arrangeList(List<IBasicCPUData> list, int step) {
        List<IBasicCPUData> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            result.add(list.get(i));
            if (step > 0 && (i + 1) % step == 0) {
                result.add(new MangoCpuAdData());
            }
        }
        return result;
    }

    /** e.g. "5月20日". */
    public static String getDateText() {
        return new SimpleDateFormat("M月d日", Locale.CHINA).format(new Date());
    }

    /** e.g. "星期一". */
    public static String getWeekText() {
        return new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date());
    }

    public static int randomInt(int bound) {
        return RANDOM.nextInt(bound);
    }
}
