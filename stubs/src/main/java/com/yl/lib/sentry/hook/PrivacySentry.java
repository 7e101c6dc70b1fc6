// Stand-in for PrivacySentry (privacy-call recorder; the library is not served by any registry).
package com.yl.lib.sentry.hook;

import android.app.Application;

import com.yl.lib.sentry.hook.util.PrivacyLog;

/**
 * Logs the privacy-sensitive calls the app's proxies report. The app turns the result file off
 * (enableFileResult(false)), so nothing is kept, written or called back.
 */
public class PrivacySentry {

    public static final class Privacy {

        private Privacy() {
        }

        public static void init(Application application, PrivacySentryBuilder builder) {
        }

        /**
         * The privacy dialog has been shown (it would only mark the records of the result file).
         */
        public static void updatePrivacyShow() {
        }

        /**
         * The user has agreed (it would only mark the records of the result file).
         */
        public static void closeVisitorModel() {
        }

        /**
         * Logs one call.
         */
        public static void record(String funName, String desc) {
            PrivacyLog.Log_2.i(funName + ": " + desc);
        }
    }
}
