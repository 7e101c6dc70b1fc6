/*
 * Receives WeChat SDK callbacks for this app: onCreate and onNewIntent pass the launching intent
 * to IWXAPI.handleIntent, which calls onReq or onResp. onResp turns the response's type and
 * errCode into a toast message, forwards authorisation responses on EventBus as WechatEvent, and
 * finishes the activity. The api handle is built here from the same app id as WeChatServiceImp,
 * not shared with it.
 */
package com.taldania.health.wxapi

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.taldania.constant.WeChatConst
import com.taldania.event.WechatEvent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.brivonex.toast.comm.ToastUtils

import org.greenrobot.eventbus.EventBus

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    //IWXAPI 是第三方app和微信通信的openapi接口
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onNewIntent uses api without a null check, so it must be assigned here before any
        // handleIntent call.
        api = WXAPIFactory.createWXAPI(this, WeChatConst.WE_CHAT_APP_ID)
        // Failures while parsing the intent are printed and not rethrown.
        try {
            //处理返回结果
            api.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent pointing at the newest delivery before it is handled.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    //微信发送的请求将回调到onReq方法
    override fun onReq(req: BaseReq) {
        req.type
        // Requests coming from WeChat are not handled; the activity just closes.
        finish()
    }

    //第三方应用程序发送到微信的请求微信处理后的响应结果将回调到onResp方法
    override fun onResp(resp: BaseResp) {
        // Stays empty when no case below sets it, which suppresses the toast at the end.
        var result: String = ""
        //0表示成功，-1表示错误，-2表示用户取消
        when (resp.type) {
            ConstantsAPI.COMMAND_SENDAUTH -> {
                val resp = resp as SendAuth.Resp
                when (resp.errCode) {
                    BaseResp.ErrCode.ERR_AUTH_DENIED -> result = "拒绝授权"
                    BaseResp.ErrCode.ERR_USER_CANCEL -> result = "取消授权"
                    BaseResp.ErrCode.ERR_UNSUPPORT -> result = "不支持错误"
                }
                //会把code通过EventBus传递
                if (resp.code.isNullOrEmpty()) {
                    // The errCode text wins when one was set, e.g. ERR_USER_CANCEL with no code
                    // toasts 取消授权; an empty code with no matched errCode shows the fallback text.
                    if (result.isEmpty()) {
                        result = "微信授权Code为空"
                    }
                    ToastUtils.show(result)
                    finish()
                }
                // Posted for every SendAuth response, so subscribers must check errCode and code
                // themselves.
                EventBus.getDefault().post(WechatEvent(resp))

            }

            ConstantsAPI.COMMAND_PAY_BY_WX -> {

                when (resp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> result = "支付成功"
                    else -> result = "支付失败"
                }
            }
            // Any errCode other than the three listed, ERR_OK included, reports success.
            ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {
                when (resp.errCode) {
                    BaseResp.ErrCode.ERR_USER_CANCEL -> result = "分享取消"
                    BaseResp.ErrCode.ERR_AUTH_DENIED -> result = "分享被拒绝"
                    BaseResp.ErrCode.ERR_UNSUPPORT -> result = "不支持错误"
                    else -> result = "分享成功"
                }
            }
            else -> result = ""
        }
        //在界面上现实结果
        if (result.isNotEmpty()) {
            ToastUtils.show(result)
        }
        // Every response path ends by closing the activity.
        finish()
    }

}
