/*
 * Holds a button's action, callback, icon, title and image name; every field is nullable.
 */
package com.brivonex.patient.web.data

data class Button(
    val action: String?,
    val callback: String?,
    val icon: String?,
    val title: String?,
    val imgName: String?
)
