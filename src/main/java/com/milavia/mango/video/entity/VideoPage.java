/*
 * Gson-mapped page of videos read from the "materialList" key, with the index to request for the
 * next page.
 */
package com.milavia.mango.video.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoPage {

  @SerializedName("materialList")
  public List<Video> videos;

  @SerializedName("nextPageIndex")
  public int nextPageIndex;

}
