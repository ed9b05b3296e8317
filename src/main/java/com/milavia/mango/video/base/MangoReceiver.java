/*
 * On a connectivity change, opens WifiDialogActivity through LockScreenTools only if OS ads are
 * enabled, the interval since the last "wifi" scene has passed, Wi-Fi is connected and the App
 * allows a scene. The checks run in that order, and each failing check returns early.
 */
package com.milavia.mango.video.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.milavia.mango.video.App;
import com.milavia.mango.video.lock.LockScreenTools;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.scene.WifiDialogActivity;
import com.milavia.mango.video.util.NetworkUtils;

public class MangoReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 如果相等的话就说明网络状态发生了变化
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

            if (!AppSettings.isOsAdEnabled()) {
                return;
            }
            // The last scene time is only read here; this receiver never writes it.
            long lastWifiTime = AppSettings.getLastSceneTime("wifi");
            long curTime = System.currentTimeMillis();
            // The stored interval is multiplied by 60 * 1000; for example 30 gives 1,800,000.
            long wifiInterval = AppSettings.getSceneWifiInterval() * 60 * 1000;
            // Math.abs also treats a stored time later than now as recent. With an interval of 0
            // this check never blocks.
            if (Math.abs(curTime - lastWifiTime) < wifiInterval) {
                return;
            }

            if (NetworkUtils.isWifiConnected(context) && App.getInstance().canShowScene()) {
                LockScreenTools.startLockActivity(App.getInstance(), WifiDialogActivity.class, true, null);
            }
        }
    }
}
