/*
 * Callbacks for a binding-info request: start, success with the loaded data, or error with
 * nullable code and message.
 */
package com.brivonex.login_export.service

import com.brivonex.login_export.data.UserBindInfoData

interface UserBindingInfoListener {

    fun getBindingInfoOnStart()

    fun getBindingInfoOnSuccess(bindingInfo : UserBindInfoData)

    fun getBindingInfoOnError(code: Int?, msg: String?)
}
