/*
 * Implements WeChatService as an ARouter provider that wraps one IWXAPI handle for sharing,
 * authorisation, payment and app control. ARouter's init or an explicit initSDK creates and
 * registers the handle; the other methods read it. Request methods hand a Req to api.sendReq and
 * return; WeChat delivers the outcome to WXEntryActivity's onResp, not back here. Share methods
 * build a WXMediaMessage, attach a 150-pixel thumbnail where there is an image, and map the
 * caller's SceneType through getTargetScene. Most methods first toast and stop when an initialised
 * api reports WeChat missing.
 */
package com.taldania.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.alibaba.android.arouter.facade.annotation.Route
import com.taldania.ByteUtil
import com.taldania.UserInfoActivity
import com.taldania.constant.WeChatConst
import com.taldania.router.WeChatRouterPath
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.brivonex.toast.comm.ToastUtils

import java.io.File

/**
 *****************************************************************
 *@文件描述:微信登陆实现类：
 *****************************************************************
 */
@Route(path = WeChatRouterPath.SERVICE_WE_CHAT)
class WeChatServiceImp :WeChatService  {

    /**
     * Null until initWeChatSdk gets a non-null context; while null, the install guards pass and
     * every api?. call silently does nothing.
     */
    private var api: IWXAPI? = null

    //微信分享是指缩略图宽高尺寸为150px * 150px
    private val mThumbSize: Int = 150


    /**
     * ARouter calls this once when the provider is first created; it and initSDK both go through
     * initWeChatSdk.
     */
    override fun init(context: Context?) {
        initWeChatSdk(context)
    }


    override fun shareTextToWeChat(content: String?, shareScene: Int) {
        // This guard shape repeats below: it stops only when api exists and reports WeChat
        // missing, so an uninitialised api lets the method continue.
        if (api != null && !api!!.isWXAppInstalled) {
            ToastUtils.show("请先安装微信App")
            return
        }
        if (content.isNullOrEmpty()) {
            ToastUtils.show("分享内容为空，分享失败")
            return
        }
        val textObject = WXTextObject()
        textObject.text = content
        val message = WXMediaMessage()
        message.mediaObject = textObject
        message.description = content
        message.mediaTagName = ""//此为微信收藏后显示的标签，如果传入，可以在收藏界面看到，点击后跳转到指定APP。
        val req = SendMessageToWX.Req()
        // buildTransaction gives each request a tag such as text1234, the type prefix plus the
        // current millisecond.
        req.transaction = buildTransaction("text")
        req.message = message
        req.scene = getTargetScene(shareScene)
        api?.sendReq(req)
    }

    override fun shareImageToWeChat(imgBitmap: Bitmap?, imgPath: String?, shareScene: Int) {
        if (api != null && !api!!.isWXAppInstalled) {
            ToastUtils.show("请先安装微信App")
            return
        }
        // No return here: with both inputs null neither branch below runs, so the toast is the
        // only effect.
        if (imgBitmap == null && imgPath == null) {
            ToastUtils.show("分享图片为空，分享失败")
        }
        if (imgBitmap != null) {
            val imageObject = WXImageObject(imgBitmap)
            val message = WXMediaMessage()
            message.mediaObject = imageObject
            // Squeezed to exactly 150×150 without keeping the aspect ratio, e.g. 600×300 becomes
            // 150×150; the full bitmap is used for the image itself.
            val bitmap = Bitmap.createScaledBitmap(imgBitmap, mThumbSize, mThumbSize, true)
            message.thumbData = ByteUtil.bmpToByteArray(bitmap, true)

            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("img")
            req.message = message
            req.scene = getTargetScene(shareScene)
            api?.sendReq(req)
        } else if (imgPath != null) {
            val file = File(imgPath)
            if (!file.exists()) {
                ToastUtils.show("${imgPath}文件不存在")
            } else {
                val imageObject = WXImageObject()
                imageObject.setImagePath(imgPath)
                val message = WXMediaMessage()
                message.mediaObject = imageObject

                //设置缩略图
                val bitmap = BitmapFactory.decodeFile(imgPath)
                // decodeFile yields null for files it cannot decode; the message is then sent
                // without thumbData.
                if (bitmap != null) {
                    val scaledBitmap = Bitmap.createScaledBitmap(bitmap, mThumbSize, mThumbSize, true)
                    message.thumbData = ByteUtil.bmpToByteArray(scaledBitmap, true)  // 设置缩略图
                }

                val req = SendMessageToWX.Req()
                req.transaction = buildTransaction("img")
                req.message = message
                req.scene = getTargetScene(shareScene)

                api?.sendReq(req)
            }
        }


    }

    /**
     * Like shareVideoToWeChat, this only performs the install check; no request is built.
     */
    override fun shareMusicToWeChat( ) {
        if (api != null && !api!!.isWXAppInstalled) {
            ToastUtils.show("请先安装微信App")
            return
        }

    }

    override fun shareVideoToWeChat( ) {
        if (api != null && !api!!.isWXAppInstalled) {
            ToastUtils.show("请先安装微信App")
            return
        }
    }

    override fun shareH5ToWeChat(url: String?, title: String?, description: String?, iconBitmap: Bitmap?, shareScene: Int) {
        if (api != null && !api!!.isWXAppInstalled) {
            ToastUtils.show("请先安装微信App")
            return
        }
        // Title, description and thumbnail below are optional and set only when present; url alone
        // is enough to send.
        if (url.isNullOrEmpty()) {
            ToastUtils.show("分享链接为空，分享失败")
            return
        }
        if (url != null) {
            val webpage = WXWebpageObject()
            webpage.webpageUrl = url
            val msg = WXMediaMessage(webpage)
            if (!title.isNullOrEmpty()) {
                msg.title = title
            }
            if (!description.isNullOrEmpty()) {
                msg.description = description
            }
            if (iconBitmap != null) {
                val bitmap = Bitmap.createScaledBitmap(iconBitmap, mThumbSize, mThumbSize, true)
                msg.thumbData = ByteUtil.bmpToByteArray(bitmap, true)
            }

            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("webpage")
            req.message = msg
            req.scene = getTargetScene(shareScene)
            api?.sendReq(req)
        }

    }

    /**
     * Asks for four scopes at once and tags the request with the literal state none, unlike the
     * STATUS_ tags used by the other authorisation methods.
     */
    override fun getWeChatToken( ) {
        if (api != null && !api!!.isWXAppInstalled) {
            ToastUtils.show("请先安装微信App")
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact"
        req.state = "none"
        api?.sendReq(req)
    }

    /**
     * Sends nothing to WeChat; it opens UserInfoActivity with the four values as extras under the
     * keys openId, accessToken, refreshToken and scope.
     */
    override fun getUserInfoFromWeChat(userOpenId: String, accessToken: String, refreshToken: String, scope: String, activity: Activity) {
        if (api != null && !api!!.isWXAppInstalled) {
            ToastUtils.show("请先安装微信App")
            return
        }
        //获取用户信息
        val intent = Intent(activity, UserInfoActivity::class.java)
        intent.putExtra("openId", userOpenId)
        intent.putExtra("accessToken", accessToken)
        intent.putExtra("refreshToken", refreshToken)
        intent.putExtra("scope", scope)
        activity.startActivity(intent)
    }

    /**
     * Skips the install check and copies each argument into PayReq unchanged, nulls included; the
     * result reaches WXEntryActivity as COMMAND_PAY_BY_WX.
     */
    override fun payByWeChat(appId: String?, partnerId: String?, prepayId: String?, nonceStr: String?, timeStamp: String?, packageValue: String?, sign: String?) {
        val request = PayReq()
        request.appId = appId
        request.partnerId = partnerId
        request.prepayId = prepayId
        request.nonceStr = nonceStr
        request.timeStamp = timeStamp
        request.packageValue = packageValue
        request.sign = sign
        api?.sendReq(request)
    }

    override fun unRegisterWeChat() {
        if (api != null && !api!!.isWXAppInstalled) {
            ToastUtils.show("请先安装微信App")
            return
        }
        api?.unregisterApp()
    }

    override fun openWeChat() {
        if (api != null && !api!!.isWXAppInstalled) {
            ToastUtils.show("请先安装微信App")
            return
        }
        if (api != null && !api!!.openWXApp()) {
            ToastUtils.show("打开微信App失败，请检查是否已经安装微信App")
            return
        }
        api?.openWXApp()
    }

    /**
     * Returns false only for an initialised api that reports WeChat missing; before initSDK it
     * returns true.
     */
    override fun isInstalled(): Boolean {
        return if (api != null && !api!!.isWXAppInstalled)
            false
        else
            true
    }

    /**
     * loginByWeChat, bindWeChat and both getWeChatCodeByMsg methods send the same snsapi_userinfo
     * request and differ only in the state tag, which WeChat returns in SendAuth.Resp so the
     * WechatEvent subscriber can tell the flows apart.
     */
    override fun loginByWeChat( ) {
        if (api != null && !api!!.isWXAppInstalled) {
            ToastUtils.show("请先安装微信App")
            return
        }
        //弹出微信授权
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = WeChatConst.STATUS_LOGIN
        api?.sendReq(req)
    }

    override fun getWeChatCodeByMsgService( ) {
        if (api != null && !api!!.isWXAppInstalled) {
            ToastUtils.show("请先安装微信App")
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = WeChatConst.STATUS_SERVICE_MESSAGE
        api?.sendReq(req)
    }

    override fun getWeChatCodeByMsgActivities() {
        if (api != null && !api!!.isWXAppInstalled) {
            ToastUtils.show("请先安装微信App")
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = WeChatConst.STATUS_ACTIVITIES_MESSAGE
        api?.sendReq(req)
    }

    override fun bindWeChat() {
        if (api != null && !api!!.isWXAppInstalled) {
            ToastUtils.show("请先安装微信App")
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = WeChatConst.STATUS_BINDING
        api?.sendReq(req)
    }

    /**
     * 构建事务
     */
    private fun buildTransaction(type: String?): String {
        // A null type gives just the milliseconds; otherwise the prefix comes first, e.g. img at
        // 1234 ms gives img1234.
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    /**
     * 获取targetScene
     */
    private fun getTargetScene(shareScene: Int): Int {
        // Any value outside SceneType, such as 7, falls back to the timeline scene.
        return when (shareScene) {
            WeChatService.SceneType.session -> SendMessageToWX.Req.WXSceneSession
            WeChatService.SceneType.timeline -> SendMessageToWX.Req.WXSceneTimeline
            WeChatService.SceneType.favorite -> SendMessageToWX.Req.WXSceneFavorite
            WeChatService.SceneType.specifiedContact -> SendMessageToWX.Req.WXSceneSpecifiedContact
            else -> SendMessageToWX.Req.WXSceneTimeline
        }
    }

    /**
     * Calling this again replaces api with a newly created and registered handle.
     */
    override fun initSDK(context: Context?) {
        initWeChatSdk(context)
    }

    /**
     * 初始化微信
     */
     private fun initWeChatSdk(context: Context?) {
        // A null context returns early and leaves api unchanged.
        if (context == null) {
            return
        }
        api = WXAPIFactory.createWXAPI(context, WeChatConst.WE_CHAT_APP_ID)
        // Registers the app id right after creating the handle, so it is ready before any share or
        // auth method runs.
        api!!.registerApp(WeChatConst.WE_CHAT_APP_ID)
    }




}
