/*
 * Pairs a non-null list of Button with one non-null TitleItem, and neither field has a default.
 */
package com.brivonex.web.data

data class ToolbarData(
    val buttons: List<Button>,
    val titleItem: TitleItem
)
