package com.milavia.mango.video.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.milavia.mango.video.App;
import com.milavia.mango.video.event.LikeEvent;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.util.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered at runtime by App for screen on/off, system dialogs and phone state. Starts the lock
 * screen when the screen goes off or on (unless the lock-screen source is off or a call is going
 * on), tells the lock pages that the screen is on, and asks for the hot splash once the app has
 * gone to the background (home key or screen off).
 */
public class LockBroadcastReceiver extends BroadcastReceiver {

    private boolean inCall;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        Logger.log("LockBroadcastReceiver " + action);
        switch (action) {
            case Intent.ACTION_SCREEN_OFF:
                App.getInstance().setSplashPending(true);
                startLockScreen(context);
                break;
            case Intent.ACTION_SCREEN_ON:
                EventBus.getDefault().post(new LikeEvent());
                startLockScreen(context);
                break;
            case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                if ("homekey".equals(intent.getStringExtra("reason"))) {
                    App.getInstance().setSplashPending(true);
                }
                break;
            case TelephonyManager.ACTION_PHONE_STATE_CHANGED:
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                inCall = state != null && !TelephonyManager.EXTRA_STATE_IDLE.equals(state);
                break;
            default:
                break;
        }
    }

    private void startLockScreen(Context context) {
        if (AppSettings.getLockScreenSource() == -1 || inCall) {
            return;
        }
        LockScreenTools.startLockActivity(context, LockActivity.class, false, null);
    }
}
