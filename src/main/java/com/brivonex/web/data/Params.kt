/*
 * Holds three nullable IDs that default to empty strings, and implements java.io.Serializable.
 */
package com.brivonex.web.data

data class Params(
    val articleId: String? = "",
    val comtyId: String? = "",
    val doctorId: String? = ""
) : java.io.Serializable
