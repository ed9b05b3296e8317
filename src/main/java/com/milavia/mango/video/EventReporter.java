/*
 * Sends analytics events to two sinks at once, MobclickAgent and the a_2 calls. Each public report
 * method fixes an event name and, when it has attributes, builds a map of String values, then
 * passes it to reportEvent or reportEventWithValues. Those two log the event and forward it to
 * both sinks, always using the App singleton as context. Booleans are always sent as words, such
 * as "true"/"false", "cms"/"other" or "agree"/"reject", and never as Boolean objects.
 * initStatistics fills a parameter object for a_2.c, and flushStats and uploadStats only hand the
 * App instance to a_2.f and a_2.e.
 */
package com.milavia.mango.video;

import android.content.Context;

import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.util.AppLauncher;
import com.milavia.mango.video.util.Logger;
import com.umeng.analytics.MobclickAgent;

import dgb.e4.a_2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventReporter {

    public static void reportSceneNotifyAlarm() {
        reportEvent("scene_notify_alarm");
    }

    public static void reportSceneNotifyShow() {
        reportEvent("scene_notify_show");
    }

    public static void reportSceneWeatherAlarm() {
        reportEvent("scene_weather_alarm");
    }

    public static void reportSceneWeatherShow() {
        reportEvent("scene_weather_show");
    }

    public static void reportSplashShow(boolean isAppLaunch) {
        Map<String, Object> values = new HashMap<>();
        // The flag goes in as the string "true" or "false", so both sinks get a text value rather
        // than a Boolean.
        values.put("is_app_launch", isAppLaunch ? "true" : "false");
        reportEventWithValues("page_splash_show", values);
    }

    public static void flushStats() {
        a_2.f(App.getInstance());
    }

    public static void reportTinyVideoFeedAdAppShow() {
        reportEvent("tiny_video_feed_ad_app_show");
    }

    public static void reportTinyVideoFeedAdSdkShow() {
        reportEvent("tiny_video_feed_ad_sdk_show");
    }

    public static void reportTinyVideoListSlide() {
        reportEvent("tiny_video_list_slide");
    }


    public static void reportVideoBubbleClick() {
        reportEvent("video_bubble_click");
    }

    public static void reportVideoBubbleShow() {
        reportEvent("video_bubble_show");
    }

    /**
     * name and id are put as given. A null one stays in the map that MobclickAgent gets, but it is
     * missing from the JSON copy, because JSONObject.put with a null value removes the key.
     */
    public static void reportLandscapeCategory(String name, String id) {
        Map<String, Object> values = new HashMap<>();
        values.put("name", name);
        values.put("id", id);
        reportEventWithValues("video_landscape_category", values);
    }

    /**
     * The event name here differs from the one used by reportListLandscapePlay and
     * reportLockScreenPlay, so detail-page plays are counted on their own.
     */
    public static void reportLandscapeDetailPlay(boolean fromCMS) {
        Map<String, Object> values = new HashMap<>();
        values.put("page", "page_video_detail");
        values.put("source", fromCMS ? "cms" : "other");
        reportEventWithValues("video_play_landscape_detail", values);
    }

    /**
     * The two flags are independent and give four combinations; for example (true, false) sends
     * video_type "video_portrait" and source "cms".
     */
    public static void reportVideoDownload(boolean videoFromCMS, boolean isHorizon) {
        Map<String, Object> values = new HashMap<>();
        values.put("video_type", isHorizon ? "video_landscape" : "video_portrait");
        values.put("source", videoFromCMS ? "cms" : "other");
        reportEventWithValues("video_download", values);
    }

    /**
     * The lock screen sends this same event name, so only the "page" value, "page_video_list"
     * here, tells list plays apart from lock screen plays.
     */
    public static void reportListLandscapePlay(boolean fromCMS) {
        Map<String, Object> values = new HashMap<>();
        values.put("page", "page_video_list");
        values.put("source", fromCMS ? "cms" : "other");
        reportEventWithValues("video_play_landscape", values);
    }

    public static void reportPortraitVideoPlay(boolean fromCMS) {
        Map<String, Object> values = new HashMap<>();
        values.put("source", fromCMS ? "cms" : "other");
        reportEventWithValues("video_play_portrait", values);
    }

    public static void reportWallpaperClick() {
        reportEvent("wallpaper_click");
    }

    public static void reportWallpaperSuccess() {
        reportEvent("wallpaper_success");
    }


    /**
     * The application context is stored rather than the context passed in, so an Activity given
     * here is not the object kept in the parameters. Every field is set before a_2.c receives the
     * object.
     */
    public static void initStatistics(Context context) {
        a_2.b params = new a_2.b();
        params.a = context.getApplicationContext();
        params.b = false;
        params.c = "prod";
        params.d = "https://stat.analytics.example";
        params.e = "https://rec.analytics.example";
        params.f = false;
        params.g = false;
        a_2.c(params);
    }

    //这种类型的上报,只是简单上报了下事件名,不携带别的信息
    private static void reportEvent(String mainKey) {
        // Both helpers log under the tag "UMReport", which makes every reported event easy to find
        // in the log.
        Logger.d("UMReport", "mainKey = " + mainKey);
        MobclickAgent.onEvent(App.getInstance(), mainKey);
        // The third argument is null here, while reportEventWithValues always passes a JSONObject,
        // even an empty one.
        a_2.d(App.getInstance(), mainKey, null);
    }

    //这种类型的上报是携带有一些属性的
    private static void reportEventWithValues(String mainKey, Map<String, Object> values) {
        Logger.d("UMReport", "mainKey = " + mainKey + " , values = " + values);
        // The map goes to MobclickAgent before and apart from the JSON conversion, so an entry
        // that fails to convert below has still been sent to this sink.
        MobclickAgent.onEventObject(App.getInstance(), mainKey, values);
        JSONObject jsonObject = new JSONObject();
        // With a null map, an empty JSONObject is sent rather than null.
        if (values != null) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                // Each entry has its own try block, so a failing entry is printed and skipped
                // while the rest are still copied.
                try {
                    jsonObject.put(entry.getKey(), entry.getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        a_2.d(App.getInstance(), mainKey, jsonObject);
    }

    /**
     * Each of the ad events shares the same six base keys: the three ids as given, a fixed app
     * version and flavor, and is_new_user, which is read from AppLauncher at the moment of the
     * call. The error variants add error_code and error_message.
     */
    public static void reportAdClicked(String adSid, String adAid, String adType) {
        Map<String, Object> values = new HashMap<>();
        values.put("ad_sid", adSid);
        values.put("ad_aid", adAid);
        values.put("ad_adtype", adType);
        // String.valueOf turns the fixed number into the text "10069", so both sinks store a
        // string and not a number.
        values.put("ad_app_version", String.valueOf(10069));
        values.put("ad_app_flavor", "qq");
        values.put("is_new_user", AppLauncher.isNewUser() ? "true" : "false");
        reportEventWithValues("ad_clicked", values);
    }

    public static void reportAdLoad(String adSid, String adAid, String adType) {
        Map<String, Object> values = new HashMap<>();
        values.put("ad_sid", adSid);
        values.put("ad_aid", adAid);
        values.put("ad_adtype", adType);
        values.put("ad_app_version", String.valueOf(10069));
        values.put("ad_app_flavor", "qq");
        values.put("is_new_user", AppLauncher.isNewUser() ? "true" : "false");
        reportEventWithValues("ad_load", values);
    }

    /**
     * code is sent as text, for example -3 becomes "-3". A null message is kept in the
     * MobclickAgent map but dropped from the JSON copy.
     */
    public static void reportAdLoadError(String adSid, String adAid, String adType, int code, String message) {
        Map<String, Object> values = new HashMap<>();
        values.put("ad_sid", adSid);
        values.put("ad_aid", adAid);
        values.put("ad_adtype", adType);
        values.put("ad_app_version", String.valueOf(10069));
        values.put("ad_app_flavor", "qq");
        values.put("error_code", String.valueOf(code));
        values.put("error_message", message);
        values.put("is_new_user", AppLauncher.isNewUser() ? "true" : "false");
        reportEventWithValues("ad_load_error", values);
    }

    public static void reportAdLoaded(String adSid, String adAid, String adType) {
        Map<String, Object> values = new HashMap<>();
        values.put("ad_sid", adSid);
        values.put("ad_aid", adAid);
        values.put("ad_adtype", adType);
        values.put("ad_app_version", String.valueOf(10069));
        values.put("ad_app_flavor", "qq");
        values.put("is_new_user", AppLauncher.isNewUser() ? "true" : "false");
        reportEventWithValues("ad_loaded", values);
    }

    public static void reportAdShown(String adSid, String adAid, String adType) {
        Map<String, Object> values = new HashMap<>();
        values.put("ad_sid", adSid);
        values.put("ad_aid", adAid);
        values.put("ad_adtype", adType);
        values.put("ad_app_version", String.valueOf(10069));
        values.put("ad_app_flavor", "qq");
        values.put("is_new_user", AppLauncher.isNewUser() ? "true" : "false");
        reportEventWithValues("ad_shown", values);
    }

    public static void reportAdShowError(String adSid, String adAid, String adType, int code, String message) {
        Map<String, Object> values = new HashMap<>();
        values.put("ad_sid", adSid);
        values.put("ad_aid", adAid);
        values.put("ad_adtype", adType);
        values.put("ad_app_version", String.valueOf(10069));
        values.put("ad_app_flavor", "qq");
        values.put("error_code", String.valueOf(code));
        values.put("error_message", message);
        values.put("is_new_user", AppLauncher.isNewUser() ? "true" : "false");
        reportEventWithValues("ad_show_error", values);
    }

    public static void uploadStats() {
        a_2.e(App.getInstance());
    }


    public static void reportConfigFetchResult(boolean fetchSuccess, String fetchMessage) {
        Map<String, Object> values = new HashMap<>();
        values.put("fetch_success", fetchSuccess ? "true" : "false");
        values.put("fetch_message", fetchMessage);
        reportEventWithValues("app_config_fetch_result", values);
    }

    /**
     * Both values are divided by 1000 with integer division, which truncates toward zero: 2500 and
     * 2999 both send "2", anything under 1000 sends "0", and -1500 sends "-1".
     */
    public static void reportForegroundUsage(long currentDuration, long totalTime) {
        Map<String, Object> values = new HashMap<>();
        values.put("current_usage_duration", String.valueOf(currentDuration / 1000));
        values.put("total_usage_duration", String.valueOf(totalTime / 1000));
        reportEventWithValues("app_foreground_usage_duration", values);
    }

    public static void reportPermissionsFinished(boolean isPermissionsGranted) {
        //上报权限请求的结果
        Map<String, Object> values = new HashMap<>();
        // The flag is sent as "true" or "false", the same as the other boolean attributes.
        values.put("isPermissionsGranted", isPermissionsGranted ? "true" : "false");
        reportEventWithValues("main_finish_request_permissions", values);
    }

//    公用事件定点上报

    public static void reportRequestPermissionsTrigger() {
        //上报请求权限的请求
        reportEvent("main_trigger_request_permissions");
    }

    public static void reportSplashFinishShow() {
        //splash展示完成
        reportEvent("mian_splash_finish_show");
    }

    public static void reportSplashTriggerShow() {
        //splash触发展示
        reportEvent("main_splash_trigger_show");
    }

    public static void reportKsTabClick() {
        //点击快手的tab
        reportEvent("ks_tab_click");
    }

    public static void reportLandscapeTabClick() {
        //点击横屏视频的tab
        reportEvent("landscape_video_tab_click");
    }

    /**
     * This is the same event name as reportListLandscapePlay, told apart only by page
     * "page_lock_screen".
     */
    public static void reportLockScreenPlay(boolean fromCMS) {
        //锁屏 横屏视频的播放，区分是否从cms获取
        Map<String, Object> values = new HashMap<>();
        values.put("page", "page_lock_screen");
        values.put("source", fromCMS ? "cms" : "other");
        reportEventWithValues("video_play_landscape", values);
    }

    public static void reportLockScreenShow(String lockerName) {
        // 锁屏 上报所有锁屏的展示，locker_type用来区分是什么锁屏活动
        Map<String, Object> values = new HashMap<>();
        // lockerName is sent unchanged, so a null name is dropped from the JSON copy.
        values.put("locker_type", lockerName);
        reportEventWithValues("lock_screen_show", values);
    }

    public static void reportMainPageShow() {
        //携带“ad_enabled”字段
        Map<String, Object> values = new HashMap<>();
        // AppSettings is read at each call, so the value reflects the setting at the moment the
        // main page is shown.
        values.put("ad_enabled", AppSettings.isAdEnabled() ? "true" : "false");
        reportEventWithValues("page_main_show", values);
    }

    public static void reportNewsItemClick() {
        //点击新闻的item
        reportEvent("news_item_click");
    }

    public static void reportNewsTabClick() {
        //新闻tab点击事件上报
        reportEvent("news_tab_click");
    }

    public static void reportNotificationClick() {
        //点击通知
        reportEvent("notification_click");
    }

    public static void reportNotificationShow() {
        //显示通知
        reportEvent("notification_show");
    }

    public static void reportPrivacyDialogClick(boolean agreed) {
        //用户对于隐私协议的点击 agree or reject
        Map<String, Object> values = new HashMap<>();
        // true sends "agree" and false sends "reject" under the key "button".
        values.put("button", agreed ? "agree" : "reject");
        reportEventWithValues("user_privacy_dialog_click", values);
    }

    public static void reportPrivacyDialogShow() {
        //隐私协议的对话框展示
        reportEvent("user_privacy_dialog_show");
    }

    public static void reportSceneInstallShow() {
        //apk安装完成的场景展示
        reportEvent("scene_install_show");
    }


}
