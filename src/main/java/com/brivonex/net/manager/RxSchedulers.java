package com.brivonex.net.manager;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程调度
 */
public class RxSchedulers {

    /**
     * Subscribes on the IO pool and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> ioToMain() {
        // onNext runs on the main thread, so subscribers must not block in it.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Subscribes and delivers on the IO pool, for callers that do blocking work in onNext.
     */
    public static <T> ObservableTransformer<T, T> ioToIo() {
        // Both stages run on the IO pool, so onNext can never touch views directly.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }
}
