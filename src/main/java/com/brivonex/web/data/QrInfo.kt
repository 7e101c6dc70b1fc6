package com.brivonex.web.data

/**
 * 二维码信息
 */
data class QrInfo(
    var title: String? = "",
    var cover: String? = "",
    var name: String? = "",
    var hospitalName: String? = "",
    var professionLevel: String? = "",
    var tagList: ArrayList<String>? = null,
    var descStr: String? = "",
    var qrDescStr: String? = "",
    var qrUrl: String? = ""
) : java.io.Serializable
