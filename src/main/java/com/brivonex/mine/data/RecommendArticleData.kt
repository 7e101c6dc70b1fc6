/*
 * One article entry with its ids, type, author, cover and title, all nullable; readNum defaults to
 * 0 and the others to null.
 */
package com.brivonex.mine.data

data class RecommendArticleData(
    val articleId: String? = null,
    val articleType: String? = null,
    val articleTypeName: String? = null,
    val author: String? = null,
    val avatar: String? = null,
    val communityId: String? = null,
    val cover: String? = null,
    val doctorId: String? = null,
    val readNum: Int? = 0,
    val title: String? = null
)
