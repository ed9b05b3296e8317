// Stand-in for the Baidu content (CPU) feed item interface (com.baidu.mobads.sdk.api.IBasicCPUData).
package com.baidu.mobads.sdk.api;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public interface IBasicCPUData {

    /** "news", "image", "video" or "ad". */
    String getType();

    String getTitle();

    String getDesc();

    int getAttribute();

    String getAuthor();

    JSONArray getDislikeReasons();

    JSONObject getExtra();

    void markDislike(String[] reasons);

    String getContentClickUrl();

    String getChannelId();

    String getChannelName();

    double getScore();

    long getHotId();

    String getHotWord();

    boolean isNeedDownloadApp();

    boolean isTop();

    String getAppPackageName();

    String getAppPrivacyUrl();

    String getAppPermissionUrl();

    String getAppVersion();

    String getAppPublisher();

    int getActionType();

    int getDownloadStatus();

    List<String> getImageUrls();

    List<String> getSmallImageUrls();

    String getImage();

    int getAdHeight();

    int getAdWidth();

    String getVUrl();

    int getDuration();

    int getPlayCounts();

    int getThumbHeight();

    int getThumbWidth();

    String getThumbUrl();

    String getIconUrl();

    int getPresentationType();

    int getStyleType();

    long getCtime();

    /** "yyyy-MM-dd HH:mm". */
    String getUpdateTime();

    int getCommentCounts();

    String getAdLogoUrl();

    String getBaiduLogoUrl();

    String getBrandName();

    void onImpression(View view);

    void handleClick(View view);
}
