/*
 * Callbacks a request subscriber implements: start, success, completion, coded error.
 */
package com.brivonex.net.observer;

public interface IObserver<T> {
    void onStart();
    void onSuccess(T t);
    void onCompleted();
    void onError(int code, String msg);
}
