/*
 * Generic reply envelope with a status code, optional message and optional payload.
 */
package com.brivonex.upgrade.data

data class AppUpgradeResponse<out T>(
        val code: Int, var message: String?, val data: T? = null
)
