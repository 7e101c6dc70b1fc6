package com.brivonex.home.data

/**
 * @Description 热门科室
 */
 class HotDepartmentData(val departmentId:String?=null//科室code
                         , val department:String?=null//科室名字
                         , val source:String?=null//来源
                         , val jumpUrl:String?=null//h5跳转链接
                         , val pictureUrl:String?=null//图片地址
                         , val fillColor:String?=null//背景颜色
                         , val title:String?=null//标题副标题
                         , val titleIsShow:String?=null//标题副标题是否显示
                         , val position:String?=null//位置编号

    )
