package com.milavia.mango.video.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.milavia.mango.video.entity.SearchHistoryWord;

import java.util.ArrayList;
import java.util.List;

public final class SearchHistoryDaoImpl implements SearchHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchHistoryWord> __insertionAdapterOfSearchHistoryWord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOldest;

  public SearchHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchHistoryWord = new EntityInsertionAdapter<SearchHistoryWord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new SearchHistoryWord with the default id
        // gets an id generated by SQLite, while a nonzero id is inserted as given; INSERT OR ABORT
        // makes a duplicate id fail the statement rather than replace the row.
        return "INSERT OR ABORT INTO `SearchHistoryWord` (`id`,`keyWord`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistoryWord value) {
        stmt.bindLong(1, value.id);
        if (value.keyWord == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.keyWord);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SearchHistoryWord";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOldest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes the `leave` oldest rows: with ids 3, 5, 9 and leave 2, ids 3 and 5 are removed;
        // leave 0 removes nothing.
        final String _query = "DELETE FROM SearchHistoryWord where id IN (SELECT id from SearchHistoryWord ORDER BY id ASC limit ?)";
        return _query;
      }
    };
  }

  @Override
  public void insert(SearchHistoryWord... words) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All words go in within one transaction: if any insert aborts, for example on a duplicate
      // id, endTransaction runs without setTransactionSuccessful and the earlier rows of the same
      // call are rolled back too.
      __insertionAdapterOfSearchHistoryWord.insert(words);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and inside finally, so the shared statement is returned for
      // reuse even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteOldest(int leave) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldest.acquire();
    int _argIndex = 1;
    // The count is bound as the subquery's LIMIT; in SQLite a negative LIMIT means no upper bound,
    // so a negative count selects every id.
    _stmt.bindLong(_argIndex, leave);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOldest.release(_stmt);
    }
  }

  @Override
  public List<SearchHistoryWord> getAll() {
    // Newest first: with ids 3, 5 and 9 the list comes back as 9, 5, 3.
    final String _sql = "SELECT * FROM SearchHistoryWord ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up once by column name before the loop; a missing column throws instead
      // of reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKeyWord = CursorUtil.getColumnIndexOrThrow(_cursor, "keyWord");
      // Sized from the row count; an empty table yields an empty list, never null.
      final List<SearchHistoryWord> _result = new ArrayList<SearchHistoryWord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchHistoryWord _item;
        _item = new SearchHistoryWord();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.keyWord = _cursor.getString(_cursorIndexOfKeyWord);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SearchHistoryWord> findByKeyWord(String word) {
    // Exact match under SQLite's default case-sensitive comparison; a null word binds NULL, and
    // keyWord = NULL is never true, so null returns an empty list, not the rows whose keyWord is
    // null.
    final String _sql = "SELECT * FROM SearchHistoryWord WHERE keyWord = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKeyWord = CursorUtil.getColumnIndexOrThrow(_cursor, "keyWord");
      final List<SearchHistoryWord> _result = new ArrayList<SearchHistoryWord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchHistoryWord _item;
        _item = new SearchHistoryWord();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.keyWord = _cursor.getString(_cursorIndexOfKeyWord);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
