package com.milavia.mango.video.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.milavia.mango.video.App;
import com.milavia.mango.video.entity.IpLocation;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * App settings in the application's SharedPreferences: one stored value per setting.
 *
 * Remote-config values are written only by {@link #applyRemoteConfig(JsonObject)}, under the
 * JSON field name (key, default):
 * <pre>
 * hot_splash_enable true            splash when returning from background
 * ad_enable true                    master ad switch
 * ad_allowed true                   draw tab, lock icon, unlock ad
 * hot_video_fully_allowed true      news tab instead of mine
 * splash_enable true                cold splash and the follow-up ads
 * video_/news_/ks_/mine_/news_channel_interstitial_ad_enable true   per-page interstitials
 * tab_inter_protect_seconds 60      cool-down between tab interstitials
 * privacy_policy_dialog_enable true consent dialog
 * v_bubble_interval 60              seconds between bubbles
 * city_blacklist ""                 CSV of cities without the bubble
 * n_enable true                     news lock-screen option
 * os_ad_enable true                 out-of-app scenes
 * scene_enable true                 scene ads
 * scene_ad_loop_enable true         scene banner refresh
 * scene_wifi_interval 30            minutes between Wi-Fi scenes
 * ntp_config "8,12,20"              hours of the notify tasks
 * weather_types "7,18"              hours of the weather tasks
 * amap_api_key ""                   AMap web-service key
 * video_shuffle_enable true         ad marking and draw ads in the tiny feed
 * tvn_ratio 0.3                     share of tiny videos with the rotating native ad
 * beac_id "tiny"                    tiny feed id
 * lock_ad_enable true, lock_ad_loop_enable true   lock-card ad and its retry loop
 * baidu_cpu_app_id "", baidu_cpu_app_id_news ""   Baidu CPU app ids (a news id selects the Baidu news tab)
 * news_interval 10                  seconds between news ad rotations
 * nare_enable true                  news native-ad rotation
 * </pre>
 * User data (name, sign, avatar path, user id) lives in {@link PreferenceStore#getUserPrefs()}.
 */
public final class AppSettings {

    private static final String PREFS = "app_settings";

    private static final String DEFAULT_API_BASE_URL = "http://127.0.0.1:8730/";

    // user data keys (PreferenceStore)
    private static final String USER_NAME = "user_name";
    private static final String USER_SIGN = "user_sign";
    private static final String USER_AVATAR = "user_avatar_path";
    private static final String USER_ID = "user_id";

    /** Remote-config keys with their defaults; the default's type is the stored type. */
    private static final Map<String, Object> REMOTE = new LinkedHashMap<>();

    static {
        REMOTE.put("hot_splash_enable", true);
        REMOTE.put("ad_enable", true);
        REMOTE.put("ad_allowed", true);
        REMOTE.put("hot_video_fully_allowed", true);
        REMOTE.put("splash_enable", true);
        REMOTE.put("video_interstitial_ad_enable", true);
        REMOTE.put("news_interstitial_ad_enable", true);
        REMOTE.put("ks_interstitial_ad_enable", true);
        REMOTE.put("mine_interstitial_ad_enable", true);
        REMOTE.put("news_channel_interstitial_ad_enable", true);
        REMOTE.put("tab_inter_protect_seconds", 60);
        REMOTE.put("privacy_policy_dialog_enable", true);
        REMOTE.put("v_bubble_interval", 60);
        REMOTE.put("city_blacklist", "");
        REMOTE.put("n_enable", true);
        REMOTE.put("os_ad_enable", true);
        REMOTE.put("scene_enable", true);
        REMOTE.put("scene_ad_loop_enable", true);
        REMOTE.put("scene_wifi_interval", 30);
        REMOTE.put("ntp_config", "8,12,20");
        REMOTE.put("weather_types", "7,18");
        REMOTE.put("amap_api_key", "");
        REMOTE.put("video_shuffle_enable", true);
        REMOTE.put("tvn_ratio", 0.3f);
        REMOTE.put("beac_id", "tiny");
        REMOTE.put("lock_ad_enable", true);
        REMOTE.put("lock_ad_loop_enable", true);
        REMOTE.put("baidu_cpu_app_id", "");
        REMOTE.put("baidu_cpu_app_id_news", "");
        REMOTE.put("news_interval", 10);
        REMOTE.put("nare_enable", true);
    }

    private AppSettings() {
    }

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static boolean remoteBoolean(String key) {
        Object def = REMOTE.get(key);
        return prefs().getBoolean(key, def instanceof Boolean ? (Boolean) def : false);
    }

    private static int remoteInt(String key) {
        return prefs().getInt(key, (Integer) REMOTE.get(key));
    }

    private static String remoteString(String key) {
        return prefs().getString(key, (String) REMOTE.get(key));
    }

    /**
     * Stores each known remote-config field under its key; unknown fields are ignored.
     *
     * @return true when a stored value changed
     */
    public static boolean applyRemoteConfig(JsonObject config) {
        if (config == null) {
            return false;
        }
        SharedPreferences prefs = prefs();
        SharedPreferences.Editor editor = prefs.edit();
        boolean changed = false;
        for (Map.Entry<String, Object> entry : REMOTE.entrySet()) {
            String key = entry.getKey();
            JsonElement element = config.get(key);
            if (element == null || !element.isJsonPrimitive()) {
                continue;
            }
            JsonPrimitive value = element.getAsJsonPrimitive();
            Object def = entry.getValue();
            try {
                if (def instanceof Boolean) {
                    boolean v = value.isNumber() ? value.getAsInt() != 0 : value.getAsBoolean();
                    if (!prefs.contains(key) || prefs.getBoolean(key, !v) != v) {
                        editor.putBoolean(key, v);
                        changed = true;
                    }
                } else if (def instanceof Integer) {
                    int v = value.getAsInt();
                    if (!prefs.contains(key) || prefs.getInt(key, v + 1) != v) {
                        editor.putInt(key, v);
                        changed = true;
                    }
                } else if (def instanceof Float) {
                    float v = value.getAsFloat();
                    if (!prefs.contains(key) || prefs.getFloat(key, v + 1) != v) {
                        editor.putFloat(key, v);
                        changed = true;
                    }
                } else {
                    String v = value.getAsString();
                    if (!prefs.contains(key) || !TextUtils.equals(prefs.getString(key, null), v)) {
                        editor.putString(key, v);
                        changed = true;
                    }
                }
            } catch (NumberFormatException e) {
                // a field of the wrong type keeps the stored value
            }
        }
        editor.apply();
        return changed;
    }

    // ---- server ----

    public static String getApiBaseUrl() {
        return prefs().getString("api_base_url", DEFAULT_API_BASE_URL);
    }

    public static void setApiBaseUrl(String url) {
        prefs().edit().putString("api_base_url", url).apply();
    }

    /**
     * Base URL of the AMap weather web service (v3/ip, v3/weather/weatherInfo); like the API's,
     * it points at this machine unless set.
     */
    public static String getWeatherBaseUrl() {
        return prefs().getString("weather_base_url", DEFAULT_API_BASE_URL);
    }

    public static void setWeatherBaseUrl(String url) {
        prefs().edit().putString("weather_base_url", url).apply();
    }

    // ---- usage ----

    public static long getAppInstalledTime() {
        return prefs().getLong("app_installed_time", 0);
    }

    public static void setAppInstalledTime(long time) {
        prefs().edit().putLong("app_installed_time", time).apply();
    }

    public static long getAppUsageTotalDuration() {
        return prefs().getLong("app_usage_total_duration", 0);
    }

    public static void setAppUsageTotalDuration(long duration) {
        prefs().edit().putLong("app_usage_total_duration", duration).apply();
    }

    public static int getAdShowCount() {
        return prefs().getInt("ad_show_count", 0);
    }

    public static void setAdShowCount(int count) {
        prefs().edit().putInt("ad_show_count", count).apply();
    }

    public static boolean isLockScreenShown() {
        return prefs().getBoolean("lock_screen_shown", false);
    }

    /** Written by the lock screen when it shows. */
    public static void setLockScreenShown(boolean shown) {
        prefs().edit().putBoolean("lock_screen_shown", shown).apply();
    }

    public static long getLastEnterAppTime() {
        return prefs().getLong("last_enter_app_time", 0);
    }

    public static void setLastEnterAppTime(long time) {
        prefs().edit().putLong("last_enter_app_time", time).apply();
    }

    public static boolean isFirstEnterMainActivity() {
        return !prefs().getBoolean("main_activity_entered", false);
    }

    public static void markMainActivityEntered() {
        prefs().edit().putBoolean("main_activity_entered", true).apply();
    }

    /** True once the one-time tip of key is done. */
    public static boolean isTipDone(String key) {
        return prefs().getBoolean("hdst_" + key, false);
    }

    public static void setTipDone(String key) {
        prefs().edit().putBoolean("hdst_" + key, true).apply();
    }

    public static long getLastSceneTime(String key) {
        return prefs().getLong("do_something_time_" + key, 0);
    }

    public static void setLastSceneTime(String key, long time) {
        prefs().edit().putLong("do_something_time_" + key, time).apply();
    }

    /** Server page cursor per category; 1 until the server hands one on. */
    public static int getCommonVideoPageIndex(String category) {
        return prefs().getInt("page_index_" + category, 1);
    }

    public static void setCommonVideoPageIndex(String category, int pageIndex) {
        prefs().edit().putInt("page_index_" + category, pageIndex).apply();
    }

    /** Server page cursor of the tiny feed; 0 = none. */
    public static int getTinyPageIndex() {
        return prefs().getInt("cpvpi_new", 0);
    }

    public static void setTinyPageIndex(int pageIndex) {
        prefs().edit().putInt("cpvpi_new", pageIndex).apply();
    }

    // ---- switches and ads ----

    public static boolean isHotSplashEnabled() {
        return remoteBoolean("hot_splash_enable");
    }

    public static boolean isAdEnabled() {
        return remoteBoolean("ad_enable");
    }

    public static boolean isAdAllowed() {
        return remoteBoolean("ad_allowed");
    }

    public static boolean isHotVideoFullyAllowed() {
        return remoteBoolean("hot_video_fully_allowed");
    }

    /** The attribution stand-in identifies no paid user, so only developer mode counts. */
    public static boolean isPaidUser() {
        return prefs().getBoolean("developer_mode", false);
    }

    public static void enableDeveloperMode() {
        prefs().edit().putBoolean("developer_mode", true).apply();
    }

    public static boolean isSplashEnabled() {
        return remoteBoolean("splash_enable");
    }

    /** Per-page interstitial switch; key is the config field, e.g. "video_interstitial_ad_enable". */
    public static boolean isAdInterShowPage(String key) {
        return remoteBoolean(key);
    }

    /**
     * True when the tab-interstitial cool-down has run out; a true answer starts the next
     * cool-down.
     */
    public static boolean isTabInterProtectExpired() {
        long now = System.currentTimeMillis();
        long last = prefs().getLong("tab_inter_last_time", 0);
        long protect = remoteInt("tab_inter_protect_seconds") * 1000L;
        if (now >= last && now - last < protect) {
            return false;
        }
        prefs().edit().putLong("tab_inter_last_time", now).apply();
        return true;
    }

    public static boolean isPrivacyPolicyDialogEnabled() {
        return remoteBoolean("privacy_policy_dialog_enable");
    }

    public static boolean isPrivacyAgreed() {
        return prefs().getBoolean("privacy_agreed", false);
    }

    public static void setPrivacyAgreed(boolean agreed) {
        prefs().edit().putBoolean("privacy_agreed", agreed).apply();
    }

    // ---- bubble ----

    /** The user's bubble switch. */
    public static boolean isVBubbleEnabled() {
        return prefs().getBoolean("v_bubble_enable", true);
    }

    public static void setVBubbleEnabled(boolean enabled) {
        prefs().edit().putBoolean("v_bubble_enable", enabled).apply();
    }

    public static int getVBubbleInterval() {
        return remoteInt("v_bubble_interval");
    }

    public static void setIpLocation(IpLocation location) {
        prefs().edit().putString("ip_location", location == null ? null : new Gson().toJson(location)).apply();
    }

    /** True when the stored IP location's city is in the config's city_blacklist CSV. */
    public static boolean isCityBlacklisted() {
        String json = prefs().getString("ip_location", null);
        String blacklist = remoteString("city_blacklist");
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(blacklist)) {
            return false;
        }
        IpLocation location;
        try {
            location = new Gson().fromJson(json, IpLocation.class);
        } catch (RuntimeException e) {
            return false;
        }
        if (location == null || TextUtils.isEmpty(location.city)) {
            return false;
        }
        for (String city : blacklist.split(",")) {
            if (location.city.trim().equals(city.trim())) {
                return true;
            }
        }
        return false;
    }

    // ---- scenes ----

    public static boolean isNotifyDetailEnabled() {
        return prefs().getBoolean("notify_detail_enable", true);
    }

    public static void setNotifyDetailEnabled(boolean enabled) {
        prefs().edit().putBoolean("notify_detail_enable", enabled).apply();
    }

    public static boolean isWeatherDetailEnabled() {
        return prefs().getBoolean("weather_detail_enable", true);
    }

    public static void setWeatherDetailEnabled(boolean enabled) {
        prefs().edit().putBoolean("weather_detail_enable", enabled).apply();
    }

    /** Lock-screen source: 0 random, 1 video, 2 news, 3 wallpaper, -1 off. */
    public static int getLockScreenSource() {
        return prefs().getInt("lock_screen_source", 0);
    }

    public static void setLockScreenSource(int source) {
        prefs().edit().putInt("lock_screen_source", source).apply();
    }

    public static boolean isLockNewsEnabled() {
        return remoteBoolean("n_enable");
    }

    public static boolean isOsAdEnabled() {
        return remoteBoolean("os_ad_enable");
    }

    public static boolean isSceneEnabled() {
        return remoteBoolean("scene_enable");
    }

    public static boolean isSceneAdLoopEnabled() {
        return remoteBoolean("scene_ad_loop_enable");
    }

    /** Minutes between Wi-Fi scenes. */
    public static int getSceneWifiInterval() {
        return remoteInt("scene_wifi_interval");
    }

    public static String getNtpConfig() {
        return remoteString("ntp_config");
    }

    public static String getWeatherTypes() {
        return remoteString("weather_types");
    }

    public static String getAmapAddressCode() {
        return prefs().getString("amap_address_code", "");
    }

    public static void setAmapAddressCode(String code) {
        prefs().edit().putString("amap_address_code", code).apply();
    }

    public static String getAmapApiKey() {
        return remoteString("amap_api_key");
    }

    // ---- tiny feed, lock and news ----

    public static boolean isVideoShuffleEnabled() {
        return remoteBoolean("video_shuffle_enable");
    }

    public static float getTvnRatio() {
        return prefs().getFloat("tvn_ratio", (Float) REMOTE.get("tvn_ratio"));
    }

    public static String getBeacId() {
        return remoteString("beac_id");
    }

    public static boolean isLockAdEnabled() {
        return remoteBoolean("lock_ad_enable");
    }

    public static boolean isLockAdLoopEnabled() {
        return remoteBoolean("lock_ad_loop_enable");
    }

    public static String getBaiduCpuAppId() {
        return remoteString("baidu_cpu_app_id");
    }

    public static String getBaiduCpuAppIdNews() {
        return remoteString("baidu_cpu_app_id_news");
    }

    /** Seconds between news ad rotations. */
    public static int getNewsInterval() {
        return remoteInt("news_interval");
    }

    public static boolean isNewsAdRotationEnabled() {
        return remoteBoolean("nare_enable");
    }

    // ---- user data (cleared on logout through PreferenceStore) ----

    /** The avatar's file path. */
    public static String getUserAvatar() {
        return PreferenceStore.getUserPrefs().getString(USER_AVATAR, "");
    }

    public static void setUserAvatar(String avatarPath) {
        PreferenceStore.getUserPrefs().putString(USER_AVATAR, avatarPath);
    }

    public static String getUserName() {
        return PreferenceStore.getUserPrefs().getString(USER_NAME, "");
    }

    public static void setUserName(String name) {
        PreferenceStore.getUserPrefs().putString(USER_NAME, name);
    }

    /** The user's sign text. */
    public static String getUserSign() {
        return PreferenceStore.getUserPrefs().getString(USER_SIGN, "");
    }

    public static void setUserSign(String sign) {
        PreferenceStore.getUserPrefs().putString(USER_SIGN, sign);
    }

    public static void setUserId(String userId) {
        PreferenceStore.getUserPrefs().putString(USER_ID, userId);
    }
}
