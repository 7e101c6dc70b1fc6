/*
 * Holds four nullable strings for one title entry; none has a default, so every construction
 * passes all four.
 */
package com.brivonex.web.data

data class TitleItem(
    val action: String?,
    val callback: String?,
    val icon: String?,
    val title: String?
)
