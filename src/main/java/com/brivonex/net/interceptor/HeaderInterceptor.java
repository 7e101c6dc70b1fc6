/*
 * Adds each entry of the given map as a header on every request, converting values with
 * String.valueOf so a null value is sent as "null".
 */
package com.brivonex.net.interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为每个请求添加公共请求头
 */
public class HeaderInterceptor implements Interceptor {
    private final Map<String, Object> headerMaps;

    public HeaderInterceptor(Map<String, Object> headerMaps) {
        this.headerMaps = headerMaps;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, Object> entry : headerMaps.entrySet()) {
            // header() replaces any header of the same name already on the request.
            builder.header(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return chain.proceed(builder.build());
    }
}
