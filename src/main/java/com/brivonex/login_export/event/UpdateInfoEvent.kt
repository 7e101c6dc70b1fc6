/*
 * Signals whether user info should be refreshed; false unless set.
 */
package com.brivonex.login_export.event

data class UpdateInfoEvent(
        var needUpdateInfo: Boolean = false
)
