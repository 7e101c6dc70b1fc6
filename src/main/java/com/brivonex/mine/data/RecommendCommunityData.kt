/*
 * Holds one recommended community's details; every field is nullable and defaults to null.
 */
package com.brivonex.mine.data

data class RecommendCommunityData (
    val communityId: String? = null,
    val doctorNum: Int? = null,
    val fansNum: Int? = null,
    val healthCommunityLogo: String? = null,
    val healthCommunityName: String? = null,
    val introduce: String? = null,
)
