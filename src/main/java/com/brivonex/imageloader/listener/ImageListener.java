/*
 * Callback that carries either a produced value of type T or a failure.
 */
package com.brivonex.imageloader.listener;

public interface ImageListener<T> {
    void onSuccess(T t);

    void onFailed(Exception e);
}
