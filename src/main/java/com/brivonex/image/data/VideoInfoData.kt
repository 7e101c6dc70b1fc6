/*
 * Holds slice totals and the uploaded slice count; only userId has no default.
 */
package com.brivonex.image.data

data class VideoInfoData(
    /**
     * 	切片数量
     */
    var sliceCnt:Int? = 0,
    /**
     * 已上传切片数量
     */
    var uploadedSliceCnt: Int? = 0,

    /**
     * 用户id
     */
    val userId: String
)
