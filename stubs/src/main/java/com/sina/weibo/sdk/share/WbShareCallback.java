// Stand-in for the Weibo SDK (its served AAR loads a native library the JVM host can't load): only what the app calls.
package com.sina.weibo.sdk.share;

import com.sina.weibo.sdk.common.UiError;

public interface WbShareCallback {
    void onComplete();

    void onError(UiError error);

    void onCancel();
}
