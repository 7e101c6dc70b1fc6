// Stands in for the Weibo SDK (its served core AAR needs ARM native libraries): authorisation and sharing through the Weibo app.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

/**
 * Authorisation and sharing are both done by the Weibo app: this opens it for a result and reads
 * its answer when the activity result comes back.
 * <ul>
 * <li>Authorisation answer (request code {@link #REQUEST_CODE_AUTH}): RESULT_OK with the token in
 * the extras ("uid", "access_token", "refresh_token", "expires_in" in seconds, "screen_name"), or
 * "error_code" / "error" / "error_description"; RESULT_CANCELED is a cancel.</li>
 * <li>Share answer (request code {@link #REQUEST_CODE_SHARE}): the extra "share_result" 0 done,
 * 1 cancelled, any other value failed (with "share_message").</li>
 * </ul>
 * Authorising in a web page needs Weibo's own OAuth page, which can't be reached here, so it
 * reports an error.
 */
final class WeiboApi implements IWBAPI {
    static final String WEIBO_PACKAGE = "com.sina.weibo";
    static final String ACTION_AUTHORIZE = "com.sina.weibo.action.SDK_AUTHORIZE";
    static final String ACTION_SHARE = "com.sina.weibo.action.SDK_SHARE";
    static final int REQUEST_CODE_AUTH = 32973;
    static final int REQUEST_CODE_SHARE = 10001;
    static final int ERROR_NOT_INSTALLED = -1;
    static final int ERROR_NOT_OPENED = -2;
    static final int ERROR_WEB_UNAVAILABLE = -3;
    static final int ERROR_NO_TOKEN = -4;

    private final Context context;
    private AuthInfo authInfo;
    private WbAuthListener pendingAuth;

    WeiboApi(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void registerApp(Context context, AuthInfo authInfo, SdkListener listener) {
        this.authInfo = authInfo;
        if (listener != null) {
            listener.onInitSuccess();
        }
    }

    @Override
    public boolean isWBAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void authorize(Activity activity, WbAuthListener listener) {
        if (isWBAppInstalled()) {
            authorizeClient(activity, listener);
        } else {
            authorizeWeb(activity, listener);
        }
    }

    @Override
    public void authorizeClient(Activity activity, WbAuthListener listener) {
        if (!isWBAppInstalled()) {
            listener.onError(new UiError(ERROR_NOT_INSTALLED, "Weibo app is not installed", null));
            return;
        }
        Intent intent = new Intent(ACTION_AUTHORIZE).setPackage(WEIBO_PACKAGE);
        if (authInfo != null) {
            intent.putExtra("appKey", authInfo.getAppKey());
            intent.putExtra("redirectUri", authInfo.getRedirectUrl());
            intent.putExtra("scope", authInfo.getScope());
            intent.putExtra("packageName", authInfo.getPackageName());
        }
        try {
            pendingAuth = listener;
            activity.startActivityForResult(intent, REQUEST_CODE_AUTH);
        } catch (ActivityNotFoundException e) {
            pendingAuth = null;
            listener.onError(new UiError(ERROR_NOT_OPENED, "Weibo app can't be opened", e.getMessage()));
        }
    }

    @Override
    public void authorizeWeb(Activity activity, WbAuthListener listener) {
        listener.onError(new UiError(ERROR_WEB_UNAVAILABLE, "Weibo's authorisation page can't be reached", null));
    }

    @Override
    public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_AUTH || pendingAuth == null) {
            return;
        }
        WbAuthListener listener = pendingAuth;
        pendingAuth = null;
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return;
        }
        Oauth2AccessToken token = data == null ? null : Oauth2AccessToken.parseAccessToken(data.getExtras());
        if (token != null) {
            listener.onComplete(token);
        } else if (data != null && data.hasExtra("error")) {
            listener.onError(new UiError(data.getIntExtra("error_code", ERROR_NO_TOKEN),
                    data.getStringExtra("error"), data.getStringExtra("error_description")));
        } else {
            listener.onError(new UiError(ERROR_NO_TOKEN, "no token in Weibo's answer", null));
        }
    }

    @Override
    public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
        if (!isWBAppInstalled()) {
            return;
        }
        Intent intent = new Intent(ACTION_SHARE).setPackage(WEIBO_PACKAGE);
        if (authInfo != null) {
            intent.putExtra("appKey", authInfo.getAppKey());
        }
        if (message.textObject != null) {
            intent.putExtra("text", message.textObject.text);
        }
        if (message.imageObject != null) {
            intent.putExtra("image", message.imageObject.imageData);
        }
        if (message.mediaObject != null) {
            intent.putExtra("identify", message.mediaObject.identify);
            intent.putExtra("title", message.mediaObject.title);
            intent.putExtra("description", message.mediaObject.description);
            intent.putExtra("actionUrl", message.mediaObject.actionUrl);
            intent.putExtra("thumb", message.mediaObject.thumbData);
            intent.putExtra("defaultText", message.mediaObject.defaultText);
        }
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_SHARE);
        } catch (ActivityNotFoundException e) {
            // The installed Weibo app takes no share: nothing was sent, so no result comes back.
        }
    }

    @Override
    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (data == null || !data.hasExtra("share_result")) {
            return;
        }
        int result = data.getIntExtra("share_result", -1);
        if (result == 0) {
            callback.onComplete();
        } else if (result == 1) {
            callback.onCancel();
        } else {
            callback.onError(new UiError(result, data.getStringExtra("share_message"), null));
        }
    }
}
