/*
 * Holds string keys and values shared between native screens and web pages: a flag key for
 * returning a callback id, keys for a page's URL and title, share channel identifiers, a settings
 * jump marker and media kinds a page may ask for.
 */
package com.brivonex.web_export.constant

object WebConst {
    //　是否要向native返回callbackId
    const val USE_CALLBACK = "useCallback"


    //   Web页面url
    const val H5_URL = "h5_url"
    const val H5_TITLE = "h5_title"

    //分享方
    const val SHARE = "SHARE"

    //微博好友
    const val SHARE_WEI_BO = "WEI_BO"

    //微信好友
    const val SHARE_WE_CHAT = "WE_CHAT"

    //分享到微信朋友圈
    const val SHARE_WE_CHAT_CIRCLE = "WE_CHAT_CIRCLE"

    //复制链接
    const val SHARE_COPY_LINK = "COPY_LINK"

    //二维码
    const val SHARE_QR_CODE = "QR_CODE"

    //患者群发短信
    const val SHARE_PATIENT_MASS_TEXTING = "PATIENT_MASS_TEXTING"

    //医生分享
    const val SHARE_DOCTOR_SHARING = "DOCTOR_SHARING"

    //社区文章分享
    const val SHARE_COMMUNITY_ARTICLE = "COMMUNITY_ARTICLE"

    //社区医生介绍分享
    const val SHARE_COMMUNITY_DOCTOR = "COMMUNITY_DOCTOR"

    //社区转发分享
    const val SHARE_COMMUNITY_SHARING = "COMMUNITY_SHARING"

    //分享详情模式
    const val SHARE_DETAIL_MODEL = "SHARE_DETAIL_MODEL"

    //跳转到原生Setting
    const val SETTING = "SETTING"

    /**
     * Lowercase values, unlike the uppercase share identifiers above.
     */
    const val WEB_FILE = "file"
    const val WEB_AUDIO = "audio"
    const val WEB_VIDEO = "video"
    const val WEB_CAMERA = "camera"
    const val WEB_IMAGE = "image"
}
