/*
 * Bundles three nullable string ids, each defaulting to empty, as one Java-serializable value.
 */
package com.brivonex.patient.web.data

data class Params(
    val articleId: String? = "",
    val comtyId: String? = "",
    val doctorId: String? = ""
) : java.io.Serializable
