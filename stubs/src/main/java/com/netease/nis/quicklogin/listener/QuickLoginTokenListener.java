// Stands in for the NetEase one-click login SDK's token callback (not served).
package com.netease.nis.quicklogin.listener;

/**
 * Result of QuickLogin.onePass: token names the request, accessCode is what the app's server
 * exchanges, together with the token, for the number.
 */
public interface QuickLoginTokenListener {
    void onGetTokenSuccess(String token, String accessCode);

    void onGetTokenError(String token, String msg);
}
