/*
 * Compile-time string constants shared across the code as fixed key names.
 */
package com.lanvalio.comm

object AppConst {
    const val MAIN_ACTIVITY_TAB_TYPE = "main_activity_tab_type"
    const val TARGET_URL = "TARGET_URL"
    const val ROUTER_BUNDLE = "router_bundle"
}
