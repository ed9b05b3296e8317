package com.milavia.mango.video.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.scene.WifiDialogActivity;
import com.nxtools.video.lemon.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MangoReceiverTest {

    private static final long MINUTE = 60 * 1000L;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private Intent connect() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void wifiConnectionShowsThePopUpOncePerInterval() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"HomeNet\"";
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setNetworkId(wifi.addNetwork(config));
        shadowOf(info).setRssi(-50);
        shadowOf(wifi).setConnectionInfo(info);

        AppSettings.setLastSceneTime("wifi", System.currentTimeMillis() - 29 * MINUTE);
        assertNull(connect()); // interval 30 minutes
        AppSettings.setLastSceneTime("wifi", System.currentTimeMillis() - 31 * MINUTE);
        Intent started = connect();
        assertEquals(WifiDialogActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<WifiDialogActivity> controller = Robolectric.buildActivity(WifiDialogActivity.class, started).setup();
        WifiDialogActivity activity = controller.get();
        assertEquals("\"HomeNet\"", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("强", ((TextView) activity.findViewById(R.id.signal)).getText().toString());
        assertEquals("0b/s", ((TextView) activity.findViewById(R.id.speed)).getText().toString());
        assertTrue(System.currentTimeMillis() - AppSettings.getLastSceneTime("wifi") < MINUTE);
        // The pop-up stored its time, and the app now shows an activity: no second pop-up either way.
        assertNull(connect());
        AppSettings.setLastSceneTime("wifi", 0);
        assertNull(connect());
        controller.pause().stop();
        assertEquals(WifiDialogActivity.class.getName(), connect().getComponent().getClassName());
        controller.destroy();
    }

    @Test
    public void noPopUpOnAMobileConnection() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertNull(connect());
    }
}
