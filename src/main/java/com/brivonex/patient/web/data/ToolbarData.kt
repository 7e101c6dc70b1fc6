/*
 * Immutable pair of a button list and a title item for a toolbar.
 */
package com.brivonex.patient.web.data

data class ToolbarData(
    val buttons: List<Button>,
    val titleItem: TitleItem
)
