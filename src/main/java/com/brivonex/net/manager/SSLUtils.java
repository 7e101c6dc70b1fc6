package com.brivonex.net.manager;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSL 配置
 */
public class SSLUtils {

    /**
     * The socket factory and trust manager BaseRequest hands to OkHttp.
     */
    public static class SSLParams {
        /**
         * Both are null until filled in. OkHttp's sslSocketFactory takes them as a pair.
         */
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }
}
