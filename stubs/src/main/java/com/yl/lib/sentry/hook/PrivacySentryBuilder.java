// Stand-in for PrivacySentry's configuration builder (the library is not served by any registry).
package com.yl.lib.sentry.hook;

/**
 * What PrivacySentry.Privacy.init is told: the result file name, how long to watch, whether a
 * result file is written, whether the callback runs on the main thread, and the callback.
 */
public class PrivacySentryBuilder {

    private String resultFileName = "privacy_result";
    private long watchTime = 3 * 60 * 1000;
    private boolean enableFileResult = true;
    private boolean syncDebug = false;
    private PrivacyResultCallBack resultCallBack;

    public PrivacySentryBuilder configResultFileName(String resultFileName) {
        this.resultFileName = resultFileName;
        return this;
    }

    /**
     * @param watchTime milliseconds from init until the result file is written
     */
    public PrivacySentryBuilder configWatchTime(long watchTime) {
        this.watchTime = watchTime;
        return this;
    }

    public PrivacySentryBuilder enableFileResult(boolean enableFileResult) {
        this.enableFileResult = enableFileResult;
        return this;
    }

    /**
     * @param syncDebug true: the result callback runs on the main thread
     */
    public PrivacySentryBuilder syncDebug(boolean syncDebug) {
        this.syncDebug = syncDebug;
        return this;
    }

    public PrivacySentryBuilder configResultCallBack(PrivacyResultCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
        return this;
    }

    public String getResultFileName() {
        return resultFileName;
    }

    public long getWatchTime() {
        return watchTime;
    }

    public boolean isEnableFileResult() {
        return enableFileResult;
    }

    public boolean isSyncDebug() {
        return syncDebug;
    }

    public PrivacyResultCallBack getResultCallBack() {
        return resultCallBack;
    }
}
