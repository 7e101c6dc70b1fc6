/*
 * Shows a full-screen popup that pages through a list of image URLs, starting at currentPos. The
 * init block sets up the window, and BasePopupWindow then calls onViewCreated with the inflated
 * layout. There, a CheckImgAdapter is bound to the pager, and both the adapter's tap callback and
 * the close view dismiss the popup. A page listener keeps currentPos and the counter text in step
 * with the page on screen.
 */
package com.brivonex.image.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.lanvalio.comm.event.clickDelay
import com.brivonex.image.R
import razerdp.basepopup.BasePopupFlag
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import razerdp.util.animation.TranslationConfig

/**
 * 描述 : 图片预览
 */
class CheckImgPop(context: Context, private val imgList: ArrayList<String>, private var currentPos: Int = 0) :
    BasePopupWindow(context) {

    init {
        setContentView(R.layout.image_check_image_pop)
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        // The window is drawn over the status bar, with both the mask and the content extending
        // beneath it, but it stops above the navigation bar.
        setOverlayStatusbar(true)
        setOverlayStatusbarMode(BasePopupFlag.OVERLAY_MASK or BasePopupFlag.OVERLAY_CONTENT)
        setOverlayNavigationBar(false)
        setBackgroundColor(ContextCompat.getColor(context, R.color.C_FF0000))
        setOutSideTouchable(true)

    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        val viewPager = contentView.findViewById<CheckImgViewPager>(R.id.vp_img)
        CheckImgAdapter(imgList).apply {
            viewPager.adapter = this
            setClickListener {
                dismiss()
            }
        }
        clickDelay(contentView.findViewById<View>(R.id.iv_close)) {
            dismiss()
        }
        // A start position outside the list is ignored, so the pager stays on its first page.
        if (currentPos < imgList.size) {
            viewPager.currentItem = currentPos
        }

        val countTipTv = contentView.findViewById<TextView>(R.id.tv_count_tip)
        // The counter is 1-based: currentPos 0 with three URLs reads "1 / 3".
        countTipTv.text = "${currentPos + 1} / ${imgList.size}"
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // 滚动状态改变, 0 = 闲置，1 = 拖动中，2= 释放滚动
            }

            override fun onPageSelected(position: Int) {
                // currentPos is rewritten on every selected page, so it tracks the page the user
                // swiped to.
                currentPos = position
                countTipTv.text = "${currentPos + 1} / ${imgList.size}"
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {// 滚动过程中会一直调用
            }
        })
    }

    /**
     * The popup slides in from the bottom when shown and scales toward the centre when dismissed.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig.CENTER).toDismiss()
    }

}
