/*
 * Callbacks for loading user info: start, success with the data, or error.
 */
package com.brivonex.login_export.service

import com.brivonex.login_export.data.UserInfo

interface UserInfoLoadListener {

    fun onStart()

    fun onSuccess(userInfo: UserInfo)

    fun onError(code: Int?, msg: String?)
}
