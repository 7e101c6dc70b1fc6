// Stand-in for PrivacySentry's proxy helper (the library is not served by any registry).
package com.yl.lib.sentry.hook.util;

import com.yl.lib.sentry.hook.PrivacySentry;

public class PrivacyProxyUtil {

    public static final class Util {

        private Util() {
        }

        /**
         * Records a privacy-sensitive call made through one of the app's proxies.
         */
        public static void doFilePrinter(String funName, String methodDocumentDesc) {
            PrivacySentry.Privacy.record(funName, methodDocumentDesc);
        }
    }
}
