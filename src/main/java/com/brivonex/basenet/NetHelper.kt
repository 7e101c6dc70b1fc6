/*
 * Builds configured RxHttp request builders for a base URL, turns them into typed API objects, and
 * wraps work in RxJava Observables. createApi and buildHost both go through get, so timeouts,
 * retry and the optional interceptor are set in one place. toSubscribe and createObservable both
 * apply RxSchedulers.ioToMain before results reach the subscriber.
 */
package com.brivonex.basenet

import com.lanvalio.comm.AppConfig
import com.brivonex.basenet.data.Response
import com.brivonex.net.BaseRequest
import com.brivonex.net.RxHttp
import com.brivonex.net.manager.RxSchedulers

import io.reactivex.Observable
import io.reactivex.Observer

import okhttp3.Interceptor

object NetHelper {
    const val TIME_OUT = 20
    const val CANCEL_REQUEST = "CANCEL_REQUEST"

    inline fun <reified T> createApi(baseUrl: String, interceptor: Interceptor?): T {
        return get(baseUrl, interceptor)
            .createApi(T::class.java)
    }

    /**
     * The request builder createApi uses, for callers that create the API themselves.
     */
    fun get(baseUrl: String, interceptor: Interceptor?): BaseRequest {
        // A new builder on each call; the interceptor, when non-null, becomes the only entry.
        return RxHttp.get()
            .request(baseUrl)
            .setHttpLog(false)
            .setConnectTimeout(TIME_OUT)
            .setReadTimeout(TIME_OUT)
            .setWriteTimeout(TIME_OUT)
            .apply { interceptor?.let { setInterceptors(arrayOf(it)) } }
            .context(AppConfig.application)
            .setRetryOnConnectionFailure(true)
    }

    fun buildHost(baseUrl: String, interceptor: Interceptor?): BaseRequest = get(baseUrl, interceptor)


    fun <T> toSubscribe(o: Observable<Response<T>>, s: RxObserver<T>) {
        o.compose(RxSchedulers.ioToMain()).subscribe(s)
    }

    /**
     * method runs once per subscriber at subscription, not when the Observable is built. Its
     * result is emitted once and followed by onComplete, while an Exception goes to onError
     * instead.
     */
    inline fun <T : Any> createObservable(crossinline method: () -> T): Observable<T> {
        return object : Observable<T>() {
            override fun subscribeActual(observer: Observer<in T>) {
                try {
                    observer.onNext(method())
                    observer.onComplete()
                } catch (e: Exception) {
                    e.printStackTrace()
                    observer.onError(e)
                }
            }
        }.compose(RxSchedulers.ioToMain())
    }
}
