package com.milavia.mango.video.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.milavia.mango.video.net.AppSettings;

/**
 * Install-age check and starting other apps.
 */
public final class AppLauncher {

    private static final long NEW_USER_PERIOD = 24L * 60 * 60 * 1000;

    private AppLauncher() {
    }

    /** A user counts as new during the first 24 hours after the first run. */
    public static boolean isNewUser() {
        long installed = AppSettings.getAppInstalledTime();
        return installed == 0 || System.currentTimeMillis() - installed < NEW_USER_PERIOD;
    }

    /** Starts the launcher activity of pkg; does nothing when it has none. */
    public static void launchApp(Context context, String pkg) {
        if (pkg == null) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
