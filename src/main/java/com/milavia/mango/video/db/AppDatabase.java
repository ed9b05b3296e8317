package com.milavia.mango.video.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.milavia.mango.video.App;
import com.milavia.mango.video.entity.SearchHistoryWord;
import com.milavia.mango.video.entity.Video;

/**
 * The app's Room database (implementation: AppDatabase_Impl, written by hand as no annotation
 * processor runs). Queries are allowed on the main thread.
 */
@Database(entities = {Video.class, SearchHistoryWord.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

  private static final String DB_NAME = "mango_video.db";

  private static AppDatabase instance;

  public static synchronized AppDatabase getInstance() {
    if (instance == null) {
      instance = Room.databaseBuilder(App.getInstance(), AppDatabase.class, DB_NAME)
          .allowMainThreadQueries()
          .build();
    }
    return instance;
  }

  /** Closes the database; the next getInstance() opens a new one. */
  public static synchronized void destroyInstance() {
    if (instance != null) {
      instance.close();
      instance = null;
    }
  }

  public abstract SearchHistoryDao searchHistoryDao();

  public abstract VideoRoomDao videoDao();
}
