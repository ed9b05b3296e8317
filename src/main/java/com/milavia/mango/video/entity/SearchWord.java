/*
 * Gson-mapped search word: JSON key "words" fills word, and "sort" fills sortOrder.
 */
package com.milavia.mango.video.entity;

import com.google.gson.annotations.SerializedName;

public class SearchWord {

  @SerializedName("words")
  public String word;

  @SerializedName("sort")
  public int sortOrder;

}
