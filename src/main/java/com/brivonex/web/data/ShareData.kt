package com.brivonex.web.data

import android.media.Image
import java.io.Serializable

/**
 * Serializable covers the class, but a non-null customImage or a non-serializable element in
 * shenceData makes serialization fail. Only shenceData has no default, so every
 * construction must pass it.
 */
data class ShareData constructor(
    var content: String? = "",
    var img: String? = "",
    var title: String? = "",
    var url: String? = "",
    var shenceData: List<Any?>?,
    val channelIcon: String? = null,
    val channelName: String? = null,
    val channelType: String? = null,
    val shareBusinessType: String? = null,
    var qrInfo: QrInfo? = QrInfo(),
    var clickTimestamp: Long? = 0,
    var imgUrl: String? = "",
    var wechatUrl: String? = "",
    var copyUrl: String? = "",
    var friendUrl: String? = "",
    var customImage: Image? = null,
    var params: Params? = Params(),
    var sourceType: Int? = 0
) : Serializable
