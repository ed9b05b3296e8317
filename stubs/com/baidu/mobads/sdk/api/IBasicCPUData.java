// Stand-in for the Baidu content (CPU) feed item interface (com.baidu.mobads.sdk.api.IBasicCPUData).
package com.baidu.mobads.sdk.api;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/** The stand-in's items carry only what a plain news item has: the rest answers empty. */
public interface IBasicCPUData {

    /** "news", "image", "video" or "ad". */
    String getType();

    String getTitle();

    default String getDesc() {
        return null;
    }

    default int getAttribute() {
        return 0;
    }

    String getAuthor();

    default JSONArray getDislikeReasons() {
        return null;
    }

    default JSONObject getExtra() {
        return null;
    }

    default void markDislike(String[] reasons) {
    }

    default String getContentClickUrl() {
        return null;
    }

    default String getChannelId() {
        return null;
    }

    default String getChannelName() {
        return null;
    }

    default double getScore() {
        return 0;
    }

    default long getHotId() {
        return 0;
    }

    default String getHotWord() {
        return null;
    }

    default boolean isNeedDownloadApp() {
        return false;
    }

    default boolean isTop() {
        return false;
    }

    default String getAppPackageName() {
        return null;
    }

    default String getAppPrivacyUrl() {
        return null;
    }

    default String getAppPermissionUrl() {
        return null;
    }

    default String getAppVersion() {
        return null;
    }

    default String getAppPublisher() {
        return null;
    }

    default int getActionType() {
        return 0;
    }

    default int getDownloadStatus() {
        return 0;
    }

    default List<String> getImageUrls() {
        return Collections.emptyList();
    }

    default List<String> getSmallImageUrls() {
        return Collections.emptyList();
    }

    default String getImage() {
        return null;
    }

    default int getAdHeight() {
        return 0;
    }

    default int getAdWidth() {
        return 0;
    }

    default String getVUrl() {
        return null;
    }

    default int getDuration() {
        return 0;
    }

    default int getPlayCounts() {
        return 0;
    }

    default int getThumbHeight() {
        return 0;
    }

    default int getThumbWidth() {
        return 0;
    }

    default String getThumbUrl() {
        return null;
    }

    default String getIconUrl() {
        return null;
    }

    default int getPresentationType() {
        return 0;
    }

    default int getStyleType() {
        return 0;
    }

    default long getCtime() {
        return 0;
    }

    /** "yyyy-MM-dd HH:mm". */
    String getUpdateTime();

    default int getCommentCounts() {
        return 0;
    }

    default String getAdLogoUrl() {
        return null;
    }

    default String getBaiduLogoUrl() {
        return null;
    }

    default String getBrandName() {
        return null;
    }

    default void onImpression(View view) {
    }

    default void handleClick(View view) {
    }
}
