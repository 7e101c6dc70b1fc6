// Stand-in for the TPNS push SDK (com.tencent.android.tpush): the device token kept on this install.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

public class XGPushConfig {
    static final String PREFS = "tpush_standin";
    static final String KEY_TOKEN = "token";

    /** The token the last successful registration gave, or "" before any (and after unregistering). */
    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, "");
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
