/*
 * Turns any throwable from a request into an exception carrying a numeric code and a user-facing
 * Chinese message, keeping the original as the cause.
 */
package com.brivonex.net.exception;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * 请求异常：把任意异常归为错误码和提示
 */
public class ApiException extends Exception {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int TIMEOUT_ERROR = 1003;

    private final int code;

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Order matters: SocketTimeoutException is an IOException, so it is tested first or timeouts
     * would come back as NETWORK_ERROR. HTTP errors keep their status, e.g. 404 gives code 404 and
     * "网络错误(404)", apart from the 1000 to 1003 codes.
     */
    public static ApiException handleException(Throwable e) {
        if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            return new ApiException(http.code(), "网络错误(" + http.code() + ")", e);
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            return new ApiException(PARSE_ERROR, "数据解析错误", e);
        } else if (e instanceof SocketTimeoutException) {
            return new ApiException(TIMEOUT_ERROR, "网络连接超时", e);
        } else if (e instanceof IOException) {
            return new ApiException(NETWORK_ERROR, "网络连接失败，请检查网络", e);
        }
        return new ApiException(UNKNOWN, "未知错误", e);
    }
}
