/*
 * Gson-mapped author name and avatar, also Java-serializable.
 */
package com.milavia.mango.video.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Author implements Serializable {

  @SerializedName("name")
  public String name;
  @SerializedName("avatar")
  public String avatar;

}
