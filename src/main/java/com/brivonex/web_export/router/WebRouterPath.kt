/*
 * Route path strings for the shared web activity and fragment.
 */
package com.brivonex.web_export.router

object WebRouterPath {
    const val COMM_WEB_VIEW = "/ui/CommWebViewActivity"
    const val COMM_FRAGMENT_WEB_VIEW = "/web/CommWebFragment"
}
