/*
 * Room table of channels keyed by the non-null channelId, with the name read from JSON and two
 * fields set locally: sortOrder for position, and added, which starts true on every new instance.
 */
package com.milavia.mango.video.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity
public class ChannelEntity {

  @SerializedName("channelId")
  @NonNull
  @PrimaryKey
  public String channelId;

  @SerializedName("channelName")
  public String channelName;

  public int sortOrder; //排列顺序

  public boolean added = true;

  @Override
  public String toString() {
    return "Channel{" +
           "id='" + channelId + '\'' +
           ", name='" + channelName + '\'' +
           ", sort=" + sortOrder +
           ", add=" + added +
           '}';
  }

}
