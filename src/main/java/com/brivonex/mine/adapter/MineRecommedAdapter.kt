/*
 * List adapter for recommended-article items that uses the given layout for each entry of the
 * supplied list.
 */
package com.brivonex.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivonex.mine.data.RecommendArticleData

class MineRecommedAdapter(layoutRes : Int , listData :ArrayList<RecommendArticleData>) : BaseQuickAdapter<RecommendArticleData, BaseViewHolder>(layoutRes, listData) {

    override fun convert(holder: BaseViewHolder, item: RecommendArticleData) {
    }


}
