/*
 * Pager adapter that serves a fixed list of LazyFragment pages with a matching list of titles.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED, while the other
 * pages stay at STARTED.
 */
package com.lanvalio.comm.pageAdapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lanvalio.comm.viewbinding.LazyFragment

class FragmentLazyPagerAdapter(
    fragmentManager: FragmentManager,
    private val fragments: MutableList<LazyFragment>,
    private val titles: MutableList<String>
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {


    override fun getItem(position: Int): LazyFragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Titles are indexed by the same position as fragments, so there must be a title for every
     * fragment counted by getCount.
     */
    override fun getPageTitle(position: Int): String {
        return titles[position]
    }
}
