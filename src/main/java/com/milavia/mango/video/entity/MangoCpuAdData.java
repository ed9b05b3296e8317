/*
 * Implements the ad SDK's IBasicCPUData with fixed values. getType returns "mango_ad", and every
 * other getter returns null, 0, 0L or false. markDislike, onImpression and handleClick have empty
 * bodies. No instance holds state, so all instances behave alike, and the type string is the only
 * data that sets them apart from other IBasicCPUData items.
 */
package com.milavia.mango.video.entity;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MangoCpuAdData implements IBasicCPUData {

  @Override
  public String getType() {
    // The only non-default value; comparing getType with this string is how an instance of this
    // class is recognized in a mixed list.
    return "mango_ad";
  }

  @Override
  public String getTitle() {
    return null;
  }

  @Override
  public String getDesc() {
    return null;
  }

  @Override
  public int getAttribute() {
    return 0;
  }

  @Override
  public String getAuthor() {
    return null;
  }

  @Override
  public JSONArray getDislikeReasons() {
    // Null rather than an empty array, so callers must check before reading it.
    return null;
  }

  @Override
  public JSONObject getExtra() {
    return null;
  }

  @Override
  public void markDislike(String[] strings) {

  }

  @Override
  public String getContentClickUrl() {
    return null;
  }

  @Override
  public String getChannelId() {
    return null;
  }

  @Override
  public String getChannelName() {
    return null;
  }

  @Override
  public double getScore() {
    return 0;
  }

  @Override
  public long getHotId() {
    return 0;
  }

  @Override
  public String getHotWord() {
    return null;
  }

  @Override
  public boolean isNeedDownloadApp() {
    return false;
  }

  @Override
  public boolean isTop() {
    return false;
  }

  @Override
  public String getAppPackageName() {
    return null;
  }

  @Override
  public String getAppPrivacyUrl() {
    return null;
  }

  @Override
  public String getAppPermissionUrl() {
    return null;
  }

  @Override
  public String getAppVersion() {
    return null;
  }

  @Override
  public String getAppPublisher() {
    return null;
  }

  @Override
  public int getActionType() {
    return 0;
  }

  @Override
  public int getDownloadStatus() {
    return 0;
  }

  @Override
  public List<String> getImageUrls() {
    // Null, not an empty list: iterating it without a null check throws NullPointerException, and
    // the same holds for getSmallImageUrls.
    return null;
  }

  @Override
  public List<String> getSmallImageUrls() {
    return null;
  }

  @Override
  public String getImage() {
    return null;
  }

  @Override
  public int getAdHeight() {
    return 0;
  }

  @Override
  public int getAdWidth() {
    return 0;
  }

  @Override
  public String getVUrl() {
    return null;
  }

  @Override
  public int getDuration() {
    return 0;
  }

  @Override
  public int getPlayCounts() {
    return 0;
  }

  @Override
  public int getThumbHeight() {
    return 0;
  }

  @Override
  public int getThumbWidth() {
    return 0;
  }

  @Override
  public String getThumbUrl() {
    return null;
  }

  @Override
  public String getIconUrl() {
    return null;
  }

  @Override
  public int getPresentationType() {
    return 0;
  }

  @Override
  public int getStyleType() {
    return 0;
  }

  @Override
  public long getCtime() {
    return 0L;
  }

  @Override
  public String getUpdateTime() {
    return null;
  }

  @Override
  public int getCommentCounts() {
    return 0;
  }

  @Override
  public String getAdLogoUrl() {
    return null;
  }

  @Override
  public String getBaiduLogoUrl() {
    return null;
  }

  @Override
  public String getBrandName() {
    return null;
  }

  /**
   * No impression is recorded and clicks do nothing; the view passed to either method is ignored.
   */
  @Override
  public void onImpression(View view) {

  }

  @Override
  public void handleClick(View view) {

  }
}
