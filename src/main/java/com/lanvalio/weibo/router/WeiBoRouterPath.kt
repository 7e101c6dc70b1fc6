/*
 * ARouter paths; SERVICE_WEI_BO is the route WeiBoServiceImp registers under.
 */
package com.lanvalio.weibo.router

object WeiBoRouterPath {

    /**
     * 服务
     */
    const val SERVICE_WEI_BO = "/weibo/WeiBoServiceImp"

    const val WEI_BO_ACTIVITY = "/weibo/WeiBoActivity"

    const val SHARE_TO_WEIBO_ACTIVITY = "/weibo/ShareToWeiboActivity"

}
