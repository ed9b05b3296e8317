// Stand-in for the plug-in / keep-alive SDK (closed SDK): no plug-in hooks; the foreground
// notification is simply posted.
package com.ak;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class PluginManager {
    public static void attachApplication(Application application) {
    }

    /** True would mean the plug-in took over this process; the stand-in never does. */
    public static boolean hookActivity() {
        return false;
    }

    public static void startForeground(Context context, Notification notification, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(id, notification);
        }
    }
}
