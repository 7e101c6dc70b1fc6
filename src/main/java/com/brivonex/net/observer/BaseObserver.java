/*
 * Adapts an RxJava Observer to the simpler IObserver callbacks. On subscription, the Disposable is
 * registered under a tag and then onStart runs. Values go to onSuccess and completion goes to
 * onCompleted. Any Throwable becomes an ApiException whose code and message reach onError(int,
 * String).
 */
package com.brivonex.net.observer;

import android.text.TextUtils;

import com.brivonex.net.exception.ApiException;
import com.brivonex.net.manager.DisposableManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> ,IObserver<T>{

    /**
     * 订阅事件
     * @param d
     */
    @Override
    public void onSubscribe(Disposable d) {
        String tag = getTag();
        if (!TextUtils.isEmpty(tag)) {
            DisposableManager.getInstance().add(tag, d);
        }
        onStart();
    }

    /**
     * 请求成功
     * @param value 接口实体
     */
    @Override
    public void onNext(T value) {
        onSuccess(value);
    }

    /**
     * 请求失败
     * @param e 异常
     */
    @Override
    public void onError(Throwable e) {
        ApiException apiException = ApiException.handleException(e);
        onError(apiException.getCode(), apiException.getMessage());
    }

    @Override
    public void onComplete() {
        onCompleted();
    }


    /**
     * Subclasses return a non-empty tag to have the Disposable tracked; the default null skips
     * registration.
     */
    protected String getTag() {
        return null;
    }
}
