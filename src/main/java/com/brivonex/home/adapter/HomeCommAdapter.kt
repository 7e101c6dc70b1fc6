/*
 * Binds each HomeCommListData row to an article card with title, author name, read count, an
 * authentication badge, the author's head image and a cover picture. The cover comes from the
 * item's own cover, else its first content image, else a type-based default. This binding matches
 * the card part of AttentionAdapter but has no notice rows or viewType handling, so both classes
 * need the same cover rules changed to stay alike.
 */
package com.brivonex.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanvalio.comm.extand.gone
import com.lanvalio.comm.extand.visible
import com.lanvalio.comm.loader.displayImage
import com.brivonex.home.R
import com.brivonex.home.data.HomeCommListData

class HomeCommAdapter(layoutRes: Int, listData: ArrayList<HomeCommListData>) :
    BaseQuickAdapter<HomeCommListData, BaseViewHolder>(layoutRes, listData) {

    override fun convert(holder: BaseViewHolder, item: HomeCommListData) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_name, item.realName)
        holder.setText(R.id.tv_num, "${item.readNum}")
        val ivAuthor = holder.getView<ImageView>(R.id.iv_author)
        // Both branches are set because a recycled holder keeps the previous row's visibility;
        // only isAuthenticated == true shows the badge.
        if(item.isAuthenticated==true){
            visible(ivAuthor)
        }else{
            gone(ivAuthor)
        }
        val ivHead = holder.getView<ImageView>(R.id.iv_header)
        ivHead.displayImage(item.doctorHeadImg, R.mipmap.home_head_placeholder)

        val ivIcon = holder.getView<ImageView>(R.id.iv_icon)
        //封面图
        var pic = item.cover
        var holderIcon = R.mipmap.home_article_placeholder
        val imgs = item.contentImgList
        // An empty, non-null cover falls back to the first content image, otherwise to a
        // type-based default; a null cover is passed through unchanged.
        if (pic != null && pic.isEmpty() && !imgs.isNullOrEmpty()) {//无封面图使用正文图片
            pic = imgs[0]
        } else if (pic != null && pic.isEmpty()) {
            if (item.type == "POPULAR_SCIENCE") {//科普
                holderIcon = R.mipmap.home_popular_science_icon
            } else if (item.type == "VIDEO") {//视频
                holderIcon = R.mipmap.home_popular_science_icon
            } else if (item.type == "PATHOLOGICAL_ANALYSIS") {//病理
                pic = "https://pic.sample-cdn.example/fimg/diseaseDefaultImgsNew.jpg"
            } else if (item.type == "DIARY") {
                pic = "https://pic.sample-cdn.example/fimg/DiaryCoverDefaultImgsNew.jpg"
            }
        }
        ivIcon.displayImage(
            pic, holderIcon
        )
    }
}
