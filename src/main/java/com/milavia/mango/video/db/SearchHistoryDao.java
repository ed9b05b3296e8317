package com.milavia.mango.video.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.milavia.mango.video.entity.SearchHistoryWord;

import java.util.List;

/**
 * Room DAO for stored search terms; implemented by SearchHistoryDaoImpl.
 */
@Dao
public interface SearchHistoryDao {

  @Insert
  void insert(SearchHistoryWord... words);

  @Query("DELETE FROM SearchHistoryWord")
  void deleteAll();

  @Query("DELETE FROM SearchHistoryWord where id IN (SELECT id from SearchHistoryWord ORDER BY id ASC limit :leave)")
  void deleteOldest(int leave);

  @Query("SELECT * FROM SearchHistoryWord ORDER BY id DESC")
  List<SearchHistoryWord> getAll();

  @Query("SELECT * FROM SearchHistoryWord WHERE keyWord = :word")
  List<SearchHistoryWord> findByKeyWord(String word);
}
