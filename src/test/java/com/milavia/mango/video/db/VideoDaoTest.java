package com.milavia.mango.video.db;

import com.milavia.mango.video.entity.Video;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoDaoTest {

    @After
    public void closeDatabase() {
        AppDatabase.destroyInstance();
    }

    private static Video video(String videoId) {
        Video video = new Video();
        video.videoId = videoId;
        video.title = "title " + videoId;
        return video;
    }

    @Test
    public void historyPagesNewestFirstWithOffsetAndLimit() {
        for (int i = 1; i <= 5; i++) {
            VideoDao.saveVideoInfo(video("v" + i));
        }
        List<Video> first = VideoDao.getHistoryVideos(0, 2);
        List<Video> second = VideoDao.getHistoryVideos(2, 2);
        assertEquals("v5", first.get(0).videoId);
        assertEquals("v4", first.get(1).videoId);
        assertEquals(2, second.size());
        assertEquals("v3", second.get(0).videoId);
        assertEquals(1, VideoDao.getHistoryVideos(4, 2).size());
    }

    @Test
    public void savingByVideoIdKeepsOneRowAndEachSaverItsField() {
        Video liked = video("same");
        liked.function = true;
        VideoDao.setLiked(liked);
        Video collected = video("same");
        collected.collect = true;
        VideoDao.setCollected(collected);

        List<Video> all = VideoDao.getHistoryVideos(0, 20);
        assertEquals(1, all.size());
        assertTrue(all.get(0).function);
        assertEquals(1, VideoDao.getCollectVideos(0, 20).size());
        assertTrue(VideoDao.getDownloadVideos(0, 20).isEmpty());
    }

    @Test
    public void deleteRemovesOnlyTheGivenRows() {
        VideoDao.saveVideoInfo(video("keep"));
        VideoDao.saveVideoInfo(video("drop"));
        Video drop = VideoDao.getHistoryVideos(0, 1).get(0);

        assertTrue(VideoDao.deleteVideos(drop));
        List<Video> left = VideoDao.getHistoryVideos(0, 20);
        assertEquals(1, left.size());
        assertEquals("keep", left.get(0).videoId);
        assertFalse(VideoDao.deleteVideos(drop));
    }
}
