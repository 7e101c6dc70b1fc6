// Stands in for the NetEase one-click login SDK (not served): with no carrier gateway to ask, prefetch and token requests report failure.
package com.netease.nis.quicklogin;

import android.content.Context;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.UUID;

/**
 * One-click login: the carrier tells the masked number of the SIM in use (prefetch), then hands a
 * token for it (onePass) that the app's server exchanges for the full number. Both steps need the
 * carrier's gateway over mobile data; as none can be reached here, this stand-in answers each
 * request with that reason. Callbacks come at once, on the caller's thread.
 */
public class QuickLogin {
    private static final String FAILURE_REASON = "the carrier gateway can't be reached";
    private static QuickLogin sInstance;

    private QuickLogin() {
    }

    public static synchronized QuickLogin getInstance() {
        if (sInstance == null) {
            sInstance = new QuickLogin();
        }
        return sInstance;
    }

    public void init(Context context, String businessId) {
    }

    /**
     * Asks for the masked number of the SIM in use.
     */
    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        listener.onGetMobileNumberError(newToken(), FAILURE_REASON);
    }

    /**
     * Asks for the one-click login token of the prefetched number.
     */
    public void onePass(QuickLoginTokenListener listener) {
        listener.onGetTokenError(newToken(), FAILURE_REASON);
    }

    /**
     * Closes the carrier's authorisation page; this stand-in never opens one.
     */
    public void quitActivity() {
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
