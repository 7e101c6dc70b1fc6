/*
 * Binds each HomeCommListData row to one reused layout that holds both a notice area and an
 * article card, choosing by viewType: 1 shows a login prompt, 2 shows a no-follows message, and
 * any other value hides the notice and fills the card through makeItemUI. Because holders are
 * recycled across rows, every branch sets the visibility of both containers, and the notice text
 * replaced for viewType 2 is kept in the view's tag so a later viewType 1 bind of the same holder
 * can put it back.
 */
package com.brivonex.home.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.noober.background.view.BLTextView
import com.lanvalio.comm.event.clickDelay
import com.lanvalio.comm.extand.gone
import com.lanvalio.comm.extand.visible
import com.lanvalio.comm.loader.displayImage
import com.brivonex.home.R
import com.brivonex.home.data.HomeCommListData
import com.brivonex.login_export.service.LoginService

class AttentionAdapter(layoutRes: Int, listData: ArrayList<HomeCommListData>) :
    BaseQuickAdapter<HomeCommListData, BaseViewHolder>(layoutRes, listData) {

    override fun convert(holder: BaseViewHolder, item: HomeCommListData) {
        val llAboutTip= holder.getView<LinearLayout>(R.id.ll_about_tip)
        val llItem = holder.getView<LinearLayout>(R.id.ll_item)
        when(item.viewType){
            1 -> {//未登录
                visible(llAboutTip)
                gone(llItem)
                val tvLogin= holder.getView<BLTextView>(R.id.tv_login)
                visible(tvLogin)
                // Restores the layout text kept by a viewType 2 bind of this holder.
                val tvContent= holder.getView<TextView>(R.id.tv_content)
                (tvContent.tag as? CharSequence)?.let { tvContent.text = it }
                // Looks up LoginService through ARouter on each tap, not once at bind time.
                tvLogin.clickDelay{
                    ARouter.getInstance().navigation(LoginService::class.java)!!.loginAndRegistration()
                }
            }
            2 -> {//无关注
                visible(llAboutTip)
                gone(llItem)
                // Hides the login button that a viewType 1 bind may have left visible on this
                // recycled holder.
                gone(holder.getView<BLTextView>(R.id.tv_login))
                val tvContent= holder.getView<TextView>(R.id.tv_content)
                // Saves the layout's own text only on the first viewType 2 bind of this holder, so
                // the message set next never overwrites the saved original on later binds.
                if (tvContent.tag == null) tvContent.tag = tvContent.text
                tvContent.text = "你还没有关注任何医生哦 看看下方的推荐吧～"
            }
            else -> {
                gone(llAboutTip)
                visible(llItem)
                //具体内容
                makeItemUI(holder,item)
            }
        }
    }

    private fun makeItemUI(
        helper: BaseViewHolder,
        item: HomeCommListData
    ) {
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_name, item.realName)
        helper.setText(R.id.tv_num, "${item.readNum}")
        val ivAuthor = helper.getView<ImageView>(R.id.iv_author)
        // Only an explicit true shows the badge; false and null both hide it, and the else branch
        // clears a badge left by an earlier row.
        if(item.isAuthenticated==true){
            visible(ivAuthor)
        }else{
            gone(ivAuthor)
        }
        val ivHead = helper.getView<ImageView>(R.id.iv_header)
        ivHead.displayImage(item.doctorHeadImg, R.mipmap.home_head_placeholder)

        val ivIcon = helper.getView<ImageView>(R.id.iv_icon)
        //封面图
        var pic = item.cover
        var holderIcon = R.mipmap.home_article_placeholder
        val imgs = item.contentImgList
        // An empty but non-null cover with content images uses the first image, so cover "" with
        // images [a, b] loads a. A null cover skips both branches and goes to displayImage
        // unchanged with the article placeholder.
        if (pic != null && pic.isEmpty() && !imgs.isNullOrEmpty()) {//无封面图使用正文图片
            pic = imgs[0]
        } else if (pic != null && pic.isEmpty()) {
            // Empty cover and no content images: POPULAR_SCIENCE and VIDEO only swap the
            // placeholder and leave pic empty, PATHOLOGICAL_ANALYSIS and DIARY swap in a fixed
            // default picture, and any other type keeps the empty cover with the article
            // placeholder.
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
