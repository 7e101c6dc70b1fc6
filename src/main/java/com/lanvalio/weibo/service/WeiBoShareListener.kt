/*
 * Share outcome callbacks, invoked by onShareActivityResult per SDK result.
 */
package com.lanvalio.weibo.service

interface WeiBoShareListener {

    fun shareSuccess()

    fun shareFail()

    fun shareCancel()

}
