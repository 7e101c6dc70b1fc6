/*
 * Shares a mutable title and screen URL, and returns a new empty attribute map on every call.
 */
package com.brivonex.statistics

import java.util.HashMap

/**
 * 页面统计
 */
object StatisticsUtil {

    var title = ""
    var screenUrl = ""

    /**获取页面事件属性*/
    fun getMap(): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        return map
    }
}
