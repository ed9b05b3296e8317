/*
 * Keeps a list of live activities in the order they were created by acting as activity lifecycle
 * callbacks. Each created activity is appended and each destroyed one removed, while the other
 * callbacks do nothing. finishAllActivities finishes whatever is still listed and empties the
 * list. The list fills only once the instance from getInstance is registered for lifecycle
 * callbacks.
 */
package com.milavia.mango.video.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavia.mango.video.util.Logger;

import java.util.LinkedList;

public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {


    /**
     * The list is static and shared. Only one instance can exist, created by InstanceHolder.
     */
    private static LinkedList<Activity> activityStack = new LinkedList<>();

    private void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static ActivityStackManager getInstance() {
        return InstanceHolder.instance;
    }

    private void removeActivity(Activity activity) {
        if (activity != null) {
            // LinkedList.remove(Object) removes the first entry equal to the activity; a null
            // activity is ignored.
            activityStack.remove(activity);
        }
    }

    public void finishAllActivities() {
        Logger.log("ActivityStackManager activityStack " + activityStack);
        // finish() only asks for destruction, so onActivityDestroyed arrives after this loop and
        // finds the list already cleared by the next step.
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    private ActivityStackManager() {
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        Logger.log("ActivityStackManager onActivityCreated add " + activity);
        pushActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.log("ActivityStackManager onActivityDestroyed remove " + activity);
        removeActivity(activity);
    }

    /**
     * The holder class is loaded, and the instance created, only on the first getInstance call.
     */
    private static class InstanceHolder {
        public static final ActivityStackManager instance = new ActivityStackManager();
    }

}
