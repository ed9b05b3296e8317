package com.milavia.mango.video.entity;

import android.text.TextUtils;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.milavia.mango.video.net.AppSettings;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

@Entity
public class Video implements Serializable {

  public static int STATE_DEFAULT = 0;
  public static int STATE_SELECTED = 1;
  public static int STATE_FAVORITE = 2;
  public static int STATE_PLAYING = 3;
  public static int STATE_FINISHED = 4;


  public static int TYPE_LOCAL = 1;
  public static int TYPE_DEFAULT = 1;


  @SerializedName("id")
  public String remoteId;

  @SerializedName("videoId")
  public String videoId;

  @SerializedName("title")
  public String title;

  @SerializedName("coverUrl")
  public String coverUrl;

  @SerializedName("duration")
  public long duration;

  @SerializedName("views")
  public int views;

  @SerializedName("praiseNum")
  public int praiseNum;

  @SerializedName("size")
  public long size;

  @SerializedName("createTime")
  public String createTime;

  @SerializedName("author")
  public String author;

  @SerializedName("authorHeadUrl")
  public String authorHeadUrl;

  @SerializedName("fileUrl")
  public String fileUrl;

  @SerializedName("categoryIds")
  @Ignore
  public String categoryIds;

  @PrimaryKey(autoGenerate = true)
  public int vid;

  public String path;
  public boolean collect; // 收藏的视频
  public boolean function;
  public int sortIndex; // 排列顺序
  public int progress;
  public String originalUrl;


  @Ignore
  private int state = STATE_DEFAULT; // 记录视频状态


  public static Video createSelected() {
    final Video video = new Video();
    video.state = STATE_SELECTED;
    return video;
  }

  /**
   * Falls back to remoteId when videoId is null or empty and writes it into the field, so later
   * direct reads of videoId see it too; remoteId is returned as is, even if it is null.
   */
  public String getVideoId() {
    if (TextUtils.isEmpty(videoId)) {
      videoId = remoteId;
    }

    return videoId;
  }

  public boolean isSelected() {
    return state == STATE_SELECTED;
  }

  /**
   * True only when the app setting allows ads, the categories include 40, and the state is still
   * STATE_DEFAULT; a selected, favorite, playing or finished video returns false.
   */
  public boolean canShowAd() {
    if (!AppSettings.isAdAllowed()) {
      return false;
    }

    return hasCategory40() && state == STATE_DEFAULT;
  }

  public boolean hasCategory40() {
    if (!TextUtils.isEmpty(categoryIds)) {
      // Matches whole comma-separated entries: "12,40" gives true and "140,400" false; entries are
      // not trimmed, so "12, 40" also gives false.
      return Arrays.asList(categoryIds.split(",")).contains("40");
    } else {
      return false;
    }
  }

  public boolean isFavorite() {
    return state == STATE_FAVORITE;
  }

  public boolean isPlaying() {
    return state == STATE_PLAYING;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void resetSortIndex() {
    sortIndex = TYPE_DEFAULT;
  }

  public void setOriginalUrl(String url) {
    this.originalUrl = url;
  }

  public void setFileUrl(String url) {
    this.fileUrl = url;
  }

  public void setState(int state) {
    this.state = state;
  }

  public void markFinished() {
    state = STATE_FINISHED;
  }
}
