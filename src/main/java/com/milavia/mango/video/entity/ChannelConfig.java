/*
 * Gson-mapped channel configuration holding two lists of search words: the default list and the
 * trending list.
 */
package com.milavia.mango.video.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelConfig {

  @SerializedName("defaultList")
  public List<SearchWord> defaultList;

  @SerializedName("trendingList")
  public List<SearchWord> trendingList;

}
