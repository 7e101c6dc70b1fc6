/*
 * Builds login and phone-binding requests for the login screens. Each public method puts its
 * arguments and fixed values, such as source and the channel and anonymousId from BaseBuildConfig,
 * into a map. It turns the map into a JSON string with JsonUtil and hands the string to the
 * matching LoginRepository call. That call runs inside a lambda given to request, which returns
 * the MutableLiveData the caller observes for the Response. The methods share only the one
 * repository and keep no other state, so they may be called in any order.
 */
package com.brivonex.login.net

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvalio.comm.json.JsonUtil
import com.lanvalio.comm.json.hashMap
import com.brivonex.basenet.BaseBuildConfig
import com.brivonex.basenet.data.Response
import com.brivonex.basenet.request
import com.brivonex.login_export.data.LoginData

/**
 * Holds no LiveData fields of its own; each result comes from the request call made inside that
 * method.
 */
class LoginViewModel : ViewModel() {

    /**
     * Created with the view model and used by every method below, so all requests go through this
     * one instance.
     */
    private val mRepository = LoginRepository()

    /**
     * 发送短信验证码
     */
    fun sendSmsNew(phone: String, random: String, ticket: String): MutableLiveData<Response<Any?>> {
        // The map is filled inside the lambda, so it is built only when request invokes the
        // lambda, not when sendSmsNew returns. The random argument is sent under the key randstr.
        return request(api = {
            val map = hashMap
            map["phone"] = phone
            map["randstr"] = random
            map["ticket"] = ticket
            map["clientType"] = "App"
            map["userCode"] = ""
            val paramsJson = JsonUtil.parseMapToJson(map)
            mRepository.sendSmsNew(paramsJson)
        })

    }

    /**
     * 一键登录
     */
    fun appOneClickLogin(
        accessToken: String,
        token: String,
        triggerAction: String? = null,
        triggerModule: String? = null,
        doctorId: String? = null,
        communityId: String? = null,
    ): MutableLiveData<Response<LoginData?>> {
        // triggerAction is sent under the key tigerAction and triggerModule under buttonContent.
        // Both default to null, and in that case the map holds null for those keys.
        return request(api = {
            val map = hashMap
            val extraParam = hashMap.apply {
                // doctorId and communityId go into a nested map sent as extraParam, not at the top
                // level, and either may be null.
                this["doctorId"] = doctorId
                this["communityId"] = communityId
            }
            map["accessToken"] = accessToken
            map["token"] = token
            map["loginSource"] = BaseBuildConfig.channel
            map["tigerAction"] = triggerAction
            map["buttonContent"] = triggerModule
            map["anonymousId"] = BaseBuildConfig.anonymousId
            map["userType"] = "user"
            map["extraParam"] = extraParam
            map["source"] = "android"
            val paramsJson = JsonUtil.parseMapToJson(map)
            mRepository.appOneClickLogin(paramsJson)
        })
    }

    /**
     * 验证码登录
     */
    fun phoneLogin(
        phone: String,
        checkNum: String,
        doctorId: String? = null,
        communityId: String? = null,
    ): MutableLiveData<Response<LoginData?>> {

        // Same shape as one-click login, but it carries phone and checkNum instead of the two
        // tokens and leaves out the trigger and userType fields.
        return request(api = {
            val map = hashMap
            val extraParam = hashMap.apply {
                this["doctorId"] = doctorId
                this["communityId"] = communityId
            }
            map["phone"] = phone
            map["checkNum"] = checkNum
            map["loginSource"] = BaseBuildConfig.channel
            map["anonymousId"] = BaseBuildConfig.anonymousId
            map["extraParam"] = extraParam
            map["source"] = "android"
            val paramsJson = JsonUtil.parseMapToJson(map)
            mRepository.phoneLogin(paramsJson)
        })
    }

    /**
     * 更改绑定的手机
     */
    fun changeBindPhone(
        phone: String,
        checkNum: String,
    ): MutableLiveData<Response<Any?>> {

        // Sends only phone, checkNum and source. Unlike the login calls it adds no channel or
        // anonymousId, and its Response carries Any? rather than LoginData.
        return request(api = {
            val map = hashMap.apply {
                put("phone", phone)
                put("checkNum", checkNum)
                put("source", "android")
            }
            val paramsJson = JsonUtil.parseMapToJson(map)
            mRepository.changeBindPhone(paramsJson)
        })
    }

    /**
     * 绑定手机号
     */
    fun bindPhone(
        phone: String,
        checkNum: String,
        unionId: String?, weiboUid: String?,
        isRegistered: Boolean? = true,
    ): MutableLiveData<Response<LoginData?>> {
        return request(api = {
            val map = hashMap.apply {
                put("phone", phone)
                put("checkNum", checkNum)
                put("source", "android")
                put("loginSource", BaseBuildConfig.channel)
                put("anonymousId", BaseBuildConfig.anonymousId)
                // unionId wins when both ids are set: unionId "u1" with weiboUid "w1" sends only
                // the unionId fields. When both are null or empty, no social fields are added and
                // only the phone fields go out.
                if (!unionId.isNullOrEmpty()) {
                    put("unionId", unionId)
                    // isRegistered is a Boolean?, so toString gives "true" by default, "false"
                    // when false is passed, and the text "null" when null is passed.
                    put("weiXinRegistered", isRegistered.toString())
                    put("weiXinClientCode", "app_aiwen_doctor")
                } else if (!weiboUid.isNullOrEmpty()) {
                    put("weiboUid", weiboUid)
                    put("weiBoRegistered", isRegistered.toString())
                    put("weiBoClientCode", "app_aiwen_doctor")
                }
            }
            val paramsJson = JsonUtil.parseMapToJson(map)
            mRepository.bindPhone(paramsJson)
        })
    }

    /**
     * 微博登录
     */
    fun appWeiboLogin(
        refreshToken: String?, token: String?,
        openId: String?, exirTime: String?,
        doctorId: String?,
        communityId: String?,
    ): MutableLiveData<Response<LoginData?>> {

        // openId is sent as weiboUid and exirTime as expiresIn. Every input is nullable and goes
        // into the map unchanged.
        return request(api = {
            val map = hashMap
            val extraParam = hashMap.apply {
                this["doctorId"] = doctorId
                this["communityId"] = communityId
            }
            map["refreshToken"] = refreshToken
            map["token"] = token
            map["weiboUid"] = openId
            map["expiresIn"] = exirTime
            map["clientCode"] = "app_aiwen_doctor"
            map["extraParam"] = extraParam
            map["source"] = "android"
            map["loginSource"] = BaseBuildConfig.channel
            map["anonymousId"] = BaseBuildConfig.anonymousId
            val paramsJson = JsonUtil.parseMapToJson(map)
            mRepository.appWeiboLogin(paramsJson)
        })
    }

    /**
     * 微信登录
     */
    fun weixinLogin(
        code: String?,
        doctorId: String?,
        communityId: String?,
    ): MutableLiveData<Response<LoginData?>> {
        // Only the code from the caller identifies the user here; clientCode is the same fixed
        // value used by the Weibo login and by bindPhone.
        return request(api = {
            val map = hashMap
            val extraParam = hashMap.apply {
                this["doctorId"] = doctorId
                this["communityId"] = communityId
            }
            map["code"] = code
            map["clientCode"] = "app_aiwen_doctor"
            map["extraParam"] = extraParam
            map["source"] = "android"
            map["loginSource"] = BaseBuildConfig.channel
            map["anonymousId"] = BaseBuildConfig.anonymousId
            val paramsJson = JsonUtil.parseMapToJson(map)
            mRepository.weixinLogin(paramsJson)
        })
    }


}
