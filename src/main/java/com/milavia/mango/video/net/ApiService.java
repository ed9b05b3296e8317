package com.milavia.mango.video.net;

import com.google.gson.JsonObject;
import com.milavia.mango.video.entity.ChannelConfig;
import com.milavia.mango.video.entity.IpLocation;
import com.milavia.mango.video.entity.VideoPage;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's video API, relative to AppSettings.getApiBaseUrl(). Every reply is an
 * {@link ApiResponse} envelope {"code": 0, "msg": "ok", "result": ...} (code != 0 = error).
 * <pre>
 * GET  api/config                                          result: JSON object of remote-config fields
 * GET  api/tiny/videos?beacId=&amp;pageIndex=                    result: VideoPage
 * GET  api/videos/reward?pageIndex=&amp;pageSize=                result: VideoPage
 * GET  api/videos/category?categoryId=&amp;pageIndex=&amp;pageSize=  result: VideoPage
 * GET  api/search/hotwords                                 result: ChannelConfig
 * GET  api/search?keyword=&amp;page=&amp;pageSize=                   result: VideoPage (page is 1-based)
 * GET  api/ip/location                                     result: IpLocation of the caller
 * GET  api/video/playurl?videoId=                          result: play URL string
 * POST api/report/heartbeat  (form field ts = client time, ms)  result: ignored
 * </pre>
 * VideoPage = {"materialList": [Video...], "nextPageIndex": int}.
 */
public interface ApiService {

    @GET("api/config")
    Call<ApiResponse<JsonObject>> getConfig();

    @GET("api/tiny/videos")
    Call<ApiResponse<VideoPage>> fetchTinyVideos(@Query("beacId") String beacId, @Query("pageIndex") int pageIndex);

    @GET("api/videos/reward")
    Call<ApiResponse<VideoPage>> getRewardVideos(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("api/videos/category")
    Call<ApiResponse<VideoPage>> getCategoryVideos(@Query("categoryId") String categoryId,
                                                   @Query("pageIndex") int pageIndex,
                                                   @Query("pageSize") int pageSize);

    @GET("api/search/hotwords")
    Call<ApiResponse<ChannelConfig>> getSearchHotWords();

    @GET("api/search")
    Call<ApiResponse<VideoPage>> searchVideos(@Query("keyword") String keyword, @Query("page") int page,
                                              @Query("pageSize") int pageSize);

    @GET("api/ip/location")
    Call<ApiResponse<IpLocation>> getIpLocation();

    @GET("api/video/playurl")
    Call<ApiResponse<String>> getPlayUrl(@Query("videoId") String videoId);

    @FormUrlEncoded
    @POST("api/report/heartbeat")
    Call<ApiResponse<JsonObject>> reportHeartbeat(@Field("ts") long timestamp);
}
