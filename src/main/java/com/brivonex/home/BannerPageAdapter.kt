package com.brivonex.home

import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.lanvalio.comm.loader.displayImage
import com.brivonex.home.data.BannerData

/**
 * Shows each banner's picture; taps are handled by the banner's OnBannerListener.
 */
class BannerPageAdapter(list: List<BannerData>) : BannerImageAdapter<BannerData>(list) {

    /**
     * Only data decides the picture; position and size are not needed here.
     */
    override fun onBindView(holder: BannerImageHolder, data: BannerData, position: Int, size: Int) {
        holder.imageView.displayImage(data.pictureUrl, R.mipmap.home_banner_placeholder)
    }
}
