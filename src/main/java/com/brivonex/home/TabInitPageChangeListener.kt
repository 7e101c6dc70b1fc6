package com.brivonex.home

import androidx.viewpager.widget.ViewPager
import net.lucode.hackware.magicindicator.FragmentContainerHelper

/**
 * Keeps the tab bar in step with the pager: a page swiped to becomes the fragment's current tab
 * and moves the indicator through the helper.
 */
class TabInitPageChangeListener(
    private val helper: FragmentContainerHelper,
    private val fragment: HomeFragment
) : ViewPager.SimpleOnPageChangeListener() {

    /**
     * mCurrentTab is set before the helper moves the indicator, so it already holds the new tab.
     */
    override fun onPageSelected(position: Int) {
        fragment.mCurrentTab = position
        helper.handlePageSelected(position)
    }
}
