/*
 * Fills each department row with its title and loads pictureUrl into iv_icon, showing the square
 * placeholder resource; the base adapter calls convert for each bound position of the list given
 * at construction.
 */
package com.brivonex.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanvalio.comm.loader.displayImage
import com.brivonex.home.R
import com.brivonex.home.data.HotDepartmentData

class DepartmentAdapter(layoutRes: Int, listData: ArrayList<HotDepartmentData>) :
    BaseQuickAdapter<HotDepartmentData, BaseViewHolder>(layoutRes, listData) {

    override fun convert(holder: BaseViewHolder, item: HotDepartmentData) {
        holder.setText(R.id.tv_title, item.title)
        val ivIcon = holder.getView<ImageView>(R.id.iv_icon)
        ivIcon.displayImage(item.pictureUrl, R.mipmap.img_pic_square)
    }
}
