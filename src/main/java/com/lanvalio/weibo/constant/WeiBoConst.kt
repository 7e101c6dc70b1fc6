/*
 * Weibo SDK settings and endpoints, plus an expiry normalizer.
 */
package com.lanvalio.weibo.constant

object WeiBoConst {

    const val WEI_BO_KEY = "YOUR_WEIBO_APP_KEY"

    const val TYPE_WEIBO = "weiBo"

    const val WEI_BO_SCOPE =  "invitation_write"

    const val WEI_BO_REDIRECT_URL = "http://www.redirect.example"

    const val USER_INFO_WEIBO = "https://api.weibo.com/2/users/show.json"

    const val REQUEST_CODE_SSO_AUTH = 32973

    /**
     * Null becomes 0; values above 1,000,000,000 are divided by 1000, e.g. 1,700,000,000,000
     * becomes 1,700,000,000, while 7200 stays 7200.
     */
    fun expiresTimeFormat(time  : Long?) :Long{
        var expiresTimes  = time ?: 0L
        if(expiresTimes > 1000000000){
            expiresTimes/=1000
        }
        return expiresTimes
    }
}
