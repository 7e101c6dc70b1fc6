/*
 * Consultation settings: free and open flags, a link and a price, each nullable.
 */
package com.brivonex.mine.data

data class Consult(val isFree: Boolean? = null,
                   val isOpen: Boolean? = null,
                   val linkUrl: String? = null,
                   val price: Int? = null)
