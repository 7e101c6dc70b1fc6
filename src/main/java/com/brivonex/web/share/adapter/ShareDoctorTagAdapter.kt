package com.brivonex.web.share.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivonex.web.R

/**
 * The doctor's tags on the doctor share poster, one text each.
 */
class ShareDoctorTagAdapter(layoutResId: Int, listData: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, listData) {
    /**
     * The item layout must hold a TextView with id tv_content; each tag's text goes there.
     */
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_content, item)
    }
}
