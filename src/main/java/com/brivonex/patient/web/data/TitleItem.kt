/*
 * Immutable holder of four nullable strings, all required since none has a default.
 */
package com.brivonex.patient.web.data

data class TitleItem(
    val action: String?,
    val callback: String?,
    val icon: String?,
    val title: String?
)
