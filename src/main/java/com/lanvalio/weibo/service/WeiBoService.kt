/*
 * ARouter provider contract for Weibo SDK setup, sharing and authorization. Callers fetch it by
 * route and initialize it, then call share or auth methods with a live Activity. Results arrive
 * only when the host forwards its onActivityResult to the matching result method, which dispatches
 * to the listener passed earlier.
 */
package com.lanvalio.weibo.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Extends IProvider, so ARouter calls init(Context) when the provider is first fetched.
 */
interface WeiBoService : IProvider{

    /**
     * 用于初始化sdk
     */
    fun initSDK(context: Context?)

    /**
     * 检查此设备是否安装微博
     */
    fun hasInstallWeiBo():Boolean

    /**
     * 分享纯文本字符串
     */
    fun shareText(activity: Activity?, textContent: String?)

    /**
     * 分享单张图片
     */
    fun shareSingleImage(bitmap: Bitmap?,activity: Activity?)

    /**
     * 分享网页
     */
    fun shareH5Url(shareUrl: String?, title : String? , description : String? , coverBitmap: Bitmap? , activity: Activity? , listener : WeiBoShareListener?)

    /**
     * 分享原始格式视频
     */
    fun shareVideo(activity: Activity?)

    /**
     * In WeiBoServiceImp this authorizes with toast-only feedback; the token is not passed to any
     * listener.
     */
    fun startAuth(activity: Activity?)

    /**
     * 微博 Client 授权,仅授权不分享
     */
    fun startClientAuth(activity: Activity?)

    /**
     * 微博 web 授权,仅授权不分享
     */
    fun startWebAuth(activity: Activity?)

    /**
     * 获取令牌
     */
    fun getAccessToken(activity: Activity? ,listener: AccessTokenListener)

    /**
     * 绑定微博
     */
    fun bindWeiBo(activity: Activity? ,listener: AccessTokenListener)

    /**
     * 微博登录
     */
    fun weiBoLogin(activity: Activity? ,listener: AccessTokenListener)

    /////////////////////生命周期回调///////////////////////

    /**
     * 在要分享的页面生命周期中调用
     */
    fun onWeiBoActivityResult(activity: Activity?, requestCode : Int , resultCode : Int , data : Intent?)

    /**
     * 在要授权的页面生命周期中调用
     */
    fun onAuthActivityResult(activity: Activity?, requestCode : Int , resultCode : Int , data : Intent?)

    /////////////////////分享回调///////////////////////

    /**
     * 在分享的Activity 中的 onActivityResult 中调用
     */
    fun onShareActivityResult(data : Intent?)

}
