package com.milavia.mango.video.home;

import android.content.Intent;

import com.milavia.mango.video.App;
import com.milavia.mango.video.db.AppDatabase;
import com.milavia.mango.video.db.VideoDao;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.event.PlayStateEvent;
import com.nxtools.video.lemon.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    private final List<PlayStateEvent> events = new ArrayList<>();

    @Subscribe
    public void onPlayState(PlayStateEvent event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        AppDatabase.destroyInstance();
    }

    @Test
    public void anOldVideoStaysOutOfTheHistoryAndCollectTogglesAreStoredAndPosted() {
        Video video = new Video();
        video.videoId = "v07";
        video.title = "collected";
        video.fileUrl = "http://127.0.0.1:9/v07.mp4";
        Intent intent = new Intent(App.getInstance(), VideoDetailActivity.class)
                .putExtra(VideoDetailActivity.EXTRA_VIDEO, video)
                .putExtra(VideoDetailActivity.EXTRA_IS_NEW, false);
        EventBus.getDefault().register(this);
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        assertTrue(VideoDao.getHistoryVideos(0, 10).isEmpty());

        detail.findViewById(R.id.collect).performClick();
        assertEquals("collected", VideoDao.getCollectVideos(0, 10).get(0).title);
        detail.findViewById(R.id.collect).performClick();
        assertTrue(VideoDao.getCollectVideos(0, 10).isEmpty());
        assertEquals(2, events.size());
    }
}
