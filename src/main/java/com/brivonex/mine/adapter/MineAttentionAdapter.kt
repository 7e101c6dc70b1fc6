/*
 * Fills each followed-article row with title, author, read count, an avatar loaded with a head
 * placeholder, and a cover image. When the cover is an empty string, the article type picks either
 * another placeholder resource or a fixed default cover address. A null cover and unlisted types
 * keep the article placeholder.
 */
package com.brivonex.mine.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanvalio.comm.loader.displayImage
import com.brivonex.mine.R
import com.brivonex.mine.data.MineAttentionData

class MineAttentionAdapter(layoutRes : Int , listData :ArrayList<MineAttentionData>) : BaseQuickAdapter<MineAttentionData, BaseViewHolder>(layoutRes, listData) {

    override fun convert(holder: BaseViewHolder, item: MineAttentionData) {
        holder.setText(R.id.tv_title,item.title)
        holder.setText(R.id.tv_name,item.author)
        // If readNum is numeric, converting it to a string keeps setText from reading it as a
        // string resource id.
        holder.setText(R.id.tv_num,item.readNum.toString())
        holder.getView<ImageView>(R.id.iv_header).displayImage(item.avatar,R.mipmap.mine_head_placeholder)
        var cover = item.cover
        var placeholder = R.mipmap.mine_article_placeholder
        // an empty (not missing) cover falls back to a default image depending on the article type
        if (cover?.isEmpty() == true){
            // Example: an empty cover with type VIDEO stays empty, so only the popular-science
            // placeholder changes.
            if (item.articleType=="POPULAR_SCIENCE" ||item.articleType=="VIDEO"){
                placeholder = R.mipmap.mine_popular_science_icon
            }
            else if (item.articleType=="PATHOLOGICAL_ANALYSIS"){
                cover = "https://img.example/fimg/diseaseDefaultImgsNew.jpg"
            }
            else if (item.articleType == "DIARY"){
                cover = "https://img.example/fimg/DiaryCoverDefaultImgsNew.jpg"
            }
        }
        // The placeholder is passed on every call, since a cover that stays empty has no image of
        // its own.
        holder.getView<ImageView>(R.id.iv_icon).displayImage(cover,placeholder)
    }
}
