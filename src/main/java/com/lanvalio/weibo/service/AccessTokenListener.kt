/*
 * Authorization result callbacks; WeiBoServiceImp's AuthListener invokes onSuccessOauth, onCancel
 * and onFailedOauth.
 */
package com.lanvalio.weibo.service

import com.sina.weibo.sdk.auth.Oauth2AccessToken

interface AccessTokenListener {

    fun onSuccessOauth(token: Oauth2AccessToken?)

    fun onCancel()

    fun onFailedOauth()

    fun onFailedRefresh(error: String?)

    fun onSuccessRefresh()

    fun onNotMatch()


}
