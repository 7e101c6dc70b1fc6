// Stands in for the NetEase one-click login SDK (not served): plays the carrier's part from the device's SIM number.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

/**
 * One-click login: the carrier tells the masked number of the SIM in use (prefetch), then hands a
 * token for it (onePass) that the app's server exchanges for the full number. Here the SIM's number
 * is the device's own (TelephonyManager.getLine1Number()); a device without one fails both steps,
 * as one the carrier can't identify would. There is no carrier for the server to ask, so the access
 * code carries the number itself: URL-safe Base64 of "token:number", which the backend stand-in
 * (stubs/backend, Accounts.oneClickLogin) decodes. Callbacks come at once, on the caller's thread.
 */
public class QuickLogin {
    private static final String FAILURE_REASON = "the device has no SIM number";
    private static QuickLogin sInstance;
    private Context mContext;

    private QuickLogin() {
    }

    public static synchronized QuickLogin getInstance() {
        if (sInstance == null) {
            sInstance = new QuickLogin();
        }
        return sInstance;
    }

    public void init(Context context, String businessId) {
        // businessId is ignored here; the real SDK needs it to identify the app's business.
        mContext = context;
    }

    /**
     * Asks for the masked number of the SIM in use.
     */
    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        String number = simNumber();
        if (number == null) {
            listener.onGetMobileNumberError(newToken(), FAILURE_REASON);
        } else {
            listener.onGetMobileNumberSuccess(newToken(), number.replaceAll("(?<=.{3}).(?=.{4})", "*"));
        }
    }

    /**
     * Asks for the one-click login token of the SIM's number.
     */
    public void onePass(QuickLoginTokenListener listener) {
        String token = newToken(), number = simNumber();
        if (number == null) {
            listener.onGetTokenError(token, FAILURE_REASON);
        } else {
            byte[] pair = (token + ":" + number).getBytes(StandardCharsets.UTF_8);
            listener.onGetTokenSuccess(token, Base64.getUrlEncoder().withoutPadding().encodeToString(pair));
        }
    }

    /**
     * Closes the carrier's authorisation page; this stand-in never opens one.
     */
    public void quitActivity() {
    }

    private String simNumber() {
        String number = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        return number == null || number.isEmpty() ? null : number;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
