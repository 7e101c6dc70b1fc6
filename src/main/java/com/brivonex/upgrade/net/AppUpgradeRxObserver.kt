/*
 * Unwraps an AppUpgradeResponse for subclasses. Code 200 sends the payload to onSucceed, while any
 * other code sends the code and message to onError. onCompleted follows either way.
 */
package com.brivonex.upgrade.net

import com.brivonex.net.observer.BaseObserver
import com.brivonex.upgrade.data.AppUpgradeResponse

abstract class AppUpgradeRxObserver<T> : BaseObserver<AppUpgradeResponse<T>>() {

    override fun onSuccess(t: AppUpgradeResponse<T>?) {
        // A null response skips both callbacks but still reaches onCompleted.
        t?.let {
            if (it.code == AppUpgradeNetHelper.RESPONSE_SUC) {
                // A successful reply may still carry null data, so onSucceed receives a nullable
                // value.
                onSucceed(t.data)
            } else {
                onError(it.code, it.message)
            }
        }
        onCompleted()
    }

    abstract fun onSucceed(t: T?)

    /**
     * Non-200 codes are dropped unless a subclass overrides this.
     */
    override fun onError(code: Int, t: String?) {

    }

    override fun onStart() {
    }
}
