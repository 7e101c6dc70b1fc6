/*
 * Pager adapter that builds one page per image url on demand. Each page is a layout whose
 * PhotoView loads its url and forwards taps to a single shared listener. setClickListener must be
 * called before any page is tapped, because the listener is lateinit and reading it unset throws.
 */
package com.brivonex.image.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.github.chrisbanes.photoview.PhotoView
import com.lanvalio.comm.event.clickDelay
import com.brivonex.image.R
import com.brivonex.image.loader.displayImageNoTrans

/**
 * Pages of the image preview: each url in a zoomable PhotoView, shown whole (not cropped).
 */
class CheckImgAdapter(private val imgList: ArrayList<String>) : PagerAdapter() {
    private lateinit var mListener: () -> Unit

    /**
     * Inflated with no parent; the view is then added to the container, and destroyItem removes it
     * again.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView =
            LayoutInflater.from(container.context).inflate(R.layout.image_check_imge_item, null)
        val imageView = itemView.findViewById<PhotoView>(R.id.iv_img)
        imageView.displayImageNoTrans(imgList[position])
        // A tap on the image runs the listener given to setClickListener.
        clickDelay(imageView) {
            mListener()
        }
        container.addView(itemView)
        // The page view itself is the key object: isViewFromObject compares against it and
        // destroyItem removes it.
        return itemView
    }

    /**
     * The count is read from the list on each call. After imgList changes, notifyDataSetChanged is
     * needed for the pager to follow.
     */
    override fun getCount(): Int = imgList.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Replaces the listener for every page, including pages already built, because their tap
     * handlers read the field at tap time.
     */
    fun setClickListener(listener: () -> Unit) {
        mListener = listener
    }
}
