package com.brivonex.home.data

/**
 * @Description 普通文章类型 实体
 */
data class HomeCommListData(var viewType:Int?=0,//文章是什么类型
                            val content: String? = null,
                            val contentImgList: List<String?>? = null,
                            val cover: String? = null, //封面
                            val departments: String? = null, //发表的科室
                            val doctorHeadImg: String? = null, //头像
                            val drId: String? = null,
                            val id: String? = null,
                            val imgList: List<Any?>? = null,
                            val isAttention: Boolean? = false,
                            val isAuthenticated: Boolean? = false,
                            val linkUrl: String? = null,
                            val professionLevel: String? = null, //职业
                            val readNum: Int? = 0,
                            val realName: String? = null, //发表人
                            val showPrescription: Boolean? = false,
                            val tags: List<Any?>? = null,
                            val title: String? = null,
                            val type: String? = null,
                            val userId: String? = null)
