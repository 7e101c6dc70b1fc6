/*
 * Wraps a single IWBAPI created at initialization and exposes it as the ARouter Weibo service.
 * Every entry point first passes nextEnable (SDK ready and Weibo installed, activity alive,
 * content non-null where given) and then hands a message or an auth listener to the SDK. Outcomes
 * come back only through the onActivityResult forwarding methods, which route to mShareListener
 * or, through AuthListener, to mAccessTokenListener. Both listeners hold whatever the latest share
 * or auth call stored, so overlapping calls deliver results to the newer caller.
 */
package com.lanvalio.weibo.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import com.alibaba.android.arouter.facade.annotation.Route
import com.lanvalio.comm.AppConfig
import com.lanvalio.comm.json.hashMap
import com.lanvalio.comm.util.AndroidUtil
import com.lanvalio.weibo.ByteUtil
import com.lanvalio.weibo.constant.WeiBoConst
import com.lanvalio.weibo.router.WeiBoRouterPath
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbAuthListener
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.SdkListener
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.sina.weibo.sdk.share.WbShareCallback
import com.brivonex.toast.comm.ToastUtils
import java.util.UUID

/**
 * 负责处理微博分享的逻辑
 */
@Route(path = WeiBoRouterPath.SERVICE_WEI_BO)
class WeiBoServiceImp : WeiBoService {

    /**
     * Set by shareH5Url and cleared by shareSingleImage, so an image share result does not reach an
     * earlier H5 caller.
     */
    private var mShareListener: WeiBoShareListener? = null
    /**
     * Null until initWeiBoSdk runs with a non-null context; while null, hasInstallWeiBo returns
     * false, so every guarded method stops early.
     */
    private var mWBApi: IWBAPI?= null

    /**
     * Edge length in pixels for the H5 cover thumbnail.
     */
    private val mThumbSize = 100

    private var isBindWeiBo = false

    /**
     * Read by AuthListener when the SDK calls back, not captured at request time; a second auth
     * call before the first finishes sends the first result to the newer listener.
     */
    private var mAccessTokenListener: AccessTokenListener? = null


    /**
     * ARouter calls this when the provider is first fetched; initSDK repeats the same setup, so
     * calling it afterwards creates and registers a new IWBAPI over the old one.
     */
    override fun init(context: Context?) {
        initWeiBoSdk(context)
    }

    override fun initSDK(context: Context?) {
        initWeiBoSdk(context)
    }

    /**
     * A null context returns without touching mWBApi, leaving any earlier instance in place.
     */
    private fun initWeiBoSdk(context: Context?){
        if(context == null){
            return
        }
        val authInfo = AuthInfo(context, WeiBoConst.WEI_BO_KEY, WeiBoConst.WEI_BO_REDIRECT_URL, WeiBoConst.WEI_BO_SCOPE)
        try {
            mWBApi = WBAPIFactory.createWBAPI(context)
            // mWBApi is assigned before registration, so if registerApp throws or reports failure
            // the instance is still kept and later calls go to it; the listener only logs.
            mWBApi!!.registerApp(context, authInfo, object : SdkListener {
                override fun onInitSuccess() {
                   Log.d("", "微博Sdk初始化成功")
                }

                override fun onInitFailure(e: Exception?) {
                    Log.e("微博Sdk初始化失败", "")
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

     /**
      * While uninitialized this shows its own toast, and nextEnable then adds the install prompt,
      * so the user sees two toasts.
      */
     override fun hasInstallWeiBo():Boolean {
        return if (mWBApi == null) {
            ToastUtils.show("微博调用未初始化")
            false
        } else mWBApi!!.isWBAppInstalled
    }

    override fun shareText(activity: Activity?, textContent: String?) {
        // 检查相关信息
        nextEnable(activity, textContent, "分享内容为空")
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private fun getTextObj(textContent: String?): TextObject? {
        // Wraps the text as given; null is passed through.
        val textObject = TextObject()
        textObject.text = textContent
        return textObject
    }

    override fun shareSingleImage(bitmap: Bitmap?, activity: Activity?) {
        // 检查相关信息
        if (!(nextEnable(activity, bitmap, "分享图片为空"))) {
            return
        }
        mShareListener = null
        // 1. 初始化微博的分享消息
        val weiboMessage = WeiboMultiMessage()
        // bitmap is non-null here because nextEnable rejected null content.
        weiboMessage.imageObject = getImageObj(bitmap)
        // 2. 发送请求消息到微博，唤起微博分享界面
        mWBApi?.shareMessage(activity, weiboMessage, false)
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private fun getImageObj(bitmap: Bitmap?): ImageObject? {
        val imageObject = ImageObject()
        imageObject.setImageData(bitmap)
        return imageObject
    }

    override fun shareH5Url(shareUrl: String?, title: String?, description: String?, coverBitmap: Bitmap?, activity: Activity?, listener: WeiBoShareListener?) {
        // Stored before the checks, so a rejected call still replaces the previous listener, and a
        // null listener silences earlier H5 results.
        mShareListener = listener
        // 检查相关信息
        if (!(nextEnable(activity, shareUrl, "分享链接为空"))) {
            return
        }
        // 1. 初始化微博的分享消息
        val weiboMessage = WeiboMultiMessage()
        weiboMessage.textObject = getTextObj("")

        //富文本分享网页
        val webpageObject = WebpageObject()
        webpageObject.title = title //分享网页标题
        webpageObject.actionUrl = shareUrl //分享网页链接
        webpageObject.description = description //分享网页描述
        if (coverBitmap != null) {
            // Scaled to exactly 100x100 whatever the source ratio; e.g. a 400x200 cover becomes
            // 100x100 and its aspect ratio is not kept.
            val bitmap = Bitmap.createScaledBitmap(coverBitmap, mThumbSize, mThumbSize, true)
            webpageObject.thumbData = ByteUtil.bmpToByteArray(bitmap, true) //分享网页封面图 100*100以内
        }
        // A new random identifier for every share call.
        webpageObject.identify = UUID.randomUUID().toString() //分享的唯一标示
        webpageObject.defaultText = AndroidUtil.get().getAppName(AppConfig.application) //分享网页文本
        weiboMessage.mediaObject = webpageObject
        // 2. 发送请求消息到微博，唤起微博分享界面
        mWBApi?.shareMessage(activity, weiboMessage, false)
    }

    override fun shareVideo(activity: Activity?) {
        // 检查相关信息
        nextEnable(activity, "", "分享视频为空")
    }

    /**
     * The listener only shows toasts; the returned token is not stored or passed to any
     * AccessTokenListener.
     */
    override fun startAuth(activity: Activity?) {
        if (!(nextEnable(activity))) {
            return
        }
        mWBApi?.authorize(activity, object : WbAuthListener {
            override fun onComplete(token: Oauth2AccessToken?) {
                ToastUtils.show("授权成功")
            }

            override fun onError(error: UiError?) {
                ToastUtils.show("授权失败")
            }

            override fun onCancel() {
                ToastUtils.show("授权取消")
            }
        })
    }

    /**
     * Same toast-only handling as startAuth, through the SDK's client authorization.
     */
    override fun startClientAuth(activity: Activity?) {
        if (!(nextEnable(activity))) {
            return
        }
        mWBApi?.authorizeClient(activity, object : WbAuthListener {
            override fun onComplete(token: Oauth2AccessToken?) {
                ToastUtils.show("授权成功")
            }

            override fun onError(error: UiError?) {
                ToastUtils.show("授权失败")
            }

            override fun onCancel() {
                ToastUtils.show("授权取消")
            }
        })
    }

    /**
     * Same toast-only handling as startAuth, through the SDK's web authorization.
     */
    override fun startWebAuth(activity: Activity?) {
        if (!(nextEnable(activity))) {
            return
        }
        mWBApi?.authorizeWeb(activity, object : WbAuthListener {
            override fun onComplete(token: Oauth2AccessToken?) {
                ToastUtils.show("授权成功")
            }

            override fun onError(error: UiError?) {
                ToastUtils.show("授权失败")
            }

            override fun onCancel() {
                ToastUtils.show("授权取消")
            }
        })
    }

    /**
     * 获取令牌
     */
    override fun getAccessToken(activity: Activity?, listener: AccessTokenListener){
        if (!(nextEnable(activity))) {
            return
        }
        // Identical to weiBoLogin: clear the bind flag, store the listener, authorize with a fresh
        // AuthListener.
        isBindWeiBo = false
        mAccessTokenListener = listener
        mWBApi?.authorize(activity, AuthListener())
    }

    /**
     * 绑定微博
     */
    override fun bindWeiBo(activity: Activity?, listener: AccessTokenListener) {
        if (!(nextEnable(activity))) {
            return
        }
        // Differs from getAccessToken and weiBoLogin only by setting the flag to true.
        isBindWeiBo = true
        mAccessTokenListener = listener
        mWBApi?.authorize(activity, AuthListener())
    }

    /**
     * 使用微博登录
     */
    override fun weiBoLogin(activity: Activity?, listener: AccessTokenListener) {
        if (!(nextEnable(activity))) {
            return
        }
        isBindWeiBo = false
        mAccessTokenListener = listener
        mWBApi?.authorize(activity, AuthListener())
    }

    /**
     * 返回到此页面时，使用回调
     */
    override fun onWeiBoActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        if (!(nextEnable(activity))) {
            return
        }
        // The same result is passed to both authorizeCallback and onShareActivityResult, so one
        // forwarded intent can trigger both auth and share handling.
        mWBApi?.authorizeCallback(activity, requestCode, resultCode, data)
        onShareActivityResult(data)
    }

    /**
     * 返回到此页面时，使用回调
     */
    override fun onAuthActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        if (!(nextEnable(activity))) {
            return
        }
        mWBApi?.authorizeCallback(activity, requestCode, resultCode, data)
    }

    /**
     * Checks only SDK readiness and installation, not the activity; callbacks read mShareListener
     * at that moment, so after shareSingleImage only the toast appears.
     */
    override fun onShareActivityResult(data: Intent?) {
        if (!hasInstallWeiBo()) {
            return
        }
        mWBApi?.doResultIntent(data, object : WbShareCallback {
            override fun onComplete() {
                mShareListener?.shareSuccess()
                ToastUtils.show("分享成功")
            }

            override fun onError(error: UiError?) {
                mShareListener?.shareFail()
                ToastUtils.show("分享失败")
            }

            override fun onCancel() {
                mShareListener?.shareCancel()
                ToastUtils.show("分享取消")
            }
        })
    }

    /**
     * Inner so each callback reads the service's current mAccessTokenListener; a null listener
     * drops the result silently.
     */
    inner class AuthListener : WbAuthListener {
        override fun onComplete(token: Oauth2AccessToken?) {
            mAccessTokenListener?.apply {
                onSuccessOauth(token)
            }
        }

        override fun onError(error: UiError?) {
            // A null error notifies nobody, and code -7 is filtered below; every other code
            // reaches onFailedOauth.
            if (error != null) {
                // -7 is ignored here
                if (error.errorCode != -7) {
                    mAccessTokenListener?.onFailedOauth()
                }
            }
        }

        override fun onCancel() {
            mAccessTokenListener?.onCancel()
        }
    }

    private fun gotoBindWeiBo(listener : AccessTokenListener , token : Oauth2AccessToken?){
        val expiresTime = WeiBoConst.expiresTimeFormat(token?.expiresTime).toInt()
        hashMap.apply {
            put("clientCode", "app_aiwen_doctor")
            put("expiresIn", expiresTime)
            put("refreshToken", token?.refreshToken)
            put("token", token?.accessToken)
            put("weiboUid", token?.uid)
        }
    }

    /**
     * Only null counts as missing content: an empty string passes, e.g. shareH5Url with "" still
     * sends a message. A null tipMsg rejects without a toast.
     */
    private fun nextEnable(activity : Activity? , content : Any?, tipMsg : String?) : Boolean{
        if(!nextEnable(activity)){
            return false
        }

        if(content == null){
            if(tipMsg != null) {
                ToastUtils.show(tipMsg)
            }
            return false
        }

        return true
    }

    /**
     * The install check runs first and toasts; a null or finishing activity then fails silently.
     * Every share and auth entry point depends on this.
     */
    private fun nextEnable(activity : Activity?) : Boolean{
        if (!hasInstallWeiBo()) {
            ToastUtils.show("请先安装微博App")
            return false
        }

        if(activity == null){
            return false
        }

        if(activity.isFinishing){
            return false
        }
        return true
    }

}
