/*
 * Hooks that choose logging, receive header and request maps, and get parse results.
 */
package com.brivonex.doctor.sdk.net.okhttp;

import java.util.Map;

public interface IRequestHelperListener {
    boolean isLog();

    void onParseResponseEnd(ErrorItem errorItem);

    void prepareHeader(Map<String, String> map);

    void prepareRequest(Map<String, String> map);
}
