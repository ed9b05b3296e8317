package com.milavia.mango.video.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.milavia.mango.video.callback.Callback2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the OkHttp client and the Retrofit service of the video API (base URL from
 * {@link AppSettings#getApiBaseUrl()}); async results are delivered on the main thread.
 */
public class VideoApiManager {

    private static final long REPORT_INTERVAL_MS = 60 * 1000L;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static OkHttpClient httpClient;
    private static ApiService apiService;
    private static String serviceBaseUrl;

    private static final Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            enqueueCall(getApiService().reportHeartbeat(System.currentTimeMillis()), new ResultCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                }

                @Override
                public void onError(Throwable error, boolean canceled) {
                }
            });
            mainHandler.postDelayed(this, REPORT_INTERVAL_MS);
        }
    };

    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    /**
     * The service is rebuilt when the base URL setting has changed since it was built.
     */
    public static synchronized ApiService getApiService() {
        String baseUrl = AppSettings.getApiBaseUrl();
        if (apiService == null || !TextUtils.equals(baseUrl, serviceBaseUrl)) {
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build()
                    .create(ApiService.class);
            serviceBaseUrl = baseUrl;
        }
        return apiService;
    }

    /**
     * Runs the call asynchronously; a 2xx reply with a success envelope hands its result to
     * onSuccess, anything else goes to onError.
     */
    public static <T> void enqueueCall(Call<ApiResponse<T>> call, final ResultCallback<T> callback) {
        call.enqueue(new Callback<ApiResponse<T>>() {
            @Override
            public void onResponse(Call<ApiResponse<T>> call, Response<ApiResponse<T>> response) {
                ApiResponse<T> body = response.body();
                if (!response.isSuccessful()) {
                    callback.onError(new IOException("HTTP " + response.code()), call.isCanceled());
                } else if (body == null) {
                    callback.onError(new IOException("Empty body"), call.isCanceled());
                } else if (!body.isSuccess()) {
                    callback.onError(new IOException("code " + body.code + ": " + body.msg), call.isCanceled());
                } else {
                    callback.onSuccess(body.result);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<T>> call, Throwable t) {
                callback.onError(t, call.isCanceled());
            }
        });
    }

    /**
     * Resolves the play URL of a video; the callback runs on the main thread and only with a
     * non-empty URL.
     */
    public static void fetchPlayUrl(String videoId, final Callback2<String> callback) {
        enqueueCall(getApiService().getPlayUrl(videoId), new ResultCallback<String>() {
            @Override
            public void onSuccess(String url) {
                if (!TextUtils.isEmpty(url)) {
                    callback.onResult(url);
                }
            }

            @Override
            public void onError(Throwable error, boolean canceled) {
            }
        });
    }

    /**
     * Sends a heartbeat now and then every minute until {@link #stopPeriodicReport()}.
     */
    public static void startPeriodicReport() {
        mainHandler.removeCallbacks(reportTask);
        mainHandler.post(reportTask);
    }

    public static void stopPeriodicReport() {
        mainHandler.removeCallbacks(reportTask);
    }
}
