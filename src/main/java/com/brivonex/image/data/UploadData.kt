/*
 * Mutable image entry; every field has a default, so UploadData() builds an empty one.
 */
package com.brivonex.image.data

data class UploadData(
    var url: String? = null,
    var id: String? = null,

    var imgResId: Int? = null,
    var showDelete: Boolean = false,

    var imgCorner: Int? = null, //图片圆角大小
    var imgWith: Int? = null, //图片宽
    var imgHeight: Int? = null //图片高
)
