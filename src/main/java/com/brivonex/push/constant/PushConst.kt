/*
 * Holds a local notification title and the integer codes 1 to 6 that name push test actions.
 */
package com.brivonex.push.constant

object PushConst {
    const val LOCAL_NOTIFICATION_TITLE = "localtest"
    const val TEST_LOCAL_NOTIFICATION = 1
    const val TEST_NOTIFICATION = 2
    const val TEST_SET_TAG = 3
    const val TEST_DEL_TAG = 4
    const val TEST_SET_ACCOUNT = 5
    const val TEST_DEL_ACCOUNT = 6
}
