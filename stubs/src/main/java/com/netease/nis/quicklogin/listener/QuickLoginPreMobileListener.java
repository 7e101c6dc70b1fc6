// Stands in for the NetEase one-click login SDK's number-prefetch callback (not served).
package com.netease.nis.quicklogin.listener;

/**
 * Result of QuickLogin.prefetchMobileNumber; token names the request.
 */
public interface QuickLoginPreMobileListener {
    void onGetMobileNumberSuccess(String token, String mobileNumber);

    void onGetMobileNumberError(String token, String msg);
}
