package com.milavia.mango.video.scene;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.work.Operation;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.milavia.mango.video.App;
import com.milavia.mango.video.entity.IpLocation;
import com.milavia.mango.video.entity.WeatherInfo;
import com.milavia.mango.video.net.ResultCallback;
import com.milavia.mango.video.net.VideoApiManager;
import com.milavia.mango.video.net.AppSettings;
import com.milavia.mango.video.EventReporter;
import com.milavia.mango.video.callback.Callback2;
import com.milavia.mango.video.util.DateUtils;
import com.milavia.mango.video.util.JsonUtils;
import com.milavia.mango.video.util.Logger;
import com.milavia.mango.video.util.NetworkUtils;
import com.milavia.mango.video.util.ThreadUtils;
import com.milavia.mango.video.lock.LockScreenTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Gets location and weather from the AMap REST API. It also schedules daily WorkManager tasks that
 * open WeatherDialogActivity while the app is in the background.
 */
public class WeatherManager {
    /**
     * Only set after the observer is registered, so any early return lets a later call try again.
     */
    private static boolean scheduled;

    /**
     * Read by WeatherDialogActivity in onCreate. Written from the OkHttp callback thread in
     * fetchWeather and from the main thread in showWeatherDialog.
     */
    public static volatile WeatherInfo weatherInfo;

    static void showWeather(WeatherInfo info) {
        showWeatherDialog(info);
    }

    public static void scheduleWeatherWork() {
        if (scheduled) return;
        fetchCityInfo();
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(AppSettings.getLastEnterAppTime());
            Calendar today = Calendar.getInstance();
            // The adcode is refreshed at most on the first call of a new day after the last app
            // entry. The fetch is async, so the checks below still use the old stored code.
            if (!DateUtils.isSameDay(calendar, today)) {
                fetchAdcode();
            }
            // With no adcode or no configured hours, nothing is scheduled and scheduled stays
            // false.
            if (TextUtils.isEmpty(AppSettings.getAmapAddressCode())) return;
            String types = AppSettings.getWeatherTypes();
            if (TextUtils.isEmpty(types)) return;
            // Tasks are cancelled before the isOsAdEnabled check, so turning that setting off also
            // removes tasks scheduled earlier.
            Operation operation = WorkManager.getInstance(App.getInstance())
                    .cancelAllWorkByTag("WeatherTask");
            if (!AppSettings.isOsAdEnabled()) return;
            operation.getState().observeForever(new Observer<Operation.State>() {
                @Override
                public void onChanged(Operation.State state) {
                    // The first state after the cancel has run is handled. Requests are enqueued
                    // only when that state reads "SUCCESS".
                    if (state instanceof Operation.State.IN_PROGRESS) return;
                    operation.getState().removeObserver(this);
                    if (state == null || !TextUtils.equals("SUCCESS", state.toString()))
                        return;
                    // types is a comma-separated list of hours. For example, "8,20" gives two
                    // periodic tasks. Each entry must parse as an int.
                    String[] typeArr = types.split(",");
                    List<WorkRequest> requestList = new ArrayList<>();
                    Random random = new Random();
                    for (String type : typeArr) {
                        // The minute offset is from -10 to 10, to spread the runs around the hour.
                        // For example, hour 8 with -3 gives 7:57.
                        WorkRequest dailyTask = DailyWorkScheduler.createDailyTask("WeatherTask",
                                Integer.parseInt(type), random.nextInt(21) - 10,
                                WeatherWork.class);
                        requestList.add(dailyTask);
                    }
                    if (!requestList.isEmpty())
                        WorkManager.getInstance(App.getInstance()).enqueue(requestList);
                }
            });

            // Set before the observer runs, so a second call returns even if the enqueue has not
            // happened yet.
            scheduled = true;
        } catch (Exception e) {
        }
    }

    private static void fetchAdcode() {
        String url = AppSettings.getWeatherBaseUrl() + "v3/ip?key=" + AppSettings.getAmapApiKey();
        VideoApiManager.getHttpClient().newCall(new Request.Builder()
                .url(url)
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (!response.isSuccessful() || response.body() == null) {
                    if (response.body() != null) response.close();
                    return;
                }
                String body = response.body().string();
                Logger.debug("Weather", body);
                try {
                    JSONObject json = new JSONObject(body);
                    String status = json.optString("status", "");
                    if ("1".equals(status)) {
                        String adcode = json.getString("adcode");
                        // A value containing "[" is not stored, so the earlier adcode is kept.
                        // fetchWeather and WeatherWork also reject "[]".
                        if (!adcode.contains("["))
                            AppSettings.setAmapAddressCode(adcode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void fetchCityInfo() {
        VideoApiManager.enqueueCall(VideoApiManager.getApiService().getIpLocation(),
                new ResultCallback<IpLocation>() {
                    @Override
                    public void onSuccess(@Nullable IpLocation data) {
                        if (data != null) {
                            AppSettings.setIpLocation(data);
                        }
                    }

                    @Override
                    public void onError(@Nullable Throwable error, boolean definedError) {
                    }
                });
    }

    private static volatile long lastUpdateTime;

    /**
     * The window is one hour (60 × 60 × 1000 = 3600000 ms). lastUpdateTime starts at 0, so this is
     * true until the first successful fetch.
     */
    public static boolean isWeatherExpired() {
        return System.currentTimeMillis() - lastUpdateTime > 3600000L;
    }

    /**
     * Async. The callback runs on the main thread only when status is "1". On any failure it is
     * never called.
     */
    public static void fetchWeather(Callback2<WeatherInfo> callback) {
        String adcode = AppSettings.getAmapAddressCode();
        String key = AppSettings.getAmapApiKey();
        if (!TextUtils.isEmpty(adcode) && !TextUtils.isEmpty(key) && !"[]".equals(adcode)) {
            String url = AppSettings.getWeatherBaseUrl() + "v3/weather/weatherInfo?city=" + adcode + "&key=" + key;
            VideoApiManager.getHttpClient().newCall(new Request.Builder()
                    .url(url)
                    .build()).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (response == null || !response.isSuccessful() || response.body() == null) {
                        if (response != null && response.body() != null) response.close();
                        return;
                    }
                    String body = response.body().string();
                    Logger.debug("Weather", body);
                    try {
                        JSONObject json = new JSONObject(body);
                        String status = json.optString("status", "");
                        if ("1".equals(status)) {
                            // Only the first "lives" entry is used. An empty array throws here and
                            // is caught below.
                            JSONObject live = json.getJSONArray("lives").getJSONObject(0);
                            WeatherInfo info = JsonUtils.fromJson(live.toString(), WeatherInfo.class);
                            weatherInfo = info;
                            lastUpdateTime = System.currentTimeMillis();
                            ThreadUtils.runOnMainThread(() -> {
                                if (callback != null){
                                    callback.onResult(info);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Logger.info("WeatherWork doWork fail, adcode = " + adcode);
        }
    }


    /**
     * Runs on a WorkManager background thread, so the blocking execute() is used instead of
     * enqueue().
     */
    public static class WeatherWork extends Worker {

        public WeatherWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @NonNull
        @Override
        public Result doWork() {
            Logger.info("WeatherWork doWork");
            Result failResult = Result.failure();
            if (!AppSettings.isWeatherDetailEnabled()) {
                Logger.info("WeatherWork doWork fail, enable = false");
                return failResult;
            }
            if (!NetworkUtils.isConnected(App.getInstance()))
                return failResult;
            String adcode = AppSettings.getAmapAddressCode();
            String key = AppSettings.getAmapApiKey();
            if (!TextUtils.isEmpty(adcode) && !TextUtils.isEmpty(key) && !"[]".equals(adcode)) {
                String url = AppSettings.getWeatherBaseUrl() + "v3/weather/weatherInfo?city=" + adcode + "&key=" + key;
                try {
                    Response res = VideoApiManager.getHttpClient().newCall(new Request.Builder()
                            .url(url)
                            .build()).execute();
                    if (!res.isSuccessful() || res.body() == null) {
                        if (res.body() != null) res.close();
                        return failResult;
                    }
                    String body = res.body().string();
                    Logger.debug("Weather", body);
                    try {
                        JSONObject json = new JSONObject(body);
                        String status = json.optString("status", "");
                        if ("1".equals(status)) {
                            JSONObject live = json.getJSONArray("lives").getJSONObject(0);
                            WeatherInfo info = JsonUtils.fromJson(live.toString(), WeatherInfo.class);
                            // The work reports success even if showWeatherDialog later drops the
                            // result because the app is offline or in the foreground.
                            ThreadUtils.runOnMainThread(() -> {
                                showWeather(info);
                            });
                            Logger.info("WeatherWork doWork success");
                            return Result.success();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return failResult;
            } else {
                Logger.info("WeatherWork doWork fail, adcode = " + adcode);
                return failResult;
            }
        }
    }

    private static void showWeatherDialog(WeatherInfo info) {
        if (!NetworkUtils.isConnected(App.getInstance()))
            return;
        // Nothing is shown while the app is in the foreground, and weatherInfo is left unchanged.
        if (!App.getInstance().isInBackground())
            return;
        // Stored before the activity starts, because its onCreate reads it.
        weatherInfo = info;
        lastUpdateTime = System.currentTimeMillis();
        LockScreenTools.startLockActivity(App.getInstance(), WeatherDialogActivity.class, true, null);
        EventReporter.reportSceneWeatherAlarm();
    }
}
