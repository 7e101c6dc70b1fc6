package com.taldania.service

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap

import com.alibaba.android.arouter.facade.template.IProvider

/**
 *****************************************************************
 *@文件描述:微信分享接口
 *@method init              初始化SDk，在程序启动的时候初始化
 *@method shareTextToWeChat      分享文本到微信
 *@method shareImageToWeChat     分享图片到微信
 *@method shareH5ToWeChat        分享H5链接到微信
 *@method shareMusicToWeChat     分享音乐链接到微信
 *@method shareVideoToWeChat     分享视频到微信
 *@method getWeChatToken         获取微信token
 *@method getUserInfoFromWeChat  获取用户信息
 *@method payByWeChat            微信支付
 *@method getWeChatCodeByMsgService  获取微信Code
 *@method unRegisterWeChat       注销微信
 *@method openWeChat             打开微信
 *@method isInstalled            是否已安装微信
 *@method loginByWeChat          微信登录
 *@method bindWeChat             绑定微信
 *****************************************************************
 */
interface WeChatService : IProvider {


    /**
     * Values accepted by getTargetScene; any other integer is sent as a timeline share.
     */
    object SceneType {
        //分享到会话（联系人）
        const val session = 0
        //分享到朋友圈
        const val timeline = 1
        //分享到收藏
        const val favorite = 2
        //分享到指定联系人
        const val specifiedContact = 3
    }
    /**
     * 初始化SDk
     */
    fun initSDK(context: Context?)

    /**
     * 分享文本到微信
     * @param content 需要分享文本的内容
     * @param shareScene 分享的场景：聊天、朋友圈或收藏
     */
    fun shareTextToWeChat(content: String?, shareScene: Int)

    /**
     * 分享图片到微信
     * @param imgBitmap    需要分享图片的Bitmap对象
     * @param imgPath      需要分享图片的本地路径
     * @param shareScene   分享的场景：聊天、朋友圈或收藏
     */
    fun shareImageToWeChat(imgBitmap: Bitmap?, imgPath: String?, shareScene: Int)

    /**
     * 分享音乐链接到微信
     */
    fun shareMusicToWeChat( )

    /**
     * 分享视频到微信
     */
    fun shareVideoToWeChat( )

    /**
     * 分享H5链接到微信
     * @param url          网页的url
     * @param title        网页的标题
     * @param description  网页的描述
     * @param iconBitmap   网页的图标，传入图标的bitmap对象
     * @param shareScene   分享的场景：聊天、朋友圈或收藏
     */
    fun shareH5ToWeChat(url: String?, title: String?, description: String?, iconBitmap: Bitmap?, shareScene: Int)

    /**
     * 获取微信的Token
     */
    fun getWeChatToken( )


    /**
     * 获取用户信息
     */
    fun getUserInfoFromWeChat(userOpenId: String, accessToken: String, refreshToken: String, scope: String, activity: Activity)

    /**
     * 微信支付
     */
    fun payByWeChat(appId: String?, partnerId: String?, prepayId: String?, nonceStr: String?, timeStamp: String?, packageValue: String?, sign: String?)

    /**
     * 注销微信
     */
    fun unRegisterWeChat( )

    /**
     * 打开微信
     */
    fun openWeChat( )

    /**
     * 是否已安装微信
     */
    fun isInstalled(): Boolean


    /**
     * 弹出微信授权Code  登录
     */
    fun loginByWeChat( )


    /**
     * 弹出微信授权  绑定
     */
    fun bindWeChat( )



    /**
     * 获取微信的Code
     */
    fun getWeChatCodeByMsgService( )


    /**
     * Asks for an auth code tagged with WeChatConst.STATUS_ACTIVITIES_MESSAGE so the receiver can
     * tell it apart from the service-message flow.
     */
    fun getWeChatCodeByMsgActivities( )

}
