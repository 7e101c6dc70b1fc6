// Stand-in for the Weibo SDK (its served AAR loads a native library the JVM host can't load): only what the app calls.
package com.sina.weibo.sdk.api;

public class WebpageObject extends MediaObject {
    public String defaultText;
}
