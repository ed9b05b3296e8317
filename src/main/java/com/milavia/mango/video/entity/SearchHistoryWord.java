/*
 * Room row holding one search keyword; an id of 0 lets the database assign the next id on insert.
 */
package com.milavia.mango.video.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class SearchHistoryWord {

  @PrimaryKey(autoGenerate = true)
  public long id;

  @ColumnInfo(name = "keyWord")
  public String keyWord;

}
