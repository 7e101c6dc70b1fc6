/*
 * Collects network settings through chained setters and turns them into a Retrofit instance backed
 * by an OkHttpClient. Setters only store values, and nothing is built until build() or createApi()
 * runs, so all setters must be called first. build() assembles a client from the stored options
 * (timeouts, TLS, cookies, cache, headers, logging, extra interceptors) unless a ready client is
 * passed in. It then wraps the client in a Retrofit builder with the RxJava 2 call adapter and the
 * converter chain. Each build or createApi call creates a new client and Retrofit; none is reused.
 */
package com.brivonex.net;

import android.content.Context;

import com.brivonex.net.interceptor.CacheInterceptor;
import com.brivonex.net.interceptor.HeaderInterceptor;
import com.brivonex.net.manager.SSLUtils;
import com.brivonex.net.utils.CheckUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class BaseRequest {
    /**
     * Passed straight to Retrofit as its base URL; the constructor checks only that it is
     * non-null.
     */
    private String baseUrl;
    /**
     * When a cache is set, the context field must also be set, or building the client throws.
     */
    private Cache cache;
    private Context context;
    private boolean httpLog;
    private SSLUtils.SSLParams sslParams;
    private CookieJar cookieJar;
    private HostnameVerifier hostnameVerifier;
    private Map<String, Object> headerMaps;
    private Interceptor[] interceptors;
    private Converter.Factory[] converterFactors;
    /**
     * All three timeouts are in seconds. Unless a setter is called they stay 0, which OkHttp
     * treats as no timeout.
     */
    private int connectTimeout;
    private int readTimeout;
    private int writeTimeout;
    /**
     * Stays false unless set, so OkHttp is told not to retry, although OkHttp's own default is
     * true.
     */
    private boolean retryOnConnectionFailure;

    /**
     * Package-private, so instances come from RxHttp.request. Only null is rejected here; the
     * URL's format is left to Retrofit when build runs.
     */
    BaseRequest(String baseUrl) {
        if (baseUrl == null) {
            throw new IllegalArgumentException("baseUrl is null");
        }
        this.baseUrl = baseUrl;
    }

    /**
     * 构造OkHttp
     * build OkHttpClient
     */
    private OkHttpClient.Builder okHttpClientBuilder() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(readTimeout, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
        okHttpClientBuilder.retryOnConnectionFailure(retryOnConnectionFailure);

        // The socket factory and trust manager from the params are passed together as one pair.
        if (sslParams != null) {
            okHttpClientBuilder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
        }
        if (hostnameVerifier != null) {
            okHttpClientBuilder.hostnameVerifier(hostnameVerifier);
        }
        if (cookieJar != null) {
            okHttpClientBuilder.cookieJar(cookieJar);
        }
        if (cache != null) {
            if (context == null) {
                throw new IllegalArgumentException("RxHttp context is null");
            }
            // The same interceptor type is registered twice. The application copy sees each call
            // before the cache lookup, and the network copy sees only real network responses
            // before they are stored.
            okHttpClientBuilder.cache(cache)
                    .addInterceptor(new CacheInterceptor(context))
                    .addNetworkInterceptor(new CacheInterceptor(context));
        }
        // Any non-null map, even an empty one, adds a header interceptor.
        if (headerMaps != null) {
            okHttpClientBuilder.addInterceptor(new HeaderInterceptor(headerMaps));
        }
        if (httpLog) {
            HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
            // BODY level logs the headers and full bodies of every request and response.
            logger.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpClientBuilder.addInterceptor(logger);
        }
        // Custom interceptors are added last, in array order, so on an outgoing request they run
        // after the cache, header and logging interceptors.
        if (CheckUtils.checkArrays(interceptors)) {
            for (Interceptor i : interceptors) {
                okHttpClientBuilder.addInterceptor(i);
            }
        }
        return okHttpClientBuilder;
    }

    /**
     * 构造Retrofit.Builder
     * build Retrofit.Builder
     */
    private Retrofit.Builder retrofitBuilder(OkHttpClient client) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        // Retrofit tries converter factories in the order they were added and uses the first one
        // that handles the type. Custom factories therefore win, and scalars come before Gson,
        // which accepts any type.
        if (CheckUtils.checkArrays(converterFactors)) {
            for (Converter.Factory factory : converterFactors) {
                retrofitBuilder.addConverterFactory(factory);
            }
        }
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        return retrofitBuilder;
    }

    /**
     * 构建Retrofit
     * {@link #build(OkHttpClient)}
     */
    public Retrofit build() {
        // Passing null makes the overload build a client from the stored settings.
        return build(null);
    }

    /**
     * 构建Retrofit
     * build Retrofit
     */
    public Retrofit build(OkHttpClient client) {
        // A supplied client is used as is, so none of this request's timeout, SSL, cookie, cache
        // or interceptor settings apply to it.
        if (client == null) {
            client = okHttpClientBuilder().build();
        }
        return retrofitBuilder(client).build();
    }

    /**
     * 创建请求接口
     * create ApiService
     *
     * @param service
     * @param <T>
     * @return
     */
    public <T> T createApi(Class<T> service) {
        // Calls build() every time, so each API instance gets its own client and Retrofit.
        return build().create(service);
    }

    /**
     * 上下文
     * context
     *
     * @param context
     * @return
     */
    public BaseRequest context(Context context) {
        // Read only when a cache is set.
        this.context = context;
        return this;
    }

    /**
     * Converter转换器
     * converterFactors
     *
     * @param converterFactors
     * @return
     */
    public BaseRequest converterFactors(Converter.Factory[] converterFactors) {
        this.converterFactors = converterFactors;
        return this;
    }

    /**
     * 缓存
     * cache
     *
     * @param cache
     * @return
     */
    public BaseRequest setCache(Cache cache) {
        this.cache = cache;
        return this;
    }

    /**
     * 连接超时
     * connectTimeout
     *
     * @param connectTimeout
     * @return
     */
    public BaseRequest setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    /**
     * cookie回调
     * cookieJar
     *
     * @param cookieJar
     * @return
     */
    public BaseRequest setCookieJar(CookieJar cookieJar) {
        this.cookieJar = cookieJar;
        return this;
    }

    /**
     * 添加报文头部
     * headerMaps
     *
     * @param headerMaps
     * @return
     */
    public BaseRequest setHeaderMaps(Map<String, Object> headerMaps) {
        this.headerMaps = headerMaps;
        return this;
    }

    /**
     * 域名
     * HostNameVerifier
     *
     * @param hostnameVerifier
     * @return
     */
    public BaseRequest setHostNameVerifier(HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
        return this;
    }

    /**
     * http请求日志
     * httpLog
     *
     * @param httpLog
     * @return
     */
    public BaseRequest setHttpLog(boolean httpLog) {
        this.httpLog = httpLog;
        return this;
    }

    /**
     * 自定义拦截器
     * interceptors
     *
     * @param interceptors
     * @return
     */
    public BaseRequest setInterceptors(Interceptor[] interceptors) {
        this.interceptors = interceptors;
        return this;
    }

    /**
     * 读取超时
     * setReadTimeout
     *
     * @param readTimeout
     * @return
     */
    public BaseRequest setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    /**
     * 失败是否重试
     * setRetryOnConnectionFailure
     *
     * @param retryOnConnectionFailure
     * @return
     */
    public BaseRequest setRetryOnConnectionFailure(boolean retryOnConnectionFailure) {
        this.retryOnConnectionFailure = retryOnConnectionFailure;
        return this;
    }

    /**
     * https证书
     * ssl
     *
     * @param sslParams
     * @return
     */
    public BaseRequest setSSL(SSLUtils.SSLParams sslParams) {
        this.sslParams = sslParams;
        return this;
    }

    /**
     * 写入超时
     * setWriteTimeout
     *
     * @param writeTimeout
     * @return
     */
    public BaseRequest setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
        return this;
    }
}
