/*
 * Holds a certificate key and an HTTPS on/off flag, which BaseRequest passes to OkhttpHelper with
 * every request.
 */
package com.brivonex.doctor.sdk.net;

public class HttpsEntity {
    public String cer_key;
    public boolean open_https;

    public HttpsEntity(String cer_key, boolean open_https) {
        this.cer_key = cer_key;
        this.open_https = open_https;
    }
}
