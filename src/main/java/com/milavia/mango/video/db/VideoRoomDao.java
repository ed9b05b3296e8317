/*
 * Declares the Room operations on the Video table, and Room generates the implementation. Each
 * list query pages with LIMIT and OFFSET over rows ordered by vid, newest first; for example,
 * offset 20 and limit 10 return the 21st to 30th newest matching rows.
 */
package com.milavia.mango.video.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.milavia.mango.video.entity.Video;

import java.util.List;

@Dao
public interface VideoRoomDao {

  /**
   * REPLACE: a video whose vid already exists overwrites the stored row instead of failing.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertVideos(Video... videos);

  @Update(onConflict = OnConflictStrategy.REPLACE)
  int updateVideos(Video... videos);

  @Delete
  int deleteVideos(Video... videos);

  @Query("SELECT * FROM Video where videoId = :videoId")
  Video findByVideoId(String videoId);

  @Query("SELECT * FROM Video where path NOT NULL ORDER BY vid DESC LIMIT :limit OFFSET :offset")
  List<Video> getVideosWithPath(int offset, int limit);

  @Query("SELECT * FROM Video ORDER BY vid DESC LIMIT :limit OFFSET :offset")
  List<Video> getRecentVideos(int offset, int limit);

  @Query("SELECT * FROM Video where collect = '1' ORDER BY vid DESC LIMIT :limit OFFSET :offset")
  List<Video> getCollectedVideos(int offset, int limit);

  @Query("SELECT * FROM Video where function = '1' ORDER BY vid DESC LIMIT :limit OFFSET :offset")
  List<Video> getFunctionVideos(int offset, int limit);

}
