/*
 * Contract for pages that can show a no-network layout inside a MultipleStateLayout.
 */
package com.lanvalio.comm.net

import com.lanvalio.comm.widget.MultipleStateLayout

interface RootInterface {
    /**
     * 是否支持无网页面
     */
    fun supportNetLayout(): Boolean

    /**
     * 设置无网页面内容
     */
    fun setNetState(stateLayout: MultipleStateLayout?)
}
