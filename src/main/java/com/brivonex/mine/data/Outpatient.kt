/*
 * Nullable free and open flags, a link URL and an integer price, all defaulting to null.
 */
package com.brivonex.mine.data

data class Outpatient(
    val isFree: Boolean? = null,
    val isOpen: Boolean? = null,
    val linkUrl: String? = null,
    val price: Int? = null
)
