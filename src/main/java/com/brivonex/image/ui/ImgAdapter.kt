/*
 * Binds UploadData items into a list of thumbnails with an optional delete icon, and opens a
 * full-size preview or an image picker on request. convert sizes and rounds each thumbnail from
 * the item's optional dp values. It then shows either the resource image or the URL, preferring
 * the resource. showBigImg uses the same URL and resource test to choose between opening
 * CheckImgPop on the single URL and starting PicturePick.
 */
package com.brivonex.image.ui

import android.Manifest
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.siyamed.shapeimageview.RoundedImageView
import com.lanvalio.comm.extand.gone
import com.lanvalio.comm.extand.visible
import com.lanvalio.comm.util.DensityUtil
import com.brivonex.image.R
import com.brivonex.image.data.UploadData
import com.brivonex.image.loader.displayImage
import com.brivonex.image.picture.PicturePick

/**
 * @description : 附件上传列表
 */
class ImgAdapter(layoutRes: Int, listData: MutableList<UploadData>) :
    BaseQuickAdapter<UploadData, BaseViewHolder>(layoutRes, listData) {
    private var mPermissionsRWC =
        arrayListOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
        )

    override fun convert(holder: BaseViewHolder, item: UploadData) {
        val imageView = holder.getView<RoundedImageView>(R.id.iv_img)
        val deleteImageView = holder.getView<ImageView>(R.id.iv_close)

        // 设置图片宽高
        item.imgWith?.let { w ->
            item.imgHeight?.let { h ->
                if (w > 0 && h > 0) {
                    // The size is applied only when both width and height are present and
                    // positive; otherwise the view keeps the size from its layout. New
                    // LinearLayout params replace the existing ones, which drops any margins set
                    // on iv_img in XML.
                    val width: Int = DensityUtil.dip2px(context, w)
                    val height: Int = DensityUtil.dip2px(context, h)
                    imageView.layoutParams = LinearLayout.LayoutParams(width, height)
                }
            }
        }
        // 圆角
        item.imgCorner?.let { corner ->
            if (corner > 0) {
                // A null or non-positive corner leaves the radius unchanged.
                imageView.setRadius(DensityUtil.dip2px(context, corner))
            }
        }

        // 设置图片
        val imgUrl = item.url
        // A resource ID takes precedence over a URL, since the URL is loaded only when imgResId is
        // null. For example, an item with both set shows the resource.
        if (item.imgResId == null && !imgUrl.isNullOrEmpty()) {
            imageView.displayImage(item.url)
        } else item.imgResId?.let { resId ->
            imageView.setImageResource(resId)
        }

        if (item.showDelete) {
            deleteImageView.visible()
        } else {
            deleteImageView.gone()
        }
    }

    /**
     * 展示大图
     */
    fun showBigImg(activity: FragmentActivity, entity: UploadData, needPickImg: Boolean = false) {
        val imgUrl = entity.url
        // An item with a URL and no resource ID opens a one-image preview at position 0.
        if (!imgUrl.isNullOrEmpty() && entity.imgResId == null) {
            CheckImgPop(activity, arrayListOf(imgUrl), 0).showPopupWindow()
        } else if (needPickImg && imgUrl.isNullOrEmpty() && entity.imgResId != null) {
            // Picking starts only when the caller asks for it and the item has a resource ID but
            // no URL.
            pickImage(activity)
        }
    }

    private fun pickImage(activity: FragmentActivity) {
        PicturePick.get().toSelectImage(activity, true, 1, false)
    }
}
