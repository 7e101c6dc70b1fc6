// Stand-in for the Weibo SDK (its served AAR loads a native library the JVM host can't load): only what the app calls.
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
 * The API talks to the Weibo app by intents: authorize and share start it for a result, and the app's answer
 * comes back through authorizeCallback / doResultIntent (uid, access_token, refresh_token, expires_in; errCode
 * 0 done, 1 cancelled, else failed). There is no web login here.
 */
public class WBAPIFactory {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final int REQUEST_AUTH = 32973;
    public static final int REQUEST_SHARE = 32974;

    public static IWBAPI createWBAPI(Context context) {
        return new Api(context);
    }

    private static class Api implements IWBAPI {
        private final Context context;
        private AuthInfo authInfo;
        private WbAuthListener authListener;

        Api(Context context) {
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
            // Only the client is tried, so without the Weibo app this reports UiError(-1); the SDK
            // falls back to web login instead.
            authorizeClient(activity, listener);
        }

        @Override
        public void authorizeClient(Activity activity, WbAuthListener listener) {
            authListener = listener;
            Intent intent = new Intent(WEIBO_PACKAGE + ".action.AUTHORIZE").setPackage(WEIBO_PACKAGE)
                    .putExtra("appKey", authInfo == null ? null : authInfo.getAppKey())
                    .putExtra("redirectUri", authInfo == null ? null : authInfo.getRedirectUrl())
                    .putExtra("scope", authInfo == null ? null : authInfo.getScope());
            if (!start(activity, intent, REQUEST_AUTH)) {
                authListener = null;
                listener.onError(new UiError(-1)); // the Weibo app is not installed
            }
        }

        @Override
        public void authorizeWeb(Activity activity, WbAuthListener listener) {
            listener.onError(new UiError(-2)); // web authorisation is not available
        }

        @Override
        public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
            WbAuthListener listener = authListener;
            if (requestCode != REQUEST_AUTH || listener == null) {
                return;
            }
            authListener = null;
            if (resultCode != Activity.RESULT_OK || data == null) {
                listener.onCancel();
                return;
            }
            Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(data.getExtras());
            if (token.isSessionValid()) {
                listener.onComplete(token);
            } else {
                listener.onError(new UiError(data.getIntExtra("errCode", -1)));
            }
        }

        @Override
        public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
            Intent intent = new Intent(WEIBO_PACKAGE + ".action.SHARE").setPackage(WEIBO_PACKAGE);
            if (message.textObject != null) {
                intent.putExtra("text", message.textObject.text);
            }
            if (message.imageObject != null) {
                intent.putExtra("image", message.imageObject.imageData);
            }
            if (message.mediaObject != null) {
                intent.putExtra("title", message.mediaObject.title)
                        .putExtra("url", message.mediaObject.actionUrl)
                        .putExtra("description", message.mediaObject.description);
            }
            start(activity, intent, REQUEST_SHARE);
        }

        @Override
        public void doResultIntent(Intent data, WbShareCallback callback) {
            // An activity result that is not a share answer (the authorisation's, say) is left alone.
            if (data == null || callback == null || !data.hasExtra("errCode")) {
                return;
            }
            int code = data.getIntExtra("errCode", -1);
            if (code == 0) {
                callback.onComplete();
            } else if (code == 1) {
                callback.onCancel();
            } else {
                callback.onError(new UiError(code));
            }
        }

        private boolean start(Activity activity, Intent intent, int requestCode) {
            if (activity == null || !isWBAppInstalled()) {
                return false;
            }
            try {
                activity.startActivityForResult(intent, requestCode);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
    }
}
