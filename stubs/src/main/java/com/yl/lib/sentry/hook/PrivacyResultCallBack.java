// Stand-in for PrivacySentry's result callback (the library is not served by any registry).
package com.yl.lib.sentry.hook;

/**
 * Receives the path of the result file once the watch time is over.
 */
public interface PrivacyResultCallBack {
    void onResultCallBack(String filePath);
}
