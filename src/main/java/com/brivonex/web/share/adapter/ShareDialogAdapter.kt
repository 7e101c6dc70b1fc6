/*
 * Fills the cells of a share dialog with share-channel entries. Each cell's width comes from the
 * screen width, and each cell's label and icon come from the channel type. BaseQuickAdapter calls
 * convert once per item. convert reads the whole listData to work out the cell width, then picks
 * the label and icon in one when block.
 */
package com.brivonex.web.share.adapter

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanvalio.comm.AppConfig
import com.lanvalio.comm.loader.displayImage
import com.lanvalio.comm.util.DensityUtil
import com.brivonex.web.R
import com.brivonex.web.data.ShareData

class ShareDialogAdapter(layoutResId: Int, private val listData: ArrayList<ShareData>) :
    BaseQuickAdapter<ShareData, BaseViewHolder>(layoutResId, listData) {
    override fun convert(holder: BaseViewHolder, item: ShareData) {
        val layoutParams = holder.getView<ConstraintLayout>(R.id.cl_root).layoutParams
        // With one to five channels, the cells split the screen evenly: on a 1080 px screen, three
        // channels give 360 px each. With six or more, each cell gets a quarter of the width, 270
        // px.
        if ((listData?.size ?: 0) in 1..5) {
            layoutParams.width = DensityUtil.getScreenWidth(AppConfig.application) / (listData?.size ?: 0)
        } else {
            layoutParams.width = DensityUtil.getScreenWidth(AppConfig.application) / 4
        }
        // The changed params are assigned back so the view picks up the new width.
        holder.getView<ConstraintLayout>(R.id.cl_root).layoutParams = layoutParams
        // This text is replaced later by the label that the when block returns.
        holder.setText(R.id.tv_platform, item?.channelName)
        val iv_img = holder.getView<ImageView>(R.id.iv_img)
        // Each branch returns a label through apply, which yields its receiver string. The icon is
        // set inside apply as a side effect. An empty or null channelName falls back to the
        // branch's built-in label.
        val channelName=when (item?.channelType) {
            "WEI_BO" -> {
                (if (item!!.channelName.isNullOrEmpty()) "微博" else item!!.channelName).apply {
                    if (!item!!.channelIcon.isNullOrEmpty()) {
                        // A non-empty channelIcon is loaded through displayImage, with the bundled
                        // mipmap passed along. Otherwise the mipmap is set directly.
                        iv_img.displayImage(item!!.channelIcon, R.mipmap.common_share_wei_bo)
                    } else {
                        iv_img.setImageDrawable(
                            ContextCompat.getDrawable(
                                AppConfig.application, R.mipmap.common_share_wei_bo
                            )
                        )
                    }
                }
            }

            "COPY_LINK" -> {
                (if (item!!.channelName.isNullOrEmpty()) "复制链接" else item!!.channelName).apply {
                    if (!item!!.channelIcon.isNullOrEmpty()) {
                        iv_img.displayImage(item!!.channelIcon, R.mipmap.web_share_copy_link)
                    } else {
                        iv_img.setImageDrawable(
                            ContextCompat.getDrawable(
                                AppConfig.application, R.mipmap.web_share_copy_link
                            )
                        )
                    }
                }
            }

            "QR_CODE" -> {
                (if (item!!.channelName.isNullOrEmpty()) "分享二维码" else item!!.channelName).apply {
                    if (!item!!.channelIcon.isNullOrEmpty()) {
                        iv_img.displayImage(item!!.channelIcon, R.mipmap.common_share_qr_icon)
                    } else {
                        iv_img.setImageDrawable(
                            ContextCompat.getDrawable(
                                AppConfig.application, R.mipmap.common_share_qr_icon
                            )
                        )
                    }
                }
            }

            "WE_CHAT_CIRCLE" -> {
                (if (item!!.channelName.isNullOrEmpty()) "朋友圈" else item!!.channelName).apply {
                    if (!item!!.channelIcon.isNullOrEmpty()) {
                        iv_img.displayImage(item!!.channelIcon, R.mipmap.common_share_peng_you_quan)
                    } else {
                        iv_img.setImageDrawable(
                            ContextCompat.getDrawable(
                                AppConfig.application, R.mipmap.common_share_peng_you_quan
                            )
                        )
                    }
                }
            }

            "WE_CHAT" -> {
                (if (item!!.channelName.isNullOrEmpty()) "微信" else item!!.channelName).apply {
                    if (!item!!.channelIcon.isNullOrEmpty()) {
                        iv_img.displayImage(item!!.channelIcon, R.mipmap.common_share_wei_xin)
                    } else {
                        iv_img.setImageDrawable(
                            ContextCompat.getDrawable(
                                AppConfig.application, R.mipmap.common_share_wei_xin
                            )
                        )
                    }
                }
            }

            else -> {
                ""
            }
        }
        // An unrecognised channelType yields an empty label, and the icon is left as whatever the
        // view already held.
        holder.setText(R.id.tv_platform,channelName)
    }
}
