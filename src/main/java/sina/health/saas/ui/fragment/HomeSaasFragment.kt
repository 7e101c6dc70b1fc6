/*
 * Builds the community home screen under one pull-to-refresh layout: a horizontal list of the
 * user's communities, a dismissible recommendation list, and a ViewPager of content tabs.
 * onViewCreated runs handleData to wire the click and refresh listeners, then setup to create the
 * presenter, configure the lists and build the tabs, then starts an auto-refresh. The
 * SaasContract.View2 callbacks fill new adapters or toggle the visibility of sections. The titles
 * and fragments lists are shared by the pager adapter, the page-change listener and the refresh
 * handlers, and currentTab picks which child fragment receives load-more. Views are looked up
 * through a per-view id cache that onDestroyView clears.
 */
package sina.health.saas.ui.fragment

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.taldania.health.commonlibrary.config.HealthConfig
import com.taldania.health.commonlibrary.model.saas.SaasModel
import com.taldania.health.commonlibrary.utils.event.EventBusEnabled
import com.taldania.health.commonlibrary.utils.event.EventMessage
import com.taldania.health.commonlibrary.widgets.DoctorTitleBar
import com.taldania.health.commonlibrary.widgets.EnhanceTabLayout
import com.taldania.health.commonlibrary.widgets.ScrollViewPager
import com.taldania.health.commonlibrary.widgets.decoration.ColorDividerDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.brivonex.doctor.sdk.net.okhttp.ErrorItem
import com.brivonex.doctor.sdk.utils.ListUtils
import com.brivonex.doctor.sdk.utils.StringUtils
import com.brivonex.doctor.sdk.utils.helper.LoadStatus
import com.brivonex.doctor.sdk.utils.helper.ToastHelper

import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import sina.health.saas.R
import sina.health.saas.presenter.SaasContract
import sina.health.saas.presenter.PresenterImpl
import sina.health.saas.api.data.SaasPostResult
import sina.health.saas.api.data.UserSaasListResult
import sina.health.saas.ui.BaseSaasFragment
import sina.health.saas.ui.adapter.RecommendSaasAdapter
import sina.health.saas.ui.adapter.UserHomeSaasAdapter

/**
 * Receives EventBus messages through onMessageEvent, which runs on the main thread.
 */
@EventBusEnabled
class HomeSaasFragment : BaseSaasFragment(), SaasContract.View2 {
    /**
     * Each adapter is recreated on every successful result and stays null until the first one
     * arrives.
     */
    private var userAdapter: UserHomeSaasAdapter? = null
    private var recommendAdapter: RecommendSaasAdapter? = null
    /**
     * Built in setup and notified by onPostSuccess after the tab lists are emptied.
     */
    private var pagerAdapter: FragmentPagerAdapter? = null
    /**
     * Assigned through setPresenter while setup constructs PresenterImpl, so any use before setup
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: SaasContract.ContractPresenter
    /**
     * Parallel lists in which titles[i] labels fragments[i]. They must be cleared and filled
     * together so getPageTitle and getItem stay in step.
     */
    private val titles = ArrayList<String>()
    private val fragments = ArrayList<HomeSaasContentFragment>()
    companion object {
        // Attaches an empty argument bundle; onCreate reads no keys from it.
        fun createInstance(): HomeSaasFragment {
            val fragment = HomeSaasFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created lazily on the first close tap and reused afterwards, so its option click listeners
     * are set only once.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Dims the host window to alpha 0.3, shows the popup over recommendLayout, and restores alpha
     * 1 when the popup is dismissed.
     */
    private fun showClosePopup() {
        if (popupWindow == null) {
            popupWindow = PopupWindow(mContext)
            val popupView = LayoutInflater.from(mContext).inflate(R.layout.saas_layout_home_close, null)
            popupWindow?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow?.isFocusable = true
            popupWindow?.setBackgroundDrawable(null)
            popupWindow?.contentView = popupView
            // Each option passes its own code to presenter.dislikeSaas ("0" for noPromptTv, "1"
            // for noInterestTv) and then closes the popup, which triggers the alpha restore.
            popupView.findViewById<TextView>(R.id.noPromptTv).setOnClickListener {
                presenter.dislikeSaas("0")
                popupWindow?.dismiss()
            }
            popupView.findViewById<TextView>(R.id.noInterestTv).setOnClickListener {
                presenter.dislikeSaas("1")
                popupWindow?.dismiss()
            }
        }
        // Set on every call, outside the null check. It reads activity only at dismiss time, so it
        // acts on the current window.
        popupWindow?.setOnDismissListener {
            val lp: WindowManager.LayoutParams? = activity?.window?.attributes
            lp?.alpha = 1f
            activity?.window?.attributes = lp

        }
        // The attributes are fetched, changed and written back because a change to the alpha field
        // takes effect only when the attributes are reassigned to the window.
        val lp: WindowManager.LayoutParams? = activity?.window?.attributes
        lp?.alpha = 0.3f
        activity?.window?.attributes = lp
        // With Gravity.RIGHT the offsets are measured from the window edge; the anchor view only
        // supplies the window token.
        popupWindow?.showAtLocation(getCachedView(R.id.recommendLayout) as RelativeLayout, Gravity.RIGHT, 100, -160)
    }


    override fun getPageName(): String {
        return "fragment_nav_saas"
    }

    override fun onError(errorItem: ErrorItem?) {
        handleError(errorItem)
    }

    /**
     * The !! makes a null presenter fail here with a NullPointerException instead of at its first
     * later use.
     */
    override fun setPresenter(presenter: SaasContract.ContractPresenter?) {
        this.presenter = presenter!!
    }

    /**
     * Empties the tab lists and notifies the pager adapter, but does not rebuild the tabs.
     */
    override fun onPostSuccess(result: SaasPostResult?) {
        titles.clear()
        fragments.clear()
        pagerAdapter?.notifyDataSetChanged()
    }


    /**
     * A null or empty result hides both the header and the list, the same state that setup sets
     * for a signed-out user.
     */
    override fun showUserSaas(result: UserSaasListResult?) {
        if (ListUtils.isValid(result) && ListUtils.isValid(result!!.result)) {
            userAdapter = UserHomeSaasAdapter(R.layout.saas_adapter_user_home_saas, result.result)
            (getCachedView(R.id.userSaasList) as RecyclerView).adapter = userAdapter
            userAdapter?.onItemClickListener = UserSaasClickListener
            (getCachedView(R.id.userSaasTopLayout) as RelativeLayout).visibility = View.VISIBLE
            (getCachedView(R.id.userSaasList) as RecyclerView).visibility = View.VISIBLE
        } else {
            (getCachedView(R.id.userSaasTopLayout) as RelativeLayout).visibility = View.GONE
            (getCachedView(R.id.userSaasList) as RecyclerView).visibility = View.GONE
        }

    }
    /**
     * Maps each view id to its view and survives until clearViewCache.
     */
    private var viewCache17: HashMap<Int, View?>? = null

    /**
     * Returns the cached view, or finds it under the fragment's view and caches it. With no view
     * yet it returns null and caches nothing. A null lookup result is stored but looked up again
     * on the next call, because the check is on null. Example: the first
     * getCachedView(R.id.mViewPager) calls findViewById, and later calls return the map entry.
     */
    override fun getCachedView(id: Int): View? {
        if (viewCache17 == null) {
            viewCache17 = HashMap()
        }
        var v = viewCache17?.get(id)
        val parentView = view
        if (null == v && parentView != null) {
            v = parentView.findViewById(id)
            viewCache17?.put(id, v)
        }
        return v
    }
    /**
     * Order matters: the presenter must exist before the loads, and both tab lists must be
     * complete before the pager adapter is attached, because the adapter reads them by index.
     */
    override fun setup() {
        // the presenter registers itself with this view through setPresenter
        PresenterImpl(this)

        val userManager = LinearLayoutManager(mContext)
        userManager.orientation = LinearLayoutManager.HORIZONTAL
        (getCachedView(R.id.userSaasList) as RecyclerView).layoutManager = userManager
        (getCachedView(R.id.recommendList) as RecyclerView).layoutManager = LinearLayoutManager(mContext)
        // Divider in colour common_c_efefef, inset by 14 on the left and right, between
        // recommendation rows.
        val dividerDecoration = ColorDividerDecoration(mContext, ContextCompat.getColor(mContext, R.color.common_c_efefef))
        dividerDecoration.setLeftOffset(14)
        dividerDecoration.setRightOffset(14)
        (getCachedView(R.id.recommendList) as RecyclerView).addItemDecoration(dividerDecoration)

        // Cleared first so that running setup again does not duplicate tabs.
        titles.clear()
        fragments.clear()
        val healthUser = HealthConfig.getInstance().healthUser
        // A non-empty token adds the attention tab first and loads both header lists. Otherwise
        // the user and recommendation sections are hidden and only the recommend tab exists.
        if (StringUtils.isNotEmpty(healthUser.token)) {
            titles.add(resources.getString(R.string.common_attention))
            fragments.add(HomeSaasContentFragment.newInstance(HomeSaasContentFragment.essenceType()))
            presenter.loadSaasList( pageType, 6, LoadStatus.DataReqType.INIT)
            presenter.loadUserSaas()
        } else {
            (getCachedView(R.id.userSaasTopLayout) as RelativeLayout).visibility = View.GONE
            (getCachedView(R.id.userSaasList) as RecyclerView).visibility = View.GONE
            (getCachedView(R.id.recommendAllLayout) as LinearLayout).visibility = View.GONE
        }
        // The recommend tab is always added, so fragments holds one or two entries.
        titles.add(resources.getString(R.string.common_recommend))
        fragments.add(HomeSaasContentFragment.newInstance(HomeSaasContentFragment.recommendType()))
        titles.forEach { (getCachedView(R.id.mTabLayout) as EnhanceTabLayout).addTab(it) }

        // Reads the shared lists live, so after onPostSuccess clears them and notifies, getCount
        // returns 0.
        pagerAdapter = object: FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment = fragments[position]

            override fun getCount(): Int = fragments.size

            override fun getPageTitle(position: Int): CharSequence? = titles[position]
        }

        (getCachedView(R.id.mTabLayout) as EnhanceTabLayout).setTabMode(TabLayout.MODE_SCROLLABLE)
        (getCachedView(R.id.mViewPager) as ScrollViewPager).adapter = pagerAdapter
        (getCachedView(R.id.mViewPager) as ScrollViewPager).offscreenPageLimit = 2
        (getCachedView(R.id.mViewPager) as ScrollViewPager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener((getCachedView(R.id.mTabLayout) as EnhanceTabLayout).tabLayout))
        (getCachedView(R.id.mViewPager) as ScrollViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Records the page for load-more routing and enables load-more only when the selected
            // child fragment reports more data.
            override fun onPageSelected(position: Int) {
                currentTab = position
                val fragment = fragments[position]
                if (ListUtils.isValid(fragment) && fragment.isHasMore)
                    (getCachedView(R.id.refreshLayout) as SmartRefreshLayout).setEnableLoadMore(true)
                else
                    (getCachedView(R.id.refreshLayout) as SmartRefreshLayout).setEnableLoadMore(false)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        (getCachedView(R.id.mTabLayout) as EnhanceTabLayout).setupWithViewPager((getCachedView(R.id.mViewPager) as ScrollViewPager))



    }

    /**
     * Index into fragments of the selected page. It starts at 0 and only onPageSelected changes
     * it, so clearing the lists leaves it unchanged.
     */
    private var currentTab: Int = 0


    /**
     * Shows the recommendation block only for a non-empty result. A tap on a row's child view
     * joins that community, and a tap on the whole row opens its link through
     * AllRecommendClickListener.
     */
    override fun showRecommend(result: UserSaasListResult?) {
        if (ListUtils.isValid(result) && ListUtils.isValid(result!!.result)) {
            (getCachedView(R.id.recommendAllLayout) as LinearLayout).visibility = View.VISIBLE
            recommendAdapter = RecommendSaasAdapter(R.layout.saas_adapter_home_recommend, result.result)
            (getCachedView(R.id.recommendList) as RecyclerView).adapter = recommendAdapter
            recommendAdapter?.setOnItemChildClickListener { adapter, view, position ->
                val model: SaasModel = adapter.data[position] as SaasModel
                presenter.joinCommunity(model.id, 0)
            }
            recommendAdapter?.onItemClickListener = AllRecommendClickListener
        } else {
            (getCachedView(R.id.recommendAllLayout) as LinearLayout).visibility = View.GONE
        }
    }

    /**
     * Always returns false, so this fragment never consumes a back press.
     */
    override fun handleBackPressed(): Boolean = false

    /**
     * Shows a toast, then repeats the two loads that setup makes for a signed-in user, so both the
     * user list and the recommendations are fetched again.
     */
    override fun onJoinSuccess() {
        ToastHelper.show(resources.getString(R.string.saas_community_join_success))
        presenter.loadSaasList( pageType, 6, LoadStatus.DataReqType.INIT)
        presenter.loadUserSaas()
    }

    /**
     * Wires the title bar, the header links, the close button and the refresh-layout listeners. It
     * runs before setup, but its lambdas touch presenter only when they are invoked.
     */
    override fun handleData(data: String) {
        (getCachedView(R.id.titleBar) as DoctorTitleBar).commonLeftIv.visibility = View.GONE
        (getCachedView(R.id.titleBar) as DoctorTitleBar).commonRightTv.visibility = View.GONE
        (getCachedView(R.id.titleBar) as DoctorTitleBar).commonRightTv.text = resources.getString(R.string.common_all)
        (getCachedView(R.id.titleBar) as DoctorTitleBar).commonRightTv.setOnClickListener(AllSaasClickListener)
        (getCachedView(R.id.userAllSaas) as TextView).setOnClickListener(UserCommunityClickListener)
        (getCachedView(R.id.closeRecommend) as ImageView).setOnClickListener { showClosePopup() }
        (getCachedView(R.id.refreshLayout) as SmartRefreshLayout).setOnLoadMoreListener { fragments.getOrNull(currentTab)?.loadMore() ?: (getCachedView(R.id.refreshLayout) as SmartRefreshLayout).finishLoadMore() }
        (getCachedView(R.id.refreshLayout) as SmartRefreshLayout).setOnRefreshListener {
            // Refresh reloads the header lists only for a signed-in user, then asks every child
            // tab to refresh. Load-more goes only to the current tab and finishes at once when
            // currentTab is out of range.
            val healthUser = HealthConfig.getInstance().healthUser
            if (StringUtils.isNotEmpty(healthUser.token)) {
                presenter.loadSaasList( pageType, 6, LoadStatus.DataReqType.INIT)
                presenter.loadUserSaas()
            }
            fragments.forEach { fragment ->
                fragment.refreshData()
            }
        }
    }

    /**
     * Only event type 8 is handled. It stops both spinners and decides load-more for the current
     * tab the same way onPageSelected does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: EventMessage<Any>?) {
        if (event == null) {
            return
        }
        when (event.type) {
            8 -> {
                (getCachedView(R.id.refreshLayout) as SmartRefreshLayout).finishRefresh()
                (getCachedView(R.id.refreshLayout) as SmartRefreshLayout).finishLoadMore()
                // Looks up fragments by currentTab; nothing is found once the list has been
                // cleared.
                val fragment = fragments.getOrNull(currentTab)
                if (fragment != null && ListUtils.isValid(fragment) && fragment.isHasMore)
                    (getCachedView(R.id.refreshLayout) as SmartRefreshLayout).setEnableLoadMore(true)
                else
                    (getCachedView(R.id.refreshLayout) as SmartRefreshLayout).setEnableLoadMore(false)
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The inflated root is kept in mRootView and returned, so getCachedView can search it
        // through the fragment's view property.
        mRootView = inflater.inflate(R.layout.saas_fragment_home_saas, container, false)
        return mRootView
    }

    override fun hideRecommend() {
        (getCachedView(R.id.recommendAllLayout) as LinearLayout).visibility = View.GONE
    }

    /**
     * Must run when the view is destroyed, or lookups after it is recreated would return views
     * from the old hierarchy.
     */
    override fun clearViewCache() {
        viewCache17?.clear()
    }

    /**
     * The refresh listener that autoRefresh relies on exists only because handleData runs first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleData("")
        setup()
        (getCachedView(R.id.refreshLayout) as SmartRefreshLayout?)?.autoRefresh()
    }

    /**
     * Detaches the presenter, then drops the cached views. The tab lists are rebuilt by setup the
     * next time the view is created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detach()
        clearViewCache()
    }
}
