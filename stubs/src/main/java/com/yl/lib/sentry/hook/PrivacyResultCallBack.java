// Stand-in for PrivacySentry's result callback (the library is not served by any registry).
package com.yl.lib.sentry.hook;

/**
 * Would receive the path of the result file; the app turns that file off, so it is never called.
 */
public interface PrivacyResultCallBack {
    void onResultCallBack(String filePath);
}
