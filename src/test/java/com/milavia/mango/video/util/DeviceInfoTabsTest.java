package com.milavia.mango.video.util;

import com.google.gson.JsonObject;
import com.milavia.mango.video.fragment.DrawFragment;
import com.milavia.mango.video.fragment.NewsFragment;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.news.NewsTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** createNewsFragment/createKsFragment follow the remote settings. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTabsTest {

    private static void set(String key, Object value) {
        JsonObject config = new JsonObject();
        if (value instanceof Boolean) config.addProperty(key, (Boolean) value);
        else config.addProperty(key, (String) value);
        AppSettings.applyRemoteConfig(config);
    }

    @Test
    public void newsTabIsTheWidgetWithoutANewsFeedIdTheChannelsWithOneAndNoneWhenNotAllowed() {
        assertTrue(DeviceInfo.createNewsFragment() instanceof NewsFragment);
        set("baidu_cpu_app_id_news", "news-app");
        assertTrue(DeviceInfo.createNewsFragment() instanceof NewsTabFragment);
        set("hot_video_fully_allowed", false);
        assertNull(DeviceInfo.createNewsFragment());
    }

    @Test
    public void drawTabOnlyWhenAdsAreAllowed() {
        assertTrue(DeviceInfo.createKsFragment() instanceof DrawFragment);
        set("ad_allowed", false);
        assertNull(DeviceInfo.createKsFragment());
    }
}
