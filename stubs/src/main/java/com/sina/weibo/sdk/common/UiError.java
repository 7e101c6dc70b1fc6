// Stand-in for the Weibo SDK (its served AAR loads a native library the JVM host can't load): only what the app calls.
package com.sina.weibo.sdk.common;

public class UiError {
    public int errorCode;

    public UiError(int errorCode) {
        this.errorCode = errorCode;
    }
}
