// Stand-in for PrivacySentry's configuration builder (the library is not served by any registry).
package com.yl.lib.sentry.hook;

/**
 * What PrivacySentry.Privacy.init is told. The app turns the result file off, so none of it is
 * used.
 */
public class PrivacySentryBuilder {

    public PrivacySentryBuilder configResultFileName(String resultFileName) {
        return this;
    }

    public PrivacySentryBuilder configWatchTime(long watchTime) {
        return this;
    }

    public PrivacySentryBuilder enableFileResult(boolean enableFileResult) {
        return this;
    }

    public PrivacySentryBuilder syncDebug(boolean syncDebug) {
        return this;
    }

    public PrivacySentryBuilder configResultCallBack(PrivacyResultCallBack resultCallBack) {
        return this;
    }
}
