package com.milavia.mango.video.util;

import com.google.gson.Gson;

/**
 * Gson parsing; malformed JSON throws, as Gson does.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
