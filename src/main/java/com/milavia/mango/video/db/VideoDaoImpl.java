/*
 * Maps Video objects to and from rows of the SQLite table `Video` through Room. It covers paged
 * reads, a lookup by videoId, and batch insert, update and delete. The constructor builds three
 * statement adapters whose bind methods copy entity fields into numbered placeholders, and each
 * write method wraps one adapter call in its own transaction. Every read method acquires a pooled
 * query, binds its arguments and resolves column indexes once. It then copies each cursor row into
 * a new Video and frees the cursor and query in a finally block. Field names differ from column
 * names, and the binders and readers share one fixed field-to-column pairing that any change must
 * keep in step.
 */
package com.milavia.mango.video.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.milavia.mango.video.entity.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for Video rows; each instance builds its own adapters on the database passed in, so it
 * is tied to that one database.
 */
public final class VideoDaoImpl implements VideoRoomDao {
    /**
     * Database that every query, adapter and transaction in this class runs against.
     */
    private final RoomDatabase database;

    /**
     * Writes whole rows with INSERT OR REPLACE, so inserting a Video whose key already exists
     * replaces the stored row instead of failing.
     */
    private final EntityInsertionAdapter<Video> insertionAdapter;

    /**
     * Deletes by vid alone; only the key of each passed Video is read.
     */
    private final EntityDeletionOrUpdateAdapter<Video> deletionAdapter;

    /**
     * Rewrites every column of the row whose vid equals the entity's vid.
     */
    private final EntityDeletionOrUpdateAdapter<Video> updateAdapter;

    public VideoDaoImpl(RoomDatabase database) {
        this.database = database;
        // Each adapter is an anonymous subclass whose createQuery SQL and bind positions must
        // agree; the statement comes from createQuery and bind is called once per entity.
        this.insertionAdapter = new EntityInsertionAdapter<Video>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Video entity) {
                // Placeholders follow the column list in createQuery, so position n binds the n-th
                // column. Adding or reordering a column means changing the SQL, this binder, the
                // update binder and every reader together.
                statement.bindLong(1, entity.vid);
                // Nullable reference fields bind SQL NULL explicitly when null, while primitive
                // fields such as duration are always bound as longs.
                if (entity.remoteId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.remoteId);
                }
                if (entity.videoId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.videoId);
                }
                if (entity.title == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.title);
                }
                if (entity.coverUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.coverUrl);
                }
                statement.bindLong(6, entity.duration);
                statement.bindLong(7, entity.views);
                statement.bindLong(8, entity.praiseNum);
                statement.bindLong(9, entity.size);
                if (entity.createTime == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.createTime);
                }
                if (entity.author == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.author);
                }
                if (entity.authorHeadUrl == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.authorHeadUrl);
                }
                if (entity.fileUrl == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.fileUrl);
                }
                // path binds to position 14, the `channelId` column, and progress at 15 goes to
                // `orientation`; the readers below use the same pairing when they rebuild a Video.
                if (entity.path == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.path);
                }
                statement.bindLong(15, entity.progress);
                // Booleans are stored as 1 or 0, and the readers treat any non-zero value as true.
                statement.bindLong(16, entity.collect ? 1L : 0L);
                // function is written to the `like` column at position 17, originalUrl to `path`
                // at 18 and sortIndex to `function` at 19.
                statement.bindLong(17, entity.function ? 1L : 0L);
                if (entity.originalUrl == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.originalUrl);
                }
                statement.bindLong(19, entity.sortIndex);
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL instead of a vid of 0, so an entity still holding 0
                // lets SQLite pick the key when vid is the table's integer primary key. OR REPLACE
                // removes any row that clashes on a unique column before the new row goes in.
                return "INSERT OR REPLACE INTO `Video` (`vid`,`sourceId`,`videoId`,`title`,`cover`,`duration`,`playNum`,`likeNum`,`fileSize`,`publishTime`,`author`,`avatar`,`playUrl`,`channelId`,`orientation`,`collect`,`like`,`path`,`function`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Video>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Video entity) {
                // Only position 1 is bound, matching the single placeholder in the DELETE.
                statement.bindLong(1, entity.vid);
            }

            @Override
            public String createQuery() {
                // Rows are matched by vid only; a Video whose vid is not in the table deletes
                // nothing and adds 0 to the returned count.
                return "DELETE FROM `Video` WHERE `vid` = ?";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Video>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Video entity) {
                // Positions 1 to 19 bind the SET list in the same order as the insert binder, and
                // position 20 then binds the WHERE key.
                statement.bindLong(1, entity.vid);
                if (entity.remoteId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.remoteId);
                }
                if (entity.videoId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.videoId);
                }
                if (entity.title == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.title);
                }
                if (entity.coverUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.coverUrl);
                }
                statement.bindLong(6, entity.duration);
                statement.bindLong(7, entity.views);
                statement.bindLong(8, entity.praiseNum);
                statement.bindLong(9, entity.size);
                if (entity.createTime == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.createTime);
                }
                if (entity.author == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.author);
                }
                if (entity.authorHeadUrl == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.authorHeadUrl);
                }
                if (entity.fileUrl == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.fileUrl);
                }
                if (entity.path == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.path);
                }
                statement.bindLong(15, entity.progress);
                statement.bindLong(16, entity.collect ? 1L : 0L);
                statement.bindLong(17, entity.function ? 1L : 0L);
                if (entity.originalUrl == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.originalUrl);
                }
                statement.bindLong(19, entity.sortIndex);
                // The key is bound twice, once to set vid to its own value and once to find the
                // row, so an update keeps the row under the same key.
                statement.bindLong(20, entity.vid);
            }

            @Override
            public String createQuery() {
                // OR REPLACE lets the update overwrite another row that would otherwise clash on a
                // unique column, rather than aborting the statement.
                return "UPDATE OR REPLACE `Video` SET `vid` = ?,`sourceId` = ?,`videoId` = ?,`title` = ?,`cover` = ?,`duration` = ?,`playNum` = ?,`likeNum` = ?,`fileSize` = ?,`publishTime` = ?,`author` = ?,`avatar` = ?,`playUrl` = ?,`channelId` = ?,`orientation` = ?,`collect` = ?,`like` = ?,`path` = ?,`function` = ? WHERE `vid` = ?";
            }
        };
    }

    @Override
    public List<Video> getRecentVideos(int offset, int limit) {
        // Newest-first paging: rows are sorted by vid descending, so offset 20 with limit 10
        // returns the 21st to 30th highest vid. acquire takes a pooled query sized for 2
        // arguments.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM Video ORDER BY vid DESC LIMIT ? OFFSET ?", 2);
        // LIMIT is placeholder 1 and OFFSET is placeholder 2, the reverse of the parameter order,
        // so limit is bound first; in SQLite a negative limit means no upper bound.
        roomSQLiteQuery.bindLong(1, limit);
        roomSQLiteQuery.bindLong(2, offset);
        // Room check that fails when this blocking call is made from inside a suspending
        // transaction.
        this.database.assertNotSuspendingTransaction();
        // Runs the query with no cancellation signal; the cursor stays open until the finally
        // block closes it.
        Cursor cursor = DBUtil.query(this.database, roomSQLiteQuery, false, null);
        try {
            boolean bool;
            // Column indexes are looked up once before the loop, and a missing column throws here
            // before any row is mapped.
            int vidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vid");
            int sourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceId");
            int videoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int coverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int playNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playNum");
            int likeNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "likeNum");
            int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
            int publishTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publishTime");
            int authorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "author");
            int avatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
            int playUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playUrl");
            int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
            int orientationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orientation");
            int collectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collect");
            int likeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "like");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int functionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "function");
            // Sizing the list from getCount avoids regrowth; an empty result yields an empty list,
            // never null.
            ArrayList<Video> arrayList = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once and stops
            // after the last.
            while (cursor.moveToNext()) {
                Video video = new Video();
                // Each field is read from the same column its binder writes, so a stored Video is
                // rebuilt with the same field pairing.
                video.vid = cursor.getInt(vidIndex);
                video.remoteId = cursor.getString(sourceIdIndex);
                video.videoId = cursor.getString(videoIdIndex);
                video.title = cursor.getString(titleIndex);
                video.coverUrl = cursor.getString(coverIndex);
                video.duration = cursor.getLong(durationIndex);
                video.views = cursor.getInt(playNumIndex);
                video.praiseNum = cursor.getInt(likeNumIndex);
                video.size = cursor.getLong(fileSizeIndex);
                video.createTime = cursor.getString(publishTimeIndex);
                video.author = cursor.getString(authorIndex);
                video.authorHeadUrl = cursor.getString(avatarIndex);
                video.fileUrl = cursor.getString(playUrlIndex);
                // path is read back from `channelId` and progress from `orientation`, mirroring
                // binder positions 14 and 15.
                video.path = cursor.getString(channelIdIndex);
                video.progress = cursor.getInt(orientationIndex);
                // Any non-zero stored value counts as true; the one bool variable is reused for
                // both flags.
                if (cursor.getInt(collectIndex) != 0) {
                    bool = true;
                } else {
                    bool = false;
                }
                video.collect = bool;
                if (cursor.getInt(likeIndex) != 0) {
                    bool = true;
                } else {
                    bool = false;
                }
                // function comes from the `like` column, originalUrl from `path` and sortIndex
                // from `function`, matching binder positions 17 to 19.
                video.function = bool;
                video.originalUrl = cursor.getString(pathIndex);
                video.sortIndex = cursor.getInt(functionIndex);
                arrayList.add(video);
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query is released, because release hands the query
            // object back to Room's shared pool where it may be rebound for another call. Doing
            // both in finally frees them even when a column lookup throws.
            cursor.close();
            roomSQLiteQuery.release();
        }
    }

    @Override
    public Video findByVideoId(String videoId) {
        Video video;
        // Single-row lookup: only the first row the cursor returns is mapped, so further rows with
        // the same videoId are ignored.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM Video WHERE videoId = ?", 1);
        // A null videoId binds NULL, and because `videoId = NULL` is never true in SQL, the query
        // finds nothing and the method returns null.
        if (videoId == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, videoId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, roomSQLiteQuery, false, null);
        try {
            boolean bool1;
            boolean bool;
            int vidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vid");
            int sourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceId");
            int videoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int coverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int playNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playNum");
            int likeNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "likeNum");
            int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
            int publishTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publishTime");
            int authorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "author");
            int avatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
            int playUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playUrl");
            int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
            int orientationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orientation");
            int collectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collect");
            int likeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "like");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int functionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "function");
            // moveToFirst is false on an empty result, which leads to the null return below.
            if (cursor.moveToFirst()) {
                video = new Video();
                video.vid = cursor.getInt(vidIndex);
                video.remoteId = cursor.getString(sourceIdIndex);
                video.videoId = cursor.getString(videoIdIndex);
                video.title = cursor.getString(titleIndex);
                video.coverUrl = cursor.getString(coverIndex);
                video.duration = cursor.getLong(durationIndex);
                video.views = cursor.getInt(playNumIndex);
                video.praiseNum = cursor.getInt(likeNumIndex);
                video.size = cursor.getLong(fileSizeIndex);
                video.createTime = cursor.getString(publishTimeIndex);
                video.author = cursor.getString(authorIndex);
                video.authorHeadUrl = cursor.getString(avatarIndex);
                video.fileUrl = cursor.getString(playUrlIndex);
                video.path = cursor.getString(channelIdIndex);
                video.progress = cursor.getInt(orientationIndex);
                if (cursor.getInt(collectIndex) != 0) {
                    bool1 = true;
                } else {
                    bool1 = false;
                }
                video.collect = bool1;
                if (cursor.getInt(likeIndex) != 0) {
                    bool = true;
                } else {
                    bool = false;
                }
                video.function = bool;
                video.originalUrl = cursor.getString(pathIndex);
                video.sortIndex = cursor.getInt(functionIndex);
            } else {
                // Callers get null, not an exception, when no row has the given videoId.
                video = null;
            }
            return video;
        } finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
    }

    @Override
    public int updateVideos(Video... videos) {
        int count;
        // The check runs before beginTransaction, so a misplaced call fails without opening a
        // transaction.
        this.database.assertNotSuspendingTransaction();
        // One transaction covers the whole array: either every update is applied or, if one
        // throws, none of them is.
        this.database.beginTransaction();
        try {
            // handleMultiple runs the UPDATE once per entity and returns the total rows changed,
            // so an empty array gives 0 and a Video whose vid matches no row adds 0.
            count = this.updateAdapter.handleMultiple(videos);
            // Marks the transaction for commit; it is never reached when the adapter throws, so
            // endTransaction then rolls back.
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            // Always ends the transaction, committing only when it was marked successful, so a
            // failure never leaves it open on this thread.
            this.database.endTransaction();
        }
    }

    @Override
    public void insertVideos(Video... videos) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // insert runs one INSERT OR REPLACE per entity and returns no generated keys, so the
            // passed objects keep whatever vid they had, including 0.
            this.insertionAdapter.insert(videos);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteVideos(Video... videos) {
        int count;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns how many rows were removed across all passed entities; the deletes share one
            // transaction, so a failure undoes the earlier ones from the same call.
            count = this.deletionAdapter.handleMultiple(videos);
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Video> getCollectedVideos(int offset, int limit) {
        // Same paging and argument order as getRecentVideos, limited to rows whose `collect`
        // column matches '1'; the binders store collect = true as 1.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM Video WHERE collect = '1' ORDER BY vid DESC LIMIT ? OFFSET ?", 2);
        roomSQLiteQuery.bindLong(1, limit);
        roomSQLiteQuery.bindLong(2, offset);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, roomSQLiteQuery, false, null);
        try {
            boolean bool;
            int vidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vid");
            int sourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceId");
            int videoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int coverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int playNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playNum");
            int likeNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "likeNum");
            int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
            int publishTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publishTime");
            int authorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "author");
            int avatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
            int playUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playUrl");
            int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
            int orientationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orientation");
            int collectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collect");
            int likeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "like");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int functionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "function");
            ArrayList<Video> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Video video = new Video();
                video.vid = cursor.getInt(vidIndex);
                video.remoteId = cursor.getString(sourceIdIndex);
                video.videoId = cursor.getString(videoIdIndex);
                video.title = cursor.getString(titleIndex);
                video.coverUrl = cursor.getString(coverIndex);
                video.duration = cursor.getLong(durationIndex);
                video.views = cursor.getInt(playNumIndex);
                video.praiseNum = cursor.getInt(likeNumIndex);
                video.size = cursor.getLong(fileSizeIndex);
                video.createTime = cursor.getString(publishTimeIndex);
                video.author = cursor.getString(authorIndex);
                video.authorHeadUrl = cursor.getString(avatarIndex);
                video.fileUrl = cursor.getString(playUrlIndex);
                video.path = cursor.getString(channelIdIndex);
                video.progress = cursor.getInt(orientationIndex);
                if (cursor.getInt(collectIndex) != 0) {
                    bool = true;
                } else {
                    bool = false;
                }
                video.collect = bool;
                if (cursor.getInt(likeIndex) != 0) {
                    bool = true;
                } else {
                    bool = false;
                }
                video.function = bool;
                video.originalUrl = cursor.getString(pathIndex);
                video.sortIndex = cursor.getInt(functionIndex);
                arrayList.add(video);
            }
            return arrayList;
        } finally {
            cursor.close();
            // Same cleanup order as the other readers: cursor first, then the pooled query.
            roomSQLiteQuery.release();
        }
    }

    @Override
    public List<Video> getFunctionVideos(int offset, int limit) {
        // Filters on the `function` column, which the binders fill from sortIndex rather than from
        // the function field, so a row matches when its sortIndex was stored as 1. Paging works as
        // in getRecentVideos.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM Video WHERE function = '1' ORDER BY vid DESC LIMIT ? OFFSET ?", 2);
        roomSQLiteQuery.bindLong(1, limit);
        roomSQLiteQuery.bindLong(2, offset);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, roomSQLiteQuery, false, null);
        try {
            boolean bool;
            int vidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vid");
            int sourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceId");
            int videoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int coverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int playNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playNum");
            int likeNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "likeNum");
            int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
            int publishTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publishTime");
            int authorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "author");
            int avatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
            int playUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playUrl");
            int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
            int orientationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orientation");
            int collectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collect");
            int likeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "like");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int functionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "function");
            ArrayList<Video> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Video video = new Video();
                video.vid = cursor.getInt(vidIndex);
                video.remoteId = cursor.getString(sourceIdIndex);
                video.videoId = cursor.getString(videoIdIndex);
                video.title = cursor.getString(titleIndex);
                video.coverUrl = cursor.getString(coverIndex);
                video.duration = cursor.getLong(durationIndex);
                video.views = cursor.getInt(playNumIndex);
                video.praiseNum = cursor.getInt(likeNumIndex);
                video.size = cursor.getLong(fileSizeIndex);
                video.createTime = cursor.getString(publishTimeIndex);
                video.author = cursor.getString(authorIndex);
                video.authorHeadUrl = cursor.getString(avatarIndex);
                video.fileUrl = cursor.getString(playUrlIndex);
                video.path = cursor.getString(channelIdIndex);
                video.progress = cursor.getInt(orientationIndex);
                if (cursor.getInt(collectIndex) != 0) {
                    bool = true;
                } else {
                    bool = false;
                }
                video.collect = bool;
                if (cursor.getInt(likeIndex) != 0) {
                    bool = true;
                } else {
                    bool = false;
                }
                video.function = bool;
                video.originalUrl = cursor.getString(pathIndex);
                video.sortIndex = cursor.getInt(functionIndex);
                arrayList.add(video);
            }
            return arrayList;
        } finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
    }

    @Override
    public List<Video> getVideosWithPath(int offset, int limit) {
        // Returns rows whose `path` column is set; that column holds originalUrl, so this selects
        // videos stored with an originalUrl, newest vid first.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM Video WHERE path NOT NULL ORDER BY vid DESC LIMIT ? OFFSET ?", 2);
        roomSQLiteQuery.bindLong(1, limit);
        roomSQLiteQuery.bindLong(2, offset);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, roomSQLiteQuery, false, null);
        try {
            boolean bool;
            int vidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vid");
            int sourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceId");
            int videoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int coverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int playNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playNum");
            int likeNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "likeNum");
            int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
            int publishTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publishTime");
            int authorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "author");
            int avatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
            int playUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playUrl");
            int channelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
            int orientationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orientation");
            int collectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collect");
            int likeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "like");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int functionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "function");
            ArrayList<Video> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Video video = new Video();
                video.vid = cursor.getInt(vidIndex);
                video.remoteId = cursor.getString(sourceIdIndex);
                video.videoId = cursor.getString(videoIdIndex);
                video.title = cursor.getString(titleIndex);
                video.coverUrl = cursor.getString(coverIndex);
                video.duration = cursor.getLong(durationIndex);
                video.views = cursor.getInt(playNumIndex);
                video.praiseNum = cursor.getInt(likeNumIndex);
                video.size = cursor.getLong(fileSizeIndex);
                video.createTime = cursor.getString(publishTimeIndex);
                video.author = cursor.getString(authorIndex);
                video.authorHeadUrl = cursor.getString(avatarIndex);
                video.fileUrl = cursor.getString(playUrlIndex);
                video.path = cursor.getString(channelIdIndex);
                video.progress = cursor.getInt(orientationIndex);
                if (cursor.getInt(collectIndex) != 0) {
                    bool = true;
                } else {
                    bool = false;
                }
                video.collect = bool;
                if (cursor.getInt(likeIndex) != 0) {
                    bool = true;
                } else {
                    bool = false;
                }
                video.function = bool;
                // Every row here passed the NOT NULL filter on `path`, so originalUrl is never
                // null on the videos this method returns.
                video.originalUrl = cursor.getString(pathIndex);
                video.sortIndex = cursor.getInt(functionIndex);
                arrayList.add(video);
            }
            return arrayList;
        } finally {
            cursor.close();
            // The returned list stays usable after the cursor closes, since each value was copied
            // into a Video before the loop ended.
            roomSQLiteQuery.release();
        }
    }
}
