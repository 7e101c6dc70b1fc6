/*
 * Pages through drawable resource IDs, inflating one zoomable PhotoView page per ID and passing a
 * tap on any image to the callback given through setClickListener. instantiateItem returns each
 * page view as its own key, which isViewFromObject and destroyItem rely on.
 */
package com.brivonex.image.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.github.chrisbanes.photoview.PhotoView
import com.lanvalio.comm.event.clickDelay
import com.brivonex.image.R

class CheckResImgAdapter(private val resImgList: ArrayList<Int>) : PagerAdapter() {
    /**
     * setClickListener must be called before any image is tapped, because reading an unset
     * lateinit property throws.
     */
    private lateinit var mListener: () -> Unit

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView =
            LayoutInflater.from(container.context).inflate(R.layout.image_check_imge_item, null)
        val imageView = itemView.findViewById<PhotoView>(R.id.iv_img)
        if (position < resImgList.size) {
            imageView.setImageResource(resImgList[position])
        }

        clickDelay(imageView) {
            mListener()
        }

        container.addView(itemView)
        return itemView
    }

    override fun getCount(): Int = resImgList.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`


    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    fun setClickListener(listener: () -> Unit) {
        mListener = listener
    }
}
