/*
 * Holds five nullable strings describing a button; none has a default, so callers must supply all.
 */
package com.brivonex.web.data

data class Button(
    val action: String?,
    val callback: String?,
    val icon: String?,
    val title: String?,
    val imgName: String?
)
