/*
 * Builds parameter maps for the home screen's banner, department, paged feed, doctor follow,
 * community membership and message-count calls, and hands each to one shared HomeRepository inside
 * a request block. Each method returns the MutableLiveData that request gives back. Every method
 * except messageCount calls getHashMap anew for its parameters. The doctor and community calls
 * turn the map into JSON with JsonUtil.parseMapToJson first, while the banner, department and list
 * calls pass the map itself.
 */
package com.brivonex.home.net

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvalio.comm.json.JsonUtil
import com.lanvalio.comm.json.getHashMap
import com.brivonex.basenet.data.BaseListData
import com.brivonex.basenet.data.Response
import com.brivonex.basenet.request
import com.brivonex.home.data.BannerData
import com.brivonex.home.data.HomeCommListData
import com.brivonex.home.data.HotDepartmentData

class HomeViewModel : ViewModel() {

    /**
     * One repository instance serves every call this view model makes.
     */
    private val mRepository: HomeRepository = HomeRepository()

    fun getHomeBannerData(): MutableLiveData<Response<ArrayList<BannerData>>> {
        return request {
            val hashMap = getHashMap()
            // The banner and department calls send the same fixed version value.
            hashMap["version"] = "v0002"
            mRepository.getHomeBannerData(hashMap)
        }
    }

    fun getHomeDepartmentData(): MutableLiveData<Response<ArrayList<HotDepartmentData>>> {
        return request {
            val hashMap = getHashMap()
            hashMap["version"] = "v0002"
            mRepository.getHomeDepartmentData(hashMap)
        }
    }

    fun getHomeListData(
        type: String,
        nextPageNum: Int,
        userId: String? = null
    ): MutableLiveData<Response<BaseListData<HomeCommListData>>> {
        return request {
            val hashMap = getHashMap()
            hashMap["type"] = type
            // Page size is fixed at 10, and the caller's page number is sent as text: nextPageNum
            // 2 becomes "2".
            hashMap["pageSize"] = "10"
            hashMap["pageNum"] = nextPageNum.toString()
            // A null userId is sent as an empty string, so the map always carries the key.
            hashMap["userId"] = userId ?: ""
            mRepository.getHomeListData(hashMap)
        }
    }

    fun focusDoctor(doctorId: String, userId: String): MutableLiveData<Response<Any>> {
        return request {
            val hashMap = getHashMap()
            hashMap["doctorId"] = doctorId
            hashMap["userId"] = userId
            mRepository.focusDoctor(JsonUtil.parseMapToJson(hashMap))
        }
    }

    /**
     * Unlike focusDoctor, only the doctor id goes into this map.
     */
    fun cancelFocusDoctor(doctorId: String): MutableLiveData<Response<Any>> {
        return request {
            val hashMap = getHashMap()
            hashMap["doctorId"] = doctorId
            mRepository.cancelFocusDoctor(JsonUtil.parseMapToJson(hashMap))
        }
    }

    fun userJoinCommunity(communityId: String, token: String): MutableLiveData<Response<Any>> {
        return request {
            val hashMap = getHashMap()
            // The community id is sent under both key names
            hashMap["communityId"] = communityId
            hashMap["comtyId"] = communityId
            hashMap["token"] = token
            mRepository.userJoinCommunity(JsonUtil.parseMapToJson(hashMap))
        }
    }

    fun userUnFollowCommunity(communityId: String, token: String): MutableLiveData<Response<Any>> {
        return request {
            val hashMap = getHashMap()
            hashMap["communityId"] = communityId
            // Like the join call, this sends the same id under both keys.
            hashMap["comtyId"] = communityId
            hashMap["token"] = token
            mRepository.userUnFollowCommunity(JsonUtil.parseMapToJson(hashMap))
        }
    }
    fun messageCount(): MutableLiveData<Response<Any>> {
        return request {
            // No parameter map is built here; the repository is called with no arguments.
            mRepository.messageCount()
        }
    }
}
