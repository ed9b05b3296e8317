package com.milavia.mango.video.net;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import localserver.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoApiManagerTest {

    private ReplacementServer server;

    @Before
    public void setUp() {
        server = ReplacementServer.start();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void playUrlIsLookedUpById() {
        List<String> urls = new ArrayList<>();
        VideoApiManager.fetchPlayUrl("v05", urls::add);
        Await.until(() -> !urls.isEmpty());
        assertEquals(server.baseUrl() + "media/video/v05.mp4", urls.get(0));
    }

    @Test
    public void failingRepliesReachOnError() {
        List<Throwable> errors = new ArrayList<>();
        ResultCallback<String> callback = new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                throw new AssertionError("success: " + result);
            }

            @Override
            public void onError(Throwable error, boolean canceled) {
                errors.add(error);
            }
        };
        // an error envelope (unknown video), then no server at all
        VideoApiManager.enqueueCall(VideoApiManager.getApiService().getPlayUrl("none"), callback);
        Await.until(() -> errors.size() == 1);
        assertTrue(errors.get(0).getMessage(), errors.get(0).getMessage().contains("no such video"));
        server.close();
        VideoApiManager.enqueueCall(VideoApiManager.getApiService().getPlayUrl("v05"), callback);
        Await.until(() -> errors.size() == 2);
    }
}
