/*
 * Carries one followed article entry, with its ids, type, author, avatar, cover, title and read
 * count.
 */
package com.brivonex.mine.data

/**
 * All fields default to null except readNum, which defaults to 0.
 */
data class MineAttentionData(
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
