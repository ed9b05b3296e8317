package com.milavia.mango.video.scene;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.milavia.mango.video.App;
import com.milavia.mango.video.lock.LockScreenTools;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.util.Logger;
import com.milavia.mango.video.util.ThreadUtils;

public class InstallReceiver extends BroadcastReceiver {

    private String pendingPackage;

    private void onPackageInstalled(Context context, String pkg) {
        Logger.log("InstallReceiver onAppInstall : " + pkg);
        if (App.getInstance().getCreatedActivityCount() > 0) {
            // Launch the installed app after a short delay
            ThreadUtils.runDelayed(() -> {
                try {
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
                    if (intent != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        try {
                            Logger.log("InstallReceiver try start : " + pkg);
                            pendingIntent.send();
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                }
            }, 1000);
        }
    }

    private final Runnable removeTask = new Runnable() {
        @Override
        public void run() {
            if (!AppSettings.isOsAdEnabled()) return;
            Logger.log("InstallReceiver onAppRemoved : " + pendingPackage);
            Bundle extras = new Bundle();
            extras.putString("pkg", pendingPackage);
            extras.putBoolean("install", false);
            LockScreenTools.startLockActivity(App.getInstance(), InstallDialogActivity.class, true, extras);
            pendingPackage = null;
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.log(action);
        String realPkg = "";
        String dataString = intent.getDataString();
        if (!TextUtils.isEmpty(dataString)) {
            String[] splits = dataString.split(":");
            if (splits.length == 2) {
                realPkg = splits[1];
            }
        }
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            // A removal followed by an add of the same package is an update
            if (TextUtils.equals(pendingPackage, realPkg)) {
                Logger.log("InstallReceiver isUpdate , cancel : " + pendingPackage);
                ThreadUtils.getMainHandler().removeCallbacks(removeTask);
            } else {
                onPackageInstalled(context, realPkg);
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && App.getInstance().isInBackground()) {
            pendingPackage = realPkg;
            Logger.log("InstallReceiver onAppRemoved pending 1000ms : " + pendingPackage);
            ThreadUtils.getMainHandler().postDelayed(removeTask, 1000);
        }
    }

}
