package com.milavia.mango.video.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.milavia.mango.video.App;

/**
 * Per-user preferences (name, sign, avatar path, user id), kept in their own file so that
 * logging out clears them in one step. AppSettings reads and writes them through here.
 */
public final class PreferenceStore {

    private static final String USER_PREFS = "user_prefs";

    private static UserPrefs userPrefs;

    private PreferenceStore() {
    }

    public static synchronized UserPrefs getUserPrefs() {
        if (userPrefs == null) {
            userPrefs = new UserPrefs(App.getInstance().getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE));
        }
        return userPrefs;
    }

    public static final class UserPrefs {

        private final SharedPreferences prefs;

        UserPrefs(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public String getString(String key, String defValue) {
            return prefs.getString(key, defValue);
        }

        public void putString(String key, String value) {
            prefs.edit().putString(key, value).apply();
        }

        /** Removes every per-user value. */
        public void clearAll() {
            prefs.edit().clear().apply();
        }
    }
}
