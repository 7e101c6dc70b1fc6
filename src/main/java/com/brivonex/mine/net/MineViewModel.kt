/*
 * Builds request bodies for follow and recommendation lists, profile edits, phone and SMS checks,
 * logout and social-account binding, and hands each to MineRepository inside the basenet request
 * wrapper. Every public method takes the same path: it gets a fresh map from getHashMap and fills
 * it with the caller's arguments plus fixed keys. It then converts the map with
 * JsonUtil.parseMapToJson and passes the string to the repository method of the same name. The
 * only shared state is the single repository instance; each call builds its own map, so the calls
 * need no set order.
 */
package com.brivonex.mine.net

import androidx.lifecycle.ViewModel
import com.lanvalio.comm.json.JsonUtil
import com.lanvalio.comm.json.getHashMap
import com.brivonex.basenet.request

class MineViewModel : ViewModel() {
    /**
     * One repository is created with the view model and reused by every method below.
     */
    private val mRepository: MineRepository = MineRepository()

    /**
     * Page size is fixed per list: 10 here and for articles, and 2 for recommended doctors and
     * communities, so only the page number varies between calls.
     */
    fun getFollowList(pageNum: Int) = request {
        val map = getHashMap()
        map["pageNum"] = pageNum
        map["pageSize"] = "10"
        mRepository.getFollowList(JsonUtil.parseMapToJson(map))
    }

    fun getRecommendDoctorList(pageNum: Int) = request {
        val map = getHashMap()
        map["pageNum"] = pageNum
        map["pageSize"] = "2"
        mRepository.getRecommendDoctorList(JsonUtil.parseMapToJson(map))
    }

    fun getRecommendCommunityList(pageNum: Int) = request {
        val map = getHashMap()
        map["pageNum"] = pageNum
        map["pageSize"] = "2"
        mRepository.getRecommendCommunityList(JsonUtil.parseMapToJson(map))
    }

    fun getRecommendArticleList(pageNum: Int) = request {
        val map = getHashMap()
        map["pageNum"] = pageNum
        map["pageSize"] = "10"
        mRepository.getRecommendArticleList(JsonUtil.parseMapToJson(map))
    }

    fun personalStat() = request {
        val map = getHashMap()
        mRepository.personalStat(JsonUtil.parseMapToJson(map))
    }


    fun updateUserInfo(
        avatar: String? = null,
        sex: String? = null,
        birthday: String? = null,
        userName: String? = null
    ) = request {
        val map = getHashMap()
        // Each field is added only when it is non-null and non-empty, so unset fields are left out
        // of the body. For example, updateUserInfo(sex = "") adds no sex key, so this method
        // cannot set a field to an empty string.
        if (!avatar.isNullOrEmpty()) {
            map["avatar"] = avatar
        }
        if (!userName.isNullOrEmpty()) {
            map["userName"] = userName
        }
        if (!sex.isNullOrEmpty()) {
            map["sex"] = sex
        }
        // The birthday is not a top-level key; it goes into its own nested extInfo map, which is
        // put in the body.
        if (!birthday.isNullOrEmpty()) {
            val extInfo = getHashMap()
            extInfo["birthday"] = birthday
            map["extInfo"] = extInfo
        }
        mRepository.updateUserInfo(JsonUtil.parseMapToJson(map))
    }


    fun loginOut(refreshToken: String) = request {
        val map = getHashMap()
        map["refreshToken"] = refreshToken
        // This call and changePhone both add a fixed android source next to the caller's values.
        map["source"] = "android"
        mRepository.loginOut(JsonUtil.parseMapToJson(map))
    }

    fun changePhone(phone: String, checkNum: String) = request {
        val map = getHashMap()
        map["phone"] = phone
        map["checkNum"] = checkNum
        map["source"] = "android"
        mRepository.changePhone(JsonUtil.parseMapToJson(map))
    }

    //发送验证码 新的接口
    fun sendSmsNew(phone: String, random: String, ticket: String) = request {
        val map = getHashMap()
        map["phone"] = phone
        // The random argument is stored under the key randstr, next to the ticket.
        map["randstr"] = random
        map["ticket"] = ticket
        map["clientType"] = "App"
        map["userCode"] = ""
        mRepository.sendSmsNew(JsonUtil.parseMapToJson(map))
    }

    //验证码校验
    fun checkoutNum(phone: String, checkNum: String) = request {
        val map = getHashMap()
        map["phone"] = phone
        map["checkNum"] = checkNum
        // Unlike the other phone calls, this check adds a fixed userType instead of a source.
        map["userType"] = "user"
        mRepository.checkoutNum(JsonUtil.parseMapToJson(map))
    }

    //注销
    fun logoutUser() = request {
        val map = getHashMap()
        // Sends only a fixed status value and no user identifier.
        map["status"] = "X"
        mRepository.logoutUser(JsonUtil.parseMapToJson(map))
    }

    //发送验证码老的接口
    fun sendCheckNum(phone: String) = request {
        val map = getHashMap()
        map["phone"] = phone
        map["userCode"] = ""
        mRepository.sendCheckNum(JsonUtil.parseMapToJson(map))
    }

    //绑定微博
    fun appBindWeiBo(refreshToken: String, token: String, weiboUid: String, expiresIn: String) =
        request {
            val map = getHashMap()
            map["expiresIn"] = expiresIn
            map["refreshToken"] = refreshToken
            map["token"] = token
            map["weiboUid"] = weiboUid
            // Every bind and unbind call carries the same clientCode and an empty anonymousId; the
            // Weibo bind also forwards its token pair and expiry as strings.
            map["clientCode"] = "app_aiwen_doctor"
            map["anonymousId"] = ""
            mRepository.appBindWeiBo(JsonUtil.parseMapToJson(map))
        }

    //绑定微信
    fun bindWeiXin(code: String) = request {
        val map = getHashMap()
        map["code"] = code
        map["clientCode"] = "app_aiwen_doctor"
        map["anonymousId"] = ""
        mRepository.bindWeiXin(JsonUtil.parseMapToJson(map))
    }

    fun unBindWeibo(weiboUid: String) = request {
        val map = getHashMap()
        map["weiboUid"] = weiboUid
        map["clientCode"] = "app_aiwen_doctor"
        map["anonymousId"] = ""
        mRepository.unBindWeibo(JsonUtil.parseMapToJson(map))
    }

    /**
     * Unbinding is keyed by weiboUid for Weibo but by unionId here, while the WeChat bind takes
     * only a code.
     */
    fun unBindWeiXin(unionId: String) = request {
        val map = getHashMap()
        map["unionId"] = unionId
        map["clientCode"] = "app_aiwen_doctor"
        map["anonymousId"] = ""
        mRepository.unBindWeiXin(JsonUtil.parseMapToJson(map))
    }
}
