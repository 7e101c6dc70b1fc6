package com.brivonex.patient.web.data

import android.media.Image
import java.io.Serializable

/**
 * 分享数据结构
 */
data class ShareData(
    var content: String? = "",//描述
    var img: String? = "",//分享小图标
    var title: String? = "",//标题
    var url: String? = "",//链接
    val channelIcon: String?,
    val channelName: String?,
    val channelType: String?,
    val shareBusinessType: String?, //分享类型
    var qrInfo: QrInfo? = QrInfo(),// 生成海报的信息
    var clickTimestamp: Long? = 0L,
    var imgUrl: String? = "",//分享海报图片链接
    var wechatUrl: String? = "",//微信分享链接
    var copyUrl: String? = "",  //复制分享链接
    var friendUrl: String? = "",  //朋友圈链接
    var customImage: Image? = null,//自定义
    var params: Params? = Params(),
    var sourceType: Int? = 0
) : Serializable
