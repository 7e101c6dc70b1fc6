/*
 * Bridges calls from web pages to native screens, login, sharing, the title bar and permissions.
 * Each method is exposed to page script through JavascriptInterface and takes a JSON string. It
 * reads the keys it needs and passes the work to the hosting activity, to JumpUtil, or to the
 * LoginService found through ARouter. Bridge calls arrive off the main thread, so any change to
 * views is posted with runOnUiThread. Both fields are set once in the constructor and only read
 * afterwards.
 */
package com.brivonex.web.js

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalio.comm.extand.gone
import com.lanvalio.comm.json.JsonUtil
import com.lanvalio.comm.viewbinding.BaseBindingTitleActivity
import com.brivonex.jump.JumpUtil
import com.brivonex.login_export.service.LoginService
import com.brivonex.web.data.ShareData
import com.brivonex.web.ui.CommWebViewActivity
import org.json.JSONException
import org.json.JSONObject

/**
 * 老的交互方式 原生功能
 */
class OldCommBindingJs {
    /**
     * Host used for title-bar and status-bar changes, so appTitle works for any
     * BaseBindingTitleActivity.
     */
    private val activity: BaseBindingTitleActivity<*>?
    private val activityWeb: CommWebViewActivity?

    constructor(activity: BaseBindingTitleActivity<*>? = null) {
        this.activity = activity
        // This is null when the host is not a CommWebViewActivity. Every call that goes through
        // activityWeb then does nothing.
        activityWeb = activity as? CommWebViewActivity
    }

    /**
     * H5 跳转指定页面
     * 所跳转页面跳转url方式 如下 {"url":"wenwoapp://xg_prevention_screening_main"}
     * @param msg
     */
    @JavascriptInterface
    fun gotoUrl(msg: String?) {
        // Skips both a null argument and the literal text "null".
        if (null != msg && "null" != msg) {
            try {
                val jsonObject = JSONObject(msg.toString())
                Log.d("gotoUrl ======", jsonObject.toString())
                if (jsonObject.has("url")) {
                    val url = jsonObject.getString("url")
                    // The jump is posted to the UI thread only when the host is a
                    // CommWebViewActivity. Otherwise the parsed url is dropped.
                    activityWeb?.runOnUiThread { JumpUtil.get().jumpTo(url) }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 登录
     * 需要 H5 传参 轻管理登录需要的信息 如下
     * doctorId 家庭医生ID
     * communityId 社区ID
     * triggerModule   触发模块 --  比如 糖尿病管理的第一项功能需要登录 触发模块:胰岛素注射
     * triggerAction -- 触发功能 --  比如 胰岛素注射 触发功能:新增血糖监测
     * @param json
     */
    @JavascriptInterface
    fun appLogin(json: String?) {
        Log.d("H5 回调 app ----------->", json.toString())
        try {
            //接收 json参数
            var triggerAction = ""
            var triggerModule = ""
            var loginDoctorId = ""
            var loginCommunityId = ""
            // The JSON is parsed only when both trigger keys appear somewhere in the text. For
            // example, {"doctorId":"7"} is not parsed, so all four values stay empty and the
            // doctor id is ignored.
            if (json.toString().contains("triggerAction") && json.toString()
                    .contains("triggerModule")
            ) {
                val jsonObject = JSONObject(json.toString())
                if (jsonObject.has("triggerAction")) triggerAction =
                    jsonObject.getString("triggerAction")
                if (jsonObject.has("triggerModule")) triggerModule =
                    jsonObject.getString("triggerModule")
                if (jsonObject.has("doctorId")) loginDoctorId = jsonObject.getString("doctorId")
                if (jsonObject.has("communityId")) loginCommunityId =
                    jsonObject.getString("communityId")
            }
            // Every key is always put into the bundle, so the login side receives an empty string
            // rather than a missing key.
            val bundle = Bundle()
            bundle.putString("TRIGGER_ACTION", triggerAction)
            bundle.putString("TRIGGER_MODULE", triggerModule)
            bundle.putString("LOGIN_DOCTOR_ID", loginDoctorId)
            bundle.putString("LOGIN_COMMUNITY_ID", loginCommunityId)
            // Login is started through the service first. The host's own login view is opened
            // afterwards, and only for a CommWebViewActivity host.
            ARouter.getInstance().navigation(LoginService::class.java)
                .loginAndRegistration(null, bundle)
            activityWeb?.gotoLoginView()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * H5退出登录
     *
     * @param msg
     */
    @JavascriptInterface
    fun appLogout(msg: Any) {
        Log.d("H5回调原生 退出登录 ====== 老的交互", msg.toString())
        // The argument is only logged. Logout does not depend on its content.
        val loginService = ARouter.getInstance().navigation(LoginService::class.java)
        loginService!!.loginOut()
    }

    /**
     * 执行分享功能
     *
     * @param json
     */
    @JavascriptInterface
    fun appShare(json: String) {
        Log.d("H5 回调原生 拉起分享----->", json)
        try {
            // The whole payload is mapped onto ShareData. The data is stored on the host before
            // the dialog is shown, so the dialog has the data ready.
            val data = JsonUtil.parseJsonToObj(json, ShareData::class.java)
            activityWeb?.makeShareData(data)
            activityWeb?.showShareDialog()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 隐藏分享
     *
     * @param json
     */
    @JavascriptInterface
    fun hiddenShare(json: String) {
        Log.d("H5==hiddenShare ===", json)
        // A missing "hidden" key counts as false, which means the share button is shown.
        val jsonObject = JSONObject(json)
        var isHidden = false
        if (jsonObject.has("hidden")) isHidden = jsonObject.getBoolean("hidden")
        val hiddens = isHidden
        try {
            activityWeb?.runOnUiThread {
                // Hiding only removes the right view of the title bar. Any stored share data is
                // kept.
                if (hiddens) {
                    activityWeb?.baseRootDelegate?.titleBar?.rightView?.gone()
                } else {
                    // When the page sends new "share" data, it replaces the stored data before the
                    // button is shown. Without this key, the button uses whatever was stored
                    // earlier.
                    if (jsonObject.has("share")) {
                        val shareData = JsonUtil.parseJsonToObj(
                            jsonObject.getString("share"),
                            ShareData::class.java
                        )
                        activityWeb?.makeShareData(shareData)
                    }
                    activityWeb?.showShareBtn()
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 跳转浏览器
     *
     * @param json
     */
    @JavascriptInterface
    fun goSystemBrowser(json: String) {
        Log.d("H5---> goSytetmBrowser", json)
        val jsonObject = JSONObject(json)
        try {
            if (jsonObject.has("url")) {
                val url = jsonObject.getString("url")
                // An empty url is ignored, so no browser intent is built from it.
                if (url.isNotEmpty()) {
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // The view intent is started from the web activity. With any other host,
                    // nothing is launched.
                    activityWeb?.let {
                        ContextCompat.startActivity(it, intent, null)
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 返回首页
     *
     * @param json
     */
    @JavascriptInterface
    fun goHome(json: String?) {
        Log.d("H5 -------> goHome():", json.toString())
        try {
            // The current page is finished first, and then the home page is opened, both in one
            // UI-thread task.
            activityWeb?.runOnUiThread {
                activityWeb?.finishActivity()
                JumpUtil.get().jumpToHomePage()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 设置标题
     *
     * @param json
     */
    @JavascriptInterface
    fun appTitle(json: String?) {
        Log.d("H5---> appTitle():", json.toString())
        val jsonObject = JSONObject(json.toString())
        try {
            // Each of the three keys is handled on its own, so a page can change only the title,
            // only the visibility, or only the status bar.
            if (jsonObject.has("hidden")) {
                val hidden = jsonObject.getBoolean("hidden")
                activity?.runOnUiThread { activity?.baseRootDelegate?.titleBar?.visibility = if (hidden) View.GONE else View.VISIBLE }
            }
            if (jsonObject.has("title")) {
                val title = jsonObject.getString("title")
                activity?.runOnUiThread {
                    activity?.baseRootDelegate?.titleBar?.setTitle(title)
                }
            }
            if (jsonObject.has("hiddenStateBar")) {
                val hiddenStateBar = jsonObject.getBoolean("hiddenStateBar")
                // The flag is inverted, so hiddenStateBar true passes false to initImmersionBar.
                activity?.runOnUiThread { activity?.initImmersionBar(!hiddenStateBar) }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 关闭 Activity
     *
     * @param json
     */
    @JavascriptInterface
    fun webFinish(json: String?) {
        Log.d("H5 ---> webFinish():", json.toString())
        try {
            // The page is closed through the host's finishActivity, not a plain finish, so any
            // shutdown logic in the host still runs.
            activityWeb?.runOnUiThread {
                activityWeb?.finishActivity()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 设置家庭医生头像
     *
     * @param json
     */
    @JavascriptInterface
    fun showDoctorHead(json: String) {
        Log.d("H5---> showDoctorHead", json)
        val jsonObject = JSONObject(json)
        try {
            if (jsonObject.has("doctorHeadUrl")) {
                val doctorHeadUrl = jsonObject.getString("doctorHeadUrl")
                // The head image is updated only for a CommWebViewActivity host, and only when the
                // doctorHeadUrl key is present.
                activityWeb?.let {
                    it.runOnUiThread {
                        it.showDoctorHeader(doctorHeadUrl)
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * H5准备返回
     *
     * @param json
     */
    @JavascriptInterface
    fun goBack(json: String) {
        Log.d("H5 --> goBack():", json)
        try {
            // Back handling is delegated to the host's goBack. This bridge does not decide between
            // web history and closing the screen.
            activityWeb?.runOnUiThread {
                activityWeb?.goBack()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 设备权限回传 视频、录音、相机、图片
     * 按 JSON 中出现的键申请对应权限：
     *
     * video      : 视频读写权限
     * audio      : 音频权限
     * camera     : 相机权限
     * image      : 相册读写权限
     * callBackMethod : H5 回调方法名，为空时不处理
     *
     * @param json
     */
    @JavascriptInterface
    fun getDeviceAuth(json: String) {
        try {
            val mActivity = activity as? CommWebViewActivity
            val jsonObject = JSONObject(json)
            //h5回调的原生方法
            var callBackMethod: String? = null
            if (jsonObject.has("callBackMethod")) callBackMethod =
                jsonObject.getString("callBackMethod")
            // Without a callback name the page could not receive results, so no permission is
            // requested at all.
            if (null == callBackMethod || 0 >= callBackMethod.length) {
                return
            }
            // 视频
            if (jsonObject.has("video") && null != mActivity) {
                mActivity.getPermissionX("video", callBackMethod)
            }
            // 录音
            if (jsonObject.has("audio") && null != mActivity) {
                mActivity.getPermissionX("audio", callBackMethod)
            }
            // 相机
            if (jsonObject.has("camera") && null != mActivity) {
                mActivity.getPermissionX("camera", callBackMethod)
            }
            // 相册
            if (jsonObject.has("image") && null != mActivity) {
                mActivity.getPermissionX("image", callBackMethod)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
