/*
 * Contract for a request object whose held resources are freed through release.
 */
package com.brivonex.doctor.sdk.net.okhttp;

public interface IRequest {
    /**
     * 释放资源
     */
    void release();
}
