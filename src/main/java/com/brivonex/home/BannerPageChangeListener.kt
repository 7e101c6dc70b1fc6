package com.brivonex.home

import com.youth.banner.listener.OnPageChangeListener

/**
 * Page changes of the home banner; the banner moves its indicator itself, so nothing more is
 * needed here.
 */
class BannerPageChangeListener : OnPageChangeListener {

    /**
     * All three are required by the interface and do nothing.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
