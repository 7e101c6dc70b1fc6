/*
 * Shared mutable state that BigToast reads and writes to suppress repeated toasts with identical
 * text.
 */
package com.lanvalio.comm.toast

/**
 * 描述:相同Toast的防止重复提示
 *
 */

object SameToastDelay {
    /**
     * 相同toast的过滤时间
     */
    var SPACE_TIME: Long = 3000
    /**
     * 上次显示的时间
     */
    var lastClickTime: Long = 0
    /**
     * Toast内容
     */
    var toastContent: String? = null
    var hash = 0
}
