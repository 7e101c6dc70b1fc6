/*
 * Holds one page of a paged list response and works out from the page's size whether another page
 * follows. The result is kept in nextPageNum.
 */
package com.brivonex.basenet.data

import java.util.ArrayList

/**
 * 列表数据返回体
 */
data class BaseListData<M>(
    var total: Long = 0,
    var totalPage: Long = 0,
    var pageSize: Long = 0,
    var pageNum: Long = 0,
    var rows: ArrayList<M>?,
    var list: ArrayList<M>?,
    var nextPageNum: Int = -1
) {
    /**
     * A page counts as full when list holds exactly pageSize items. For example, pageNum 3 with 20
     * of 20 items sets nextPageNum to 4. A short or null list leaves nextPageNum equal to pageNum.
     */
    fun hasNextByList(): Boolean {
        if (list != null && list!!.size.toLong() == pageSize) {
            nextPageNum = (pageNum + 1).toInt()
            return true
        }
        nextPageNum = pageNum.toInt()
        return false
    }
    /**
     * Same rule as hasNextByList, but checks rows instead of list.
     */
    fun hasNextByRows(): Boolean {
        if (rows != null && rows!!.size.toLong() == pageSize) {
            nextPageNum = (pageNum + 1).toInt()
            return true
        }
        nextPageNum = pageNum.toInt()
        return false
    }

    /**
     *  nextPageNum 为 -1 或 0 时表示没有下一页
     */
    fun hasNext(): Boolean {
        // Reads only the stored nextPageNum. It reflects the last hasNextBy call, or the default
        // -1 if neither has run.
        return nextPageNum < -1 || nextPageNum > 0
    }
}
