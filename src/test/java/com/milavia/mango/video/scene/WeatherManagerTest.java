package com.milavia.mango.video.scene;

import com.milavia.mango.video.entity.WeatherInfo;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.net.Await;
import com.milavia.mango.video.net.ConfigLoader;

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
public class WeatherManagerTest {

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
    public void weatherOfTheStoredCityIsParsed() {
        ConfigLoader.fetchConfig();
        Await.until(() -> !AppSettings.getAmapApiKey().isEmpty());
        AppSettings.setAmapAddressCode("310000");
        List<WeatherInfo> infos = new ArrayList<>();
        WeatherManager.fetchWeather(infos::add);
        Await.until(() -> !infos.isEmpty());
        WeatherInfo info = infos.get(0);
        assertEquals("上海市", info.city);
        assertEquals("多云", info.weather);
        assertEquals("24", info.temperature);
        assertEquals("东", info.windDirection);
        assertEquals("68", info.humidity);
    }
}
