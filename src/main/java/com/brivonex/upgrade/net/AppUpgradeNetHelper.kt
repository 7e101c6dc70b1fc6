/*
 * Builds and runs the upgrade network calls. createApi turns a base URL into a typed client with
 * logging off, one shared timeout, retry on connection failure and an optional interceptor.
 * createObservable wraps a synchronous call as an Observable, and toSubscribe attaches an
 * AppUpgradeRxObserver to a response stream. Both paths apply RxSchedulers.ioToMain, so work and
 * delivery follow that transform's threads.
 */
package com.brivonex.upgrade.net


import com.lanvalio.comm.AppConfig
import com.brivonex.net.RxHttp
import com.brivonex.net.manager.RxSchedulers
import com.brivonex.upgrade.data.AppUpgradeResponse

import io.reactivex.Observable
import io.reactivex.Observer

import okhttp3.Interceptor

object AppUpgradeNetHelper {

    /**
     * One value is used for the connect, read and write timeouts alike.
     */
    const val TIME_OUT = 30

    /** 成功的返回码 */
    const val RESPONSE_SUC = 200


    /**
     * The reified T lets T::class.java reach the builder, so callers write
     * createApi<UpgradeApi>(url, interceptor).
     */
    inline fun <reified T> createApi(baseUrl: String, interceptor: Interceptor?): T {
        val request = RxHttp.get().request(baseUrl)
                .setHttpLog(false)
                .setConnectTimeout(TIME_OUT)
                .setReadTimeout(TIME_OUT)
                .setWriteTimeout(TIME_OUT)
        // With a null interceptor, setInterceptors is never called on this request.
        if (interceptor != null)
            request.setInterceptors(arrayOf(interceptor))

        // Needs AppConfig.application set before the first call.
        return request.context(AppConfig.application)
                .setRetryOnConnectionFailure(true)
                .createApi(T::class.java)
    }

    fun <T> createObservable(method: (() -> T?)): Observable<T> {
        // Runs method on each subscription; a null result fails like any exception and goes to
        // onError.
        return object : Observable<T>() {
            override fun subscribeActual(observer: Observer<in T>) {
                try {
                    observer.onNext(method()!!)
                    observer.onComplete()
                } catch (e: Exception) {
                    // The trace is printed before the error is passed on, so failures show in the
                    // log even if the observer ignores them.
                    e.printStackTrace()
                    observer.onError(e)
                }
            }
        }.compose(RxSchedulers.ioToMain())
    }

    /**
     * The transform is applied here, so callers pass the raw Retrofit Observable.
     */
    fun <T> toSubscribe(o: Observable<AppUpgradeResponse<T>>, s: AppUpgradeRxObserver<T>) {
        o.compose(RxSchedulers.ioToMain())
                .subscribe(s)
    }

}
