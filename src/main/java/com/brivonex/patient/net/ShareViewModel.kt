/*
 * Builds a share-statistics payload from a ShareData and sends it through ShareRepository inside
 * request, which returns a MutableLiveData of the Response. The map always carries source android,
 * adds channel and url when present, and is serialized to JSON first.
 */
package com.brivonex.patient.net

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvalio.comm.json.JsonUtil
import com.lanvalio.comm.json.getHashMap
import com.brivonex.basenet.request
import com.brivonex.basenet.data.Response
import com.brivonex.patient.web.data.ShareData

class ShareViewModel : ViewModel() {

    @JvmField
    val mShareRepository = ShareRepository()

    fun statisticalShareData(shareData: ShareData): MutableLiveData<Response<Any>> = request {
        println("测试挂掉原因======：777777777777")
        val shareDatas = getHashMap()
        shareDatas["source"] = "android"
        // Maps channelType to a server channel name, e.g. WE_CHAT_CIRCLE becomes MOMENTS; an
        // unmatched or null type adds no channel key.
        if (shareData.channelType == "WE_CHAT") {
            shareDatas["channel"] = "WECHAT"
        } else if (shareData.channelType == "WE_CHAT_CIRCLE") {
            shareDatas["channel"] = "MOMENTS"
        } else if (shareData.channelType == "WEI_BO") {
            shareDatas["channel"] = "WEIBO"
        } else if (shareData.channelType == "COPY_LINK") {
            shareDatas["channel"] = "COPY"
        } else if (shareData.channelType == "QR_CODE") {
            shareDatas["channel"] = "QRCODE"
        }
        // A null or empty url is left out of the map rather than sent blank.
        if (!TextUtils.isEmpty(shareData.url)) {
            shareDatas["url"] = shareData.url
        }
        println("测试挂掉原因6666666======：$shareDatas")
        mShareRepository.statisticalShareData(JsonUtil.parseMapToJson(shareDatas))
    }
}
