package com.milavia.mango.video.net;

import com.milavia.mango.video.event.TabChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import localserver.ReplacementServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {

    private ReplacementServer server;
    private final List<TabChangeEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        server = ReplacementServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.close();
    }

    @Subscribe
    public void onTabChange(TabChangeEvent event) {
        events.add(event);
    }

    @Test
    public void fetchedConfigIsReadBackAndAnnouncedOnlyWhenChanged() {
        ConfigLoader.fetchConfig();
        Await.until(() -> events.size() == 1);
        assertEquals("local-weather-key-01", AppSettings.getAmapApiKey());
        assertEquals(90, AppSettings.getVBubbleInterval());
        assertEquals(0.25f, AppSettings.getTvnRatio(), 0f);
        assertEquals("9,12,20", AppSettings.getNtpConfig());

        ConfigLoader.fetchConfig();
        Await.idle();
        assertEquals(1, events.size());
    }
}
