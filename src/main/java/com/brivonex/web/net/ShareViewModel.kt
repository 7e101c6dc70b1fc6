/*
 * Turns a ShareData into a map of share-count fields, serializes the map to JSON and sends it
 * through the repository inside the request helper. The source field is always android, while
 * channel, url and shenceData are added only when they are present.
 */
package com.brivonex.web.net

import androidx.lifecycle.ViewModel

import com.lanvalio.comm.json.JsonUtil
import com.lanvalio.comm.json.getHashMap
import com.brivonex.basenet.request
import com.brivonex.web.data.ShareData

class ShareViewModel : ViewModel() {

    private val mShareRepository = ShareRepository()

    fun statisticalShareData(shareData: ShareData) = request {
        System.out.println("测试挂掉原因======：777777777777")
        // For example, a WE_CHAT share with only a url produces the keys source=android,
        // channel=WECHAT and url.
        val map: HashMap<String, Any> = getHashMap()
        map["source"] = "android"
        // Maps the client's channel names to the names the server expects, and an unmatched or
        // null channelType adds no channel key.
        when {
            shareData.channelType == "WE_CHAT" -> {
                map["channel"] = "WECHAT"
            }

            shareData.channelType == "WE_CHAT_CIRCLE" -> {
                map["channel"] = "MOMENTS"
            }

            shareData.channelType == "WEI_BO" -> {
                map["channel"] = "WEIBO"
            }

            shareData.channelType == "COPY_LINK" -> {
                map["channel"] = "COPY"
            }

            shareData.channelType == "QR_CODE" -> {
                map["channel"] = "QRCODE"
            }
        }

        //url · 非必填
        if (!shareData.url.isNullOrEmpty()) {
            // orEmpty only satisfies the nullable type, because the check above already guarantees
            // a non-empty value.
            map["url"] = shareData.url.orEmpty()
        }
        //shenceData · 非必填
        if (!shareData.shenceData.isNullOrEmpty()) {
            map["shenceData"] = shareData.shenceData.orEmpty()
        }
        System.out.println("测试挂掉原因6666666======：$map")

        // The map is serialized as late as possible, so every optional field set above is included
        // in the body.
        mShareRepository.statisticalShareData(JsonUtil.parseMapToJson(map))
    }
}
