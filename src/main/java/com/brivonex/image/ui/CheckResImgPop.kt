/*
 * Shows the same full-screen paging popup as the URL version, but for drawable resource IDs.
 * onViewCreated merges the single resImgId, if given, followed by resImgIdList into mResImgList.
 * It then binds a CheckResImgAdapter over that list and makes both image taps and the close view
 * dismiss the popup. On each page change it updates currentPos and the counter. Because the single
 * ID goes first, positions in resImgIdList shift by one when both are passed.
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
class CheckResImgPop(
    context: Context,
    private val resImgId: Int? = null,
    private val resImgIdList: ArrayList<Int>? = null,
    private var currentPos: Int = 0
) :
    BasePopupWindow(context) {
    /**
     * This is the combined source list owned by the popup. It is cleared and rebuilt each time
     * onViewCreated runs, and the adapter holds this same list instance.
     */
    private var mResImgList = arrayListOf<Int>()

    init {
        setContentView(R.layout.image_check_image_pop)
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        setOverlayStatusbar(true)
        setOverlayStatusbarMode(BasePopupFlag.OVERLAY_MASK or BasePopupFlag.OVERLAY_CONTENT)
        setOverlayNavigationBar(false)
        setBackgroundColor(ContextCompat.getColor(context, R.color.C_000000))
        setOutSideTouchable(true)

    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // With neither a single ID nor a non-empty list there is nothing to show, so dismissal is
        // requested.
        if (resImgId == null && (resImgIdList == null || resImgIdList.isEmpty())) {
            dismiss()
        }
        mResImgList.clear()
        // Example: resImgId = A and resImgIdList = [B, C] give [A, B, C], so currentPos 1 selects
        // B.
        if(resImgId != null) mResImgList.add(resImgId)
        if (resImgIdList != null && resImgIdList.isNotEmpty()) mResImgList.addAll(resImgIdList)
        val viewPager = contentView.findViewById<CheckImgViewPager>(R.id.vp_img)
        CheckResImgAdapter(mResImgList).apply {
            viewPager.adapter = this
            setClickListener {
                dismiss()
            }
        }
        clickDelay(contentView.findViewById<View>(R.id.iv_close)) {
            dismiss()
        }
        // A start position beyond the merged list is ignored, and the pager stays on page 0.
        if (currentPos < mResImgList.size) {
            viewPager.currentItem = currentPos
        }

        val countTipTv = contentView.findViewById<TextView>(R.id.tv_count_tip)
        // With the three-item example and currentPos 0, this reads "1 / 3".
        countTipTv.text = "${currentPos + 1} / ${mResImgList.size}"
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // 滚动状态改变, 0 = 闲置，1 = 拖动中，2= 释放滚动
            }

            override fun onPageSelected(position: Int) {
                currentPos = position
                countTipTv.text = "${currentPos + 1} / ${mResImgList.size}"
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
