package com.milavia.mango.video.db;

import com.milavia.mango.video.entity.Video;

import java.util.List;

/**
 * Static access to the stored videos. Every saved video is one row, found by its videoId: the
 * single-video savers insert the video when it has no row yet, else write only their own fields
 * into the stored row. All rows together form the watch history.
 */
public final class VideoDao {

    /** Copies the fields a saver owns from the given video into the stored row. */
    private interface FieldCopier {
        void copy(Video from, Video to);
    }

    private VideoDao() {
    }

    private static VideoRoomDao dao() {
        return AppDatabase.getInstance().videoDao();
    }

    // VideoDaoImpl's paged queries take (offset, limit).

    public static List<Video> getHistoryVideos(int offset, int limit) {
        return dao().getRecentVideos(offset, limit);
    }

    public static List<Video> getCollectVideos(int offset, int limit) {
        return dao().getCollectedVideos(offset, limit);
    }

    public static List<Video> getDownloadVideos(int offset, int limit) {
        return dao().getVideosWithPath(offset, limit);
    }

    /**
     * Removes the given rows from the history (the history list's delete action).
     *
     * @return true when rows were removed
     */
    public static boolean deleteVideos(Video... videos) {
        return dao().deleteVideos(videos) > 0;
    }

    public static int updateVideos(Video... videos) {
        return dao().updateVideos(videos);
    }

    /** Stores the liked flag. */
    public static void setLiked(Video video) {
        save(video, (from, to) -> to.function = from.function);
    }

    public static void savePraise(Video video) {
        setLiked(video);
    }

    public static void setCollected(Video video) {
        save(video, (from, to) -> to.collect = from.collect);
    }

    /** Stores the downloaded file and the open-in-tiny-player mark. */
    public static void saveVideoPath(Video video) {
        save(video, (from, to) -> {
            to.originalUrl = from.originalUrl;
            to.progress = from.progress;
        });
    }

    public static void saveDownloadState(Video video) {
        saveVideoPath(video);
    }

    /** Stores the wallpaper mark. */
    public static void saveWallpaperState(Video video) {
        save(video, (from, to) -> to.sortIndex = from.sortIndex);
    }

    /** Stores the video's history row with its current details. */
    public static void saveVideoInfo(Video video) {
        save(video, (from, to) -> {
            to.remoteId = from.remoteId;
            to.title = from.title;
            to.coverUrl = from.coverUrl;
            to.duration = from.duration;
            to.views = from.views;
            to.praiseNum = from.praiseNum;
            to.size = from.size;
            to.createTime = from.createTime;
            to.author = from.author;
            to.authorHeadUrl = from.authorHeadUrl;
            to.fileUrl = from.fileUrl;
            to.path = from.path;
            to.progress = from.progress;
        });
    }

    public static void savePlayState(Video video) {
        saveVideoInfo(video);
    }

    private static synchronized void save(Video video, FieldCopier copier) {
        if (video == null) {
            return;
        }
        VideoRoomDao dao = dao();
        Video stored = dao.findByVideoId(video.getVideoId());
        if (stored == null) {
            dao.insertVideos(video);
        } else {
            copier.copy(video, stored);
            dao.updateVideos(stored);
            video.vid = stored.vid;
        }
    }
}
