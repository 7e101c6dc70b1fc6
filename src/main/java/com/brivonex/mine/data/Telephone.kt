/*
 * Value holder whose four nullable fields all default to null, so any field may be omitted.
 */
package com.brivonex.mine.data

data class Telephone(val isFree: Boolean? = null,
                     val isOpen: Boolean? = null,
                     val linkUrl: String? = null,
                     val price: Int? = null)
