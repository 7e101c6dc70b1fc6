/*
 * The same four nullable fields as Outpatient, each defaulting to null.
 */
package com.brivonex.mine.data

data class Prescribe(
    val isFree: Boolean? = null,
    val isOpen: Boolean? = null,
    val linkUrl: String? = null,
    val price: Int? = null
)
