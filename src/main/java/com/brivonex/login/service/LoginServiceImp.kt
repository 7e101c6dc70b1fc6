/*
 * Implements LoginService. It keeps the user's LoginData in memory and as JSON under the
 * login_info key in DataUtil, and derives the token, user id and phone from it; isLogin is true
 * only when the token is non-empty. Login starts with a mobile-number prefetch: success opens the
 * quick-login screen and failure opens the SMS-code login screen, both through ARouter.
 * getUserBaseInfo fetches the profile, merges it into the stored LoginData and posts
 * UpdateInfoEvent. Logout unregisters WeChat and push, clears the stored data and posts a
 * changeLoginState string event.
 */
package com.brivonex.login.service

import com.brivonex.login_export.router.LoginRouterPath
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.elvishew.xlog.XLog
import com.taldania.service.WeChatService
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.lanvalio.comm.dataBase.DataUtil
import com.lanvalio.comm.json.JsonUtil
import com.lanvalio.comm.json.getHashMap
import com.brivonex.basenet.NetHelper
import com.brivonex.basenet.RxObserver
import com.brivonex.login.net.LoginRepository
import com.brivonex.login.ui.quick.QuickLoginConfig
import com.brivonex.login_export.data.LoginData
import com.brivonex.login_export.data.UserInfo
import com.brivonex.login_export.event.UpdateInfoEvent
import com.brivonex.login_export.service.LoginService
import com.brivonex.login_export.service.UserInfoLoadListener
import com.brivonex.push_export.service.PushService

import org.greenrobot.eventbus.EventBus

/**
 * 登录接口实现类
 */
@Route(path = LoginRouterPath.SERVICE_LOGIN)
class LoginServiceImp : LoginService {

    private var mContext: Context? = null
    /**
     * Null until updateLoginData sets it; while null, getLoginData falls back to the stored JSON.
     */
    private var mLoginData: LoginData? = null
    private var mLoginOut = false
    private var mToken: String? = null

    /**
     * Created on first use; in this class only getUserBaseInfo uses it.
     */
    private val mRepository by lazy { LoginRepository() }

    override fun isLogin(): Boolean {
        // Logged in means the token is present and non-empty; a LoginData whose token is null maps
        // to an empty string here and gives false.
        return getToken().isNotEmpty()
    }

    /**
     * *退出登陆
     */
    override fun loginOut(path: String?, extra: Bundle?) {
        // Data is cleared before the event is posted, so subscribers that react to it find the
        // stored login data already removed.
        clearData()
        EventBus.getDefault().post("changeLoginState")
    }

    private fun clearData() {
        // WeChat is unregistered only when the service reports it installed, but push is
        // unregistered every time.
        val weChatService = ARouter.getInstance().navigation(WeChatService::class.java)
        if (weChatService.isInstalled()) {
            weChatService.unRegisterWeChat()
        }
        val pushService = ARouter.getInstance().navigation(PushService::class.java)
        pushService.unRegisterPush()
        // 清空用户信息
        clearUserInfo()
        // 清空Token
        mToken = null
    }

    /**
     * 登录或者注册
     */
    override fun loginAndRegistration(path: String?, extra: Bundle?) {
        // Starts the prefetch flow; which login screen opens depends on whether the number
        // prefetch succeeds.
        queryPrefetchNumber(path, extra, true)
    }

    override fun getToken(): String {
        // Each getter goes through getLoginData, which parses the stored JSON again on every call
        // while mLoginData is null.
        return getLoginData().token ?: ""
    }

    override fun getUserId(): String {
        return getLoginData().userId ?: ""
    }

    override fun getUserPhone(): String {
        return getLoginData().phone ?: ""
    }

    override fun getLoginData(): LoginData {
        if (mLoginData != null) {
            return mLoginData!!
        }
        // The parsed object is returned fresh each time and is not stored in mLoginData, so
        // changes to it persist only through updateLoginData.
        val json = DataUtil.getString("login_info", "")

        // Only a non-null empty string counts as no data; a null json skips to parseJsonToObj, and
        // a null parse result also falls back to an empty LoginData.
        return if (json?.isEmpty() == true) {
            LoginData()
        } else {
            JsonUtil.parseJsonToObj(json, LoginData::class.java) ?: LoginData()
        }
    }

    override fun updateLoginData(data: LoginData?) {
        // The old value is removed first, so passing null leaves nothing stored; a non-null value
        // is written back as JSON in its place.
        DataUtil.removeValueByKey("login_info")
        mLoginData = data
        if (data != null) {
            DataUtil.setString("login_info", JsonUtil.parseObjToJson(data))
        }
    }

    //***********************************************************************************
    //*   下面是一键登录的相关功能
    //***********************************************************************************
    /**
     * 预取号
     */
    override fun queryPrefetchNumber(routerPath: String?, routerBundle: Bundle?, loginOut: Boolean) {
        // The prefetch is asynchronous, so the screen is chosen later in the listener, and both
        // branches forward the same router path and bundle.
        QuickLoginConfig.get().quickLogin.prefetchMobileNumber(object : QuickLoginPreMobileListener {
            override fun onGetMobileNumberSuccess(token: String, mobileNumber: String) {
                XLog.d("预取号成功,可一键登录token: $token, mobileNumber: $mobileNumber")
                gotoQuickLogin(routerPath, routerBundle, mLoginOut)
            }
            override fun onGetMobileNumberError(token: String, msg: String) {
                XLog.d("预取号失败,账号或者短信验证码登录token: $token, msg: $msg")
                gotoCodeLogin(routerPath, routerBundle, mLoginOut)
            }
        })
    }

    /**
     * 跳转到快速登录页
     */
    private fun gotoQuickLogin(routerPath: String?, routerBundle: Bundle?, loginOut: Boolean) {
        QuickLoginConfig.get().quickLogin.quitActivity()
        ARouter.getInstance().build("/quick/QuickLoginActivity").apply {
            this.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            this.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Passes the requested route to the login screen under the keys router_path and
            // router_bundle.
            this.withString("router_path", routerPath)
            this.withBundle("router_bundle", routerBundle)
        }.navigation(mContext, object : NavigationCallback {
            override fun onFound(postcard: Postcard?) { }
            override fun onLost(postcard: Postcard?) { }
            override fun onArrival(postcard: Postcard) { }
            override fun onInterrupt(postcard: Postcard?) { }
        })
    }

    /**
     * 跳转到手机验证码登录页
     */
    private fun gotoCodeLogin(routerPath: String?, routerBundle: Bundle?, loginOut: Boolean) {
        ARouter.getInstance().build("/login/LoginActivity").apply {
            this.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            this.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            this.withString("router_path", routerPath)
            this.withBundle("router_bundle", routerBundle)
        }.navigation(mContext, object : NavigationCallback {
            override fun onFound(postcard: Postcard?) { }
            override fun onLost(postcard: Postcard?) { }
            override fun onArrival(postcard: Postcard) { }
            override fun onInterrupt(postcard: Postcard?) { }
        })
    }

    override fun getUserBaseInfo(listener: UserInfoLoadListener) {
        // The request body is the JSON of the map returned by getHashMap, with no fields added
        // here.
        val map = getHashMap()
        NetHelper.toSubscribe(mRepository.getUserInfoO(JsonUtil.parseMapToJson(map)), object :
            RxObserver<UserInfo>() {
            override fun onStart() {
                super.onStart()
                listener.onStart()
            }
            override fun onSucceed(t: UserInfo?) {
                // A null result is dropped: no data is updated, no event is posted and the
                // listener is not called.
                t?.let { data ->
                    val userInfo = getLoginData()
                    userInfo.userId = data.userId
                    userInfo.phone = data.phone
                    userInfo.userName = data.userName
                    userInfo.sex = data.sex
                    userInfo.realName = data.realName
                    userInfo.email = data.email
                    userInfo.avatar = data.avatar
                    userInfo.account = data.account

                    // Each nested block is copied only when present, so a missing bindWeiBo,
                    // bindWeiXin or extInfo leaves the earlier stored values in place instead of
                    // clearing them.
                    if (data.bindWeiBo != null) {
                        userInfo.weiboUid = data.bindWeiBo?.weiboUid
                        userInfo.weiboNickname = data.bindWeiBo?.nickName
                        userInfo.weiBoAvatar = data.bindWeiBo?.avatar
                    }
                    if (data.bindWeiXin != null) {
                        userInfo.unionId = data.bindWeiXin?.unionId
                        userInfo.wexinNickname = data.bindWeiXin?.nickName
                        userInfo.weiXinAvatar = data.bindWeiXin?.avatar
                    }

                    if (data.extInfo != null) {
                        userInfo.area = data.extInfo?.area
                        userInfo.areaCode = data.extInfo?.areaCode
                        userInfo.birthday = data.extInfo?.birthday
                        userInfo.city = data.extInfo?.city
                        userInfo.cityCode = data.extInfo?.cityCode
                        userInfo.province = data.extInfo?.province
                        userInfo.provinceCode = data.extInfo?.provinceCode
                    }
                    // Saving comes before the event and the listener call, so both see the merged
                    // data through getLoginData.
                    updateLoginData(userInfo)

                    EventBus.getDefault().post(UpdateInfoEvent(true))
                    listener.onSuccess(data)
                }
            }

            // Errors reach only the listener; the stored login data is left unchanged.
            override fun onError(code: Int, msg: String) {
                super.onError(code, msg)
                listener.onError(code, msg)
            }

            // Overridden with an empty body, so completion does nothing here.
            override fun onCompleted() { }
        })
    }

    /**
     * 清除用户信息
     */
    private fun clearUserInfo() {
        // Passing null removes both the stored JSON and the in-memory copy, which makes isLogin
        // report false afterwards.
        updateLoginData(null)
    }

    /**
     * ARouter初始化方法，系统调用
     * @param context Context
     */
    override fun init(context: Context?) {
        // Stores the context that later ARouter navigations in this class receive; it stays null
        // until this is called.
        mContext = context
    }
}
