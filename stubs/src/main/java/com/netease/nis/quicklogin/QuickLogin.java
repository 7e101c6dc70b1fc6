// Stands in for the NetEase one-click login SDK (not served): with no carrier gateway to ask, prefetch and token requests report failure.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.UUID;

/**
 * One-click login: the carrier tells the masked number of the SIM in use (prefetch), then hands a
 * token for it (onePass) that the app's server exchanges for the full number. Both steps need the
 * carrier's gateway over mobile data; this stand-in checks what it can on the device and, as no
 * gateway can be reached, answers each request with the reason it fails. Callbacks come at once,
 * on the caller's thread.
 */
public class QuickLogin {
    private static QuickLogin sInstance;

    private Context mContext;
    private String mBusinessId;

    private QuickLogin() {
    }

    public static synchronized QuickLogin getInstance() {
        if (sInstance == null) {
            sInstance = new QuickLogin();
        }
        return sInstance;
    }

    public void init(Context context, String businessId) {
        mContext = context.getApplicationContext();
        mBusinessId = businessId;
    }

    /**
     * Asks for the masked number of the SIM in use.
     */
    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        listener.onGetMobileNumberError(newToken(), failureReason());
    }

    /**
     * Asks for the one-click login token of the prefetched number.
     */
    public void onePass(QuickLoginTokenListener listener) {
        listener.onGetTokenError(newToken(), failureReason());
    }

    /**
     * Closes the carrier's authorisation page; this stand-in never opens one.
     */
    public void quitActivity() {
    }

    private String failureReason() {
        if (mContext == null || mBusinessId == null || mBusinessId.isEmpty()) {
            return "QuickLogin is not initialised";
        }
        TelephonyManager telephony = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null || telephony.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return "no SIM card ready";
        }
        return "the carrier gateway can't be reached";
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
