/*
 * Creates a ShareApi client that targets the H5 base URL and exposes its share-count call. The
 * constructor configures an RxHttp request with logging off, connect, read and write timeouts all
 * set to 20, a single NewClientInterceptor, the application context and retry on connection
 * failure. It then creates the API from that request. statisticalShareData forwards the JSON
 * string and the coroutine continuation unchanged.
 */
package com.brivonex.patient.net;

import com.lanvalio.comm.AppConfig;
import com.brivonex.basenet.BaseBuildConfig;
import com.brivonex.basenet.NetHelper;
import com.brivonex.basenet.NewClientInterceptor;
import com.brivonex.basenet.data.Response;
import com.brivonex.net.BaseRequest;
import com.brivonex.net.RxHttp;

import kotlin.coroutines.Continuation;

import okhttp3.Interceptor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShareRepository {

    @NotNull
    public final ShareApi mShareApi;

    public ShareRepository()
    {
        NetHelper helper = NetHelper.INSTANCE;
        String baseUrl = BaseBuildConfig.INSTANCE.getH5BaseUrl();
        NewClientInterceptor interceptor = new NewClientInterceptor();
        BaseRequest request = RxHttp.get().request(baseUrl);
        request.setHttpLog(false);
        request.setConnectTimeout(20);
        request.setReadTimeout(20);
        request.setWriteTimeout(20);
        request.setInterceptors(new Interceptor[]{interceptor});
        request.context(AppConfig.INSTANCE.getApplication());
        request.setRetryOnConnectionFailure(true);
        mShareApi = request.createApi(ShareApi.class);
    }


    @Nullable
    public final Object statisticalShareData(@NotNull String param, @NotNull Continuation<? super Response<Object>> completion) {
        // As with any Kotlin suspend call made from Java, the returned Object is either the
        // response or a suspension marker, and the result can also arrive later through
        // completion.
        return mShareApi.statisticalShareData(param, completion);
    }
}
