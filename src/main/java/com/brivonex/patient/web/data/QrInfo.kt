package com.brivonex.patient.web.data

/**
 * Share poster data; text fields default to empty strings, but tagList defaults to null.
 */
data class QrInfo(
    var title: String? = "",//标题
    var cover: String? = "",//封面图
    var name: String? = "",//医生名字
    var hospitalName: String? = "",//医院名称
    var professionLevel: String? = "",//医生职称
    var tagList: ArrayList<String>? = null,//标签
    var descStr: String? = "",//简介
    var qrDescStr: String? = "",//二维图片描述
    var qrUrl: String? = ""//二维码跳的地址
) : java.io.Serializable
