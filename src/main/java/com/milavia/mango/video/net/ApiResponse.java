package com.milavia.mango.video.net;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every API reply: {"code": 0, "msg": "ok", "result": payload}. code 0 means success.
 */
public class ApiResponse<T> {

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("result")
    public T result;

    public boolean isSuccess() {
        return code == 0;
    }
}
