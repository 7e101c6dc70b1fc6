// Stands in for the Weibo SDK (its served core AAR needs ARM native libraries): the OAuth 2 token an authorisation gives.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    public static final String KEY_UID = "uid";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_REFRESH_TOKEN = "refresh_token";
    /** Seconds the access token stays valid, counted from when it is parsed. */
    public static final String KEY_EXPIRES_IN = "expires_in";
    public static final String KEY_SCREEN_NAME = "screen_name";

    private String uid;
    private String accessToken;
    private String refreshToken;
    private String screenName;
    /** When the access token expires, in epoch milliseconds. */
    private long expiresTime;

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getScreenName() {
        return screenName;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && System.currentTimeMillis() < expiresTime;
    }

    /**
     * The token the Weibo app hands back in its answer's extras; null when the answer holds none.
     */
    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        if (bundle == null || TextUtils.isEmpty(bundle.getString(KEY_ACCESS_TOKEN))
                || TextUtils.isEmpty(bundle.getString(KEY_UID))) {
            return null;
        }
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.uid = bundle.getString(KEY_UID);
        token.accessToken = bundle.getString(KEY_ACCESS_TOKEN);
        token.refreshToken = bundle.getString(KEY_REFRESH_TOKEN);
        token.screenName = bundle.getString(KEY_SCREEN_NAME);
        long expiresIn;
        try {
            expiresIn = Long.parseLong(String.valueOf(bundle.get(KEY_EXPIRES_IN)));
        } catch (NumberFormatException e) {
            expiresIn = 0;
        }
        token.expiresTime = System.currentTimeMillis() + expiresIn * 1000;
        return token;
    }
}
