package com.brivonex.home.data

/**
 * @Description banner
 */
data class BannerData(var jumpType:String?=null//跳转类型 1:h5页面 2：原生页面 3:不跳转
                 , var pictureUrl:String?=null//图片地址
                 , var jumpUrl:String?=null//跳转链接 或者 原生页面的名称
                 , var position:Int?=null//当前项的index
)
