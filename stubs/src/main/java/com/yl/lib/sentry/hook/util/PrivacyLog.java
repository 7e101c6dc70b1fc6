// Stand-in for PrivacySentry's log helper (the library is not served by any registry).
package com.yl.lib.sentry.hook.util;

import android.util.Log;

public class PrivacyLog {

    public static final class Log_2 {

        private Log_2() {
        }

        public static void i(String msg) {
            Log.i("PrivacySentry", msg);
        }
    }
}
