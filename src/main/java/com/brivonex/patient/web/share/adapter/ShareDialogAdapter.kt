/*
 * Binds share-channel entries to the cells of a share dialog, giving each cell an equal slice of
 * the screen width and choosing its icon and label from the entry's channel type. Each known type
 * shows the server-provided icon and name when present, and falls back to a bundled image and a
 * fixed label otherwise. Unknown types, and null items, only get an empty label.
 */
package com.brivonex.patient.web.share.adapter

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanvalio.comm.AppConfig
import com.lanvalio.comm.loader.displayImage
import com.lanvalio.comm.util.DensityUtil
import com.brivonex.patient.R
import com.brivonex.patient.web.data.ShareData

class ShareDialogAdapter(layoutResId: Int, val listData: ArrayList<ShareData>) : BaseQuickAdapter<ShareData, BaseViewHolder>(layoutResId, listData) {
    override fun convert(holder: BaseViewHolder, item: ShareData?) {
        val mCl = holder.getView<ConstraintLayout>(R.id.cl_root)
        val mParams = mCl.layoutParams
        // With one to five entries each cell gets an equal share: a 1080 px wide screen with 3
        // entries gives 360 px. With more than five entries the width is a quarter, 270 px. The
        // range check also keeps a size of zero out of the division.
        if (listData.size in 1..5) {
            mParams.width = DensityUtil.getScreenWidth(AppConfig.application)/listData.size
        } else {
            mParams.width = DensityUtil.getScreenWidth(AppConfig.application)/4
        }

        // Reassigning layoutParams makes the view request a new layout, so the width change takes
        // effect; changing the object alone does not do that.
        mCl.layoutParams = mParams
        // This is the default label; the branches below overwrite it and the else branch clears
        // it.
        holder.setText(R.id.tv_platform, item?.channelName)
        val mIvImg = holder.getView<ImageView>(R.id.iv_img)
        // A null item falls to the else branch, and inside the named branches the smart cast makes
        // item non-null.
        when(item?.channelType) {
            "WEI_BO" -> {
                val mName = item.channelName ?: ""
                // A null or empty icon URL shows the bundled drawable directly. Otherwise
                // displayImage loads the URL and also receives the same bundled drawable.
                if (item.channelIcon.isNullOrEmpty()) mIvImg.setImageDrawable(ContextCompat.getDrawable(AppConfig.application, R.mipmap.common_share_wei_bo))
                else mIvImg.displayImage(item.channelIcon, R.mipmap.common_share_wei_bo)
                // A null or empty channelName falls back to this channel's fixed label, and every
                // other branch repeats this pattern with its own image and label.
                holder.setText(R.id.tv_platform, if (mName.isEmpty()) "微博" else mName)
            }
            "WE_CHAT_CIRCLE" -> {
                val mName = item.channelName ?: ""
                if (item.channelIcon.isNullOrEmpty()) mIvImg.setImageDrawable(ContextCompat.getDrawable(AppConfig.application, R.mipmap.common_share_peng_you_quan))
                else mIvImg.displayImage(item.channelIcon, R.mipmap.common_share_peng_you_quan)
                holder.setText(R.id.tv_platform, if (mName.isEmpty()) "朋友圈" else mName)
            }
            "WE_CHAT" -> {
                val mName = item.channelName ?: ""
                if (item.channelIcon.isNullOrEmpty()) mIvImg.setImageDrawable(ContextCompat.getDrawable(AppConfig.application, R.mipmap.common_share_wei_xin))
                else mIvImg.displayImage(item.channelIcon, R.mipmap.common_share_wei_xin)
                holder.setText(R.id.tv_platform, if (mName.isEmpty()) "微信" else mName)
            }
            "COPY_LINK" -> {
                val mName = item.channelName ?: ""
                if (item.channelIcon.isNullOrEmpty()) mIvImg.setImageDrawable(ContextCompat.getDrawable(AppConfig.application, R.mipmap.common_share_copy_link))
                else mIvImg.displayImage(item.channelIcon, R.mipmap.common_share_copy_link)
                holder.setText(R.id.tv_platform, if (mName.isEmpty()) "复制链接" else mName)

            }
            "QR_CODE" -> {
                val mName = item.channelName ?: ""
                if (item.channelIcon.isNullOrEmpty()) mIvImg.setImageDrawable(ContextCompat.getDrawable(AppConfig.application, R.mipmap.common_share_qr_icon))
                else mIvImg.displayImage(item.channelIcon, R.mipmap.common_share_qr_icon)
                holder.setText(R.id.tv_platform, if (mName.isEmpty()) "分享二维码" else mName)
            }
            else -> holder.setText(R.id.tv_platform, "")
        }
    }


}
