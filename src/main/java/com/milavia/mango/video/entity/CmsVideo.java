/*
 * Gson-mapped video record whose snake_case JSON keys differ from the field names, e.g.
 * bsy_img_url fills bsyImgUrl; the two counts are longs, while video_time and video_size are kept
 * as strings.
 */
package com.milavia.mango.video.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CmsVideo implements Serializable {

  @SerializedName("id")
  public long id;
  @SerializedName("title")
  public String title;
  @SerializedName("bsy_url")
  public String bsyUrl;
  @SerializedName("bsy_img_url")
  public String bsyImgUrl;
  @SerializedName("love_count")
  public long loveCount;
  @SerializedName("watch_count")
  public long watchCount;
  @SerializedName("video_author")
  public String videoAuthor;

  @SerializedName("bsy_head_url")
  public String bsyHeadUrl;

  @SerializedName("video_time")
  public String videoTime;

  @SerializedName("video_size")
  public String videoSize;
}
