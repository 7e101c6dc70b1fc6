/*
 * These Robolectric tests drive the Home tab end to end against TestBackend. openHome walks the
 * first-launch path (splash, consent dialog, MainActivity) and waits until banners and departments
 * have loaded. page selects a pager tab and returns its fragment, items reads a tab's data list by
 * reflection, list finds the tab's RecyclerView, and openedUrl reads the address carried by the
 * last activity MainActivity started. TestBackend.settle waits until its condition holds, so each
 * assertion follows the settle that makes it deterministic. The fixed counts asserted (3 banners,
 * 4 departments, pages of 10 then 4 more) are what TestBackend serves.
 */
package com.brivonex.home

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.brivonex.home.data.HomeCommListData
import com.brivonex.login.logIn
import com.brivonex.login.loginService
import com.brivonex.login.ui.LoginActivity
import com.brivonex.sinahealth.app.MainActivity
import com.brivonex.sinahealth.app.SplashActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.taldania.health.AppTest
import com.taldania.health.TestBackend
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

class HomeFragmentTest : AppTest() {

    /**
     * Set by openHome and read by openedUrl, so openedUrl only works after openHome.
     */
    private lateinit var main: MainActivity

    /** Starts the app as a new user does (launcher, consent accepted) and returns its Home tab once loaded. */
    private fun openHome(): HomeFragment {
        TestBackend.server.setLatestVersion("2.2.9", "2.0.0", 1) // nothing newer: no upgrade dialog over Home
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Accepting the consent dialog is what lets the splash go on to MainActivity;
        // startedFrom(splash) then supplies the intent it started.
        ShadowDialog.getLatestDialog().findViewById<View>(com.brivonex.sinahealth.R.id.tv_sure).performClick()
        main = Robolectric.buildActivity(MainActivity::class.java, TestBackend.startedFrom(splash)).setup().get()
        // first throws NoSuchElementException if MainActivity has no HomeFragment attached.
        val home = main.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
        TestBackend.settle({ home.mBannerList.isNotEmpty() && home.mDepartmentList.isNotEmpty() })
        return home
    }

    /** The tab at [index] of the pager, selected. */
    private fun page(home: HomeFragment, index: Int): Fragment {
        val pager = home.requireView().findViewById<ViewPager>(R.id.view_pager)
        pager.currentItem = index
        return (pager.adapter as FragmentPagerAdapter).getItem(index)
    }

    @Suppress("UNCHECKED_CAST")
    private fun items(tab: Fragment) = tab.javaClass.getMethod("getMListData").invoke(tab) as List<HomeCommListData>

    private fun list(tab: Fragment) = tab.requireView().findViewById<RecyclerView>(R.id.ry_list)

    private fun openedUrl(): String =
        TestBackend.startedFrom(main).getBundleExtra("router_bundle")!!.getString("h5_url")!!

    @Test
    fun homeShowsBannerDepartmentsAndFeedsThatPageOn() {
        val home = openHome()
        assertEquals(3, home.requireView().findViewById<Banner<*, *>>(R.id.banner).realCount)
        assertEquals(4, home.requireView().findViewById<RecyclerView>(R.id.hot_ry_list).adapter!!.itemCount)

        // Recommended is selected, shows its first page, loads more, refreshes back to page one
        assertEquals(1, home.requireView().findViewById<ViewPager>(R.id.view_pager).currentItem)
        val recommended = page(home, 1)
        TestBackend.settle({ items(recommended).isNotEmpty() })
        // A page holds 10 items; after load more, 14 means the second page added 4.
        assertEquals(10, list(recommended).adapter!!.itemCount)
        val refresh = recommended.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refresh.autoLoadMore()
        TestBackend.settle({ items(recommended).size > 10 })
        assertEquals(14, list(recommended).adapter!!.itemCount)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the load-more footer springs back
        refresh.autoRefresh()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the header pulls down, then the refresh starts
        // Refreshing replaces the list instead of appending to it, so it shrinks from 14 back to
        // 10.
        TestBackend.settle({ items(recommended).size == 10 })
        assertEquals(10, items(recommended).size)

        // the typed tabs each show their own kind of article
        for ((index, type) in listOf(2 to "POPULAR_SCIENCE", 3 to "PATHOLOGICAL_ANALYSIS", 4 to "DIARY")) {
            val tab = page(home, index)
            TestBackend.settle({ items(tab).isNotEmpty() })
            assertTrue(type, items(tab).isNotEmpty() && items(tab).all { it.type == type })
        }
    }

    @Test
    fun articlesBannerDepartmentsAndShortcutsOpenTheirPages() {
        val home = openHome()
        val recommended = page(home, 1)
        // A view holder exists only once the RecyclerView has bound that row, so the click waits
        // for it.
        TestBackend.settle({ list(recommended).findViewHolderForAdapterPosition(0) != null })
        list(recommended).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(items(recommended)[0].linkUrl, openedUrl())

        home.requireView().findViewById<RecyclerView>(R.id.hot_ry_list).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(home.mDepartmentList[1].jumpUrl, openedUrl())

        val banner = home.requireView().findViewById<Banner<*, *>>(R.id.banner)
        (banner.viewPager2.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(banner.currentItem)!!.itemView.performClick()
        assertEquals(home.mBannerList[0].jumpUrl, openedUrl())

        // Shortcut addresses are relative to the server's baseUrl; for example, the department
        // shortcut opens baseUrl followed by zt/departs.
        val base = TestBackend.server.baseUrl()
        for ((id, url) in listOf(R.id.tv_search to "iw/search?source=iw", R.id.ll_doctor to "iw/zmy",
                R.id.ll_community to "iw/zsq", R.id.ll_department to "zt/departs")) {
            home.requireView().findViewById<View>(id).performClick()
            assertEquals(base + url, openedUrl())
        }
    }

    @Test
    fun followingFallsBackToRecommendedWithTheLoginRowUntilLoggedIn() {
        val home = openHome()
        val following = page(home, 0)
        TestBackend.settle({ list(following).findViewHolderForAdapterPosition(0) != null })
        // viewType 1 is the login prompt row, and 11 items are that row plus the 10 items of
        // Recommended's first page.
        assertEquals(1, items(following)[0].viewType)
        assertEquals(11, list(following).adapter!!.itemCount) // the login row over Recommended's first page
        list(following).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_login).performClick()
        assertEquals(LoginActivity::class.java.name, TestBackend.startedFrom(main).component!!.className)
        home.requireView().findViewById<View>(R.id.iv_msg).performClick() // messages ask for login too
        assertEquals(LoginActivity::class.java.name, TestBackend.startedFrom(main).component!!.className)

        // logging in reloads it: nobody followed yet, so Recommended under the "no follows" row
        logIn("13800000001")
        // viewType 2 is the row shown to a logged-in user who follows nobody.
        TestBackend.settle({ items(following)[0].viewType == 2 })
        assertEquals(2, items(following)[0].viewType)
        assertEquals(11, list(following).adapter!!.itemCount)
        // its next page is Recommended's next page
        following.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoLoadMore()
        TestBackend.settle({ items(following).size > 11 })
        // 15 is the row plus 10 plus 4, matching Recommended's second page.
        assertEquals(15, list(following).adapter!!.itemCount)

        // logging out puts the login row back in the same row view
        loginService.loginOut()
        // Waits for both the data change and the rebound row, so the assertions below read the
        // refreshed row view.
        TestBackend.settle({ items(following)[0].viewType == 1 && list(following).findViewHolderForAdapterPosition(0) != null })
        val row = list(following).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.tv_login).visibility)
        assertEquals(main.getString(R.string.home_login_tip), row.findViewById<TextView>(R.id.tv_content).text.toString())
    }
}
