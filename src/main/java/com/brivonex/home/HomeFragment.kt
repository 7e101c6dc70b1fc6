/*
 * Builds the home screen: a banner, a wrapping grid of hot departments and a five-tab pager whose
 * title strip is drawn by a MagicIndicator navigator. Setup runs in initView (tabs, then the
 * department list), and initListener attaches clicks to the adapter that initView made, so it must
 * come after. Every onResume refetches banner and department data through HomeViewModel and feeds
 * the results into mBannerList and mDepartmentList, which the adapters hold directly. A
 * DialogChain built on attach is run once, on the first resume only.
 */
package com.brivonex.home

import com.brivonex.home_export.router.HomeRouterPath
import android.content.Context
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.lanvalio.comm.AppConfig
import com.lanvalio.comm.dialog.chain.DialogChain
import com.lanvalio.comm.event.clickDelay
import com.lanvalio.comm.extand.gone
import com.lanvalio.comm.extand.visible
import com.lanvalio.comm.pageAdapter.FragmentLazyPagerAdapter
import com.lanvalio.comm.util.DensityUtil
import com.lanvalio.comm.viewbinding.BaseBindingTitleFragment
import com.lanvalio.comm.viewbinding.LazyFragment
import com.lanvalio.comm.widget.TextSizePagerTitleView
import com.brivonex.basenet.handleResponse
import com.brivonex.home.adapter.DepartmentAdapter
import com.brivonex.home.data.BannerData
import com.brivonex.home.data.HotDepartmentData
import com.brivonex.home.databinding.HomeFragmentBinding
import com.brivonex.home.net.HomeViewModel
import com.brivonex.home.ui.AttentionFragment
import com.brivonex.home.ui.HomeAnalysisFragment
import com.brivonex.home.ui.HomeDiaryFragment
import com.brivonex.home.ui.PopularScienceFragment
import com.brivonex.home.ui.RecommendFragment
import com.brivonex.jump.JumpUtil
import com.brivonex.upgrade.ui.AppUpgradeDialog
import com.youth.banner.indicator.CircleIndicator
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 首页
 * 包含Banner、热门科室，以及关注、推荐、科普文章、病例分析、诊间日记五个Tab
 */
@Route(path = HomeRouterPath.HOME_FRAGMENT)
class HomeFragment : BaseBindingTitleFragment<HomeFragmentBinding>(){

    /**
     * Built in onAttach and run by onResume on the first resume, so it stays null if onResume
     * somehow comes before attach.
     */
    private var mDialogChain: DialogChain? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        createDialogChain()
    }

    private fun createDialogChain() {
        // Each attach builds a fresh chain, but mFirstIn is not reset, so a reattached instance
        // never runs the new chain.
        mDialogChain = DialogChain.create(1)
            .attach(this)
            .addInterceptor(AppUpgradeDialog.get())
            .build()
    }

    private var mViewModel: HomeViewModel? = null
    private var mCommonNavigatorAdapter: CommonNavigatorAdapter? = null
    private lateinit var mFragmentContainerHelper: FragmentContainerHelper
    private val mFragments = mutableListOf<LazyFragment>()

    private lateinit var mAttentionFragment: AttentionFragment
    private lateinit var mRecommendFragment: RecommendFragment
    private lateinit var mPopularScienceFragment: PopularScienceFragment
    private lateinit var mHomeAnalysisFragment: HomeAnalysisFragment
    private lateinit var mHomeDiaryFragment: HomeDiaryFragment

    /**
     * 当前选中的Tab位置
     */
    internal var mCurrentTab = 0

    /**
     * Left empty; loading happens in onResume instead, so data is fetched again on every return to
     * the page.
     */
    override fun lazyInit() {
    }

    private var mFirstIn = true
    override fun onResume() {
        super.onResume()
        // Gates the dialog chain to a single run per fragment instance, while the two fetches
        // below run on every resume.
        if (mFirstIn) {
            mFirstIn = false
            mDialogChain?.process()
        }
        getBannerData()
        getHomeDepartmentData()
    }

    override fun supportNetLayout(): Boolean = true

    override fun initView() {
        val titleBar = baseRootDelegate.titleBar
        titleBar?.apply {
            setTitle("工作室")
            // The title is set and then the bar is hidden, so the text has no visible effect while
            // it stays gone.
            gone()
        }
        tabInit()
        initDepartment()
    }

    internal var mDepartmentAdapter: DepartmentAdapter? = null
    /**
     * Reads mDepartmentList, which is declared further down; this is fine because property
     * initializers run at construction, long before initView.
     */
    private fun initDepartment(){
        mDepartmentAdapter = DepartmentAdapter(R.layout.home_department_item,mDepartmentList)

        val flexboxLayoutManager = FlexboxLayoutManager(context)
        // WRAP lets department chips flow onto new rows instead of squeezing into one line.
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        mBinding.hotRyList.layoutManager = flexboxLayoutManager

        mBinding.hotRyList.adapter = mDepartmentAdapter
    }

    private fun tabInit() {
        // Titles are matched to pages by index, so this order must match the add order in
        // getFragments.
        val titleList = arrayListOf("关注","推荐", "科普文章", "病例分析", "诊间日记")

        // Must run before the pager adapter is created, because the adapter is handed mFragments
        // as it stands.
        getFragments()

        val pagerAdapter = FragmentLazyPagerAdapter(childFragmentManager, mFragments, titleList)
        mBinding.viewPager.adapter = pagerAdapter
        // With five pages a limit of five keeps every other page alive, so switching tabs does not
        // recreate them.
        mBinding.viewPager.offscreenPageLimit = titleList.size

        val commonNavigator = CommonNavigator(context)
        mCommonNavigatorAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = titleList.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {

                //设置非选中tab文字颜色 的过渡

                val simplePagerTitleView =
                    TextSizePagerTitleView(
                        context,
                        textSizeNormal = 15,
                        textSizeSelect = 17
                    ).apply {
                        //设置内部padding 设置后记得额外减少父view的padding
                        setPadding(
                            DensityUtil.dip2px(requireContext(),10f),
                            0,
                            DensityUtil.dip2px(requireContext(),10f),
                            0
                        )
                       // 设置普通状态 的字体颜色
                       this.normalColor = getColors(R.color.C_666666)
                       //设置被选中的状态 的字体颜色
                       this.selectedColor = getColors(R.color.C_000000)

                        // Guards against the navigator asking for an index beyond the title list.
                        if (index < titleList.size) {
                            this.text = titleList[index]
                        }
                        setOnClickListener {
                            mBinding.viewPager.currentItem = index
                        }
                    }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // In MODE_EXACTLY the line uses the fixed lineWidth of 44 rather than the title
                // width; these sizes are raw values, not converted with DensityUtil like the
                // padding above.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = 10F
                indicator.roundRadius = 5F
                indicator.yOffset = 6F
                indicator.lineWidth = 44F
                indicator.setColors(getColors(R.color.C_423BB8))
                return indicator
            }
        }
        commonNavigator.adapter = mCommonNavigatorAdapter
        mBinding.tabLayout.navigator = commonNavigator
        // The helper drives the indicator's selection animation, using the overshoot interpolator
        // and 300 ms duration set below.
        mFragmentContainerHelper = FragmentContainerHelper(mBinding.tabLayout)
        //速度的加速度
        val interpolator = OvershootInterpolator(2.0f)
        mFragmentContainerHelper.setInterpolator(interpolator)
        mFragmentContainerHelper.setDuration(300)
        mBinding.viewPager.addOnPageChangeListener(
            TabInitPageChangeListener(
                mFragmentContainerHelper,
                this
            )
        )
        //默认选中推荐Tab
        switchTab(1)
    }

    /**
     * Creates new page instances on each call; clear() stops a repeat call from appending a second
     * set and breaking the title-to-page index match.
     */
    private fun getFragments() {
        mAttentionFragment = AttentionFragment.newInstance()
        mHomeAnalysisFragment = HomeAnalysisFragment.newInstance()
        mHomeDiaryFragment = HomeDiaryFragment.newInstance()
        mPopularScienceFragment = PopularScienceFragment.newInstance()
        mRecommendFragment = RecommendFragment.newInstance()

        mFragments.apply {
            clear()
            // Index 0 is Attention and 1 is Recommend, which is why tabInit calls switchTab(1).
            add(mAttentionFragment)
            add(mRecommendFragment)
            add(mPopularScienceFragment)
            add(mHomeAnalysisFragment)
            add(mHomeDiaryFragment)
        }
    }

    /**
     * Records the tab, tells the helper so the indicator moves, then moves the pager to the same
     * page.
     */
    private fun switchTab(position: Int) {
        mCurrentTab = position
        mFragmentContainerHelper.handlePageSelected(mCurrentTab)
        mBinding.viewPager.currentItem = position
    }

    internal val mBannerList = ArrayList<BannerData>()
    /**
     * Called on every successful banner fetch that returns items, so the indicator, listener and
     * adapter are set up again each time.
     */
    internal fun initBanner() {
        mBinding.banner.setIndicator(CircleIndicator(AppConfig.application))
        mBinding.banner.apply {
            addOnPageChangeListener(BannerPageChangeListener())
            // The adapter gets mBannerList itself, the list that getBannerData clears and refills.
            setAdapter(BannerPageAdapter(mBannerList))
            setOnBannerListener { data, position ->
                if (data is BannerData) {
                   var url = data.jumpUrl
                    //跳转
                    if(JumpUtil.get().canJump(url)){
                        JumpUtil.get().jumpTo(url)
                    }
                }
            }
        }
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
    }

    override fun initListener() {

        mBinding.tvSearch.clickDelay(tvSearchClick)

        mBinding.ivMsg.clickDelay(ivMsgClick)

        mBinding.llDoctor.clickDelay(llDoctorClick)

        mBinding.llCommunity.clickDelay(llCommunityClick)

        mBinding.llDepartment.clickDelay(llDepartmentClick)

        // Needs initDepartment to have run first; if the adapter is still null the listener is
        // silently skipped.
        mDepartmentAdapter?.setOnItemClickListener{adapter,view,position->
            var data = mDepartmentList[position]
            JumpUtil.get().jumpTo(data.jumpUrl)
        }
    }

    private fun getBannerData() {
        // Observes with the fragment as lifecycle owner, so updates stop when the fragment is
        // destroyed.
        mViewModel?.getHomeBannerData()?.observe(
            this
        ) {
            // The first callback dismisses the loading dialog and shows the content layout; the
            // second replaces the list and then shows or hides the banner.
            handleResponse(it, {
                dismissLoadingDialog()
                baseRootDelegate.showContent()
            }, {
                // Cleared before adding, so a null data field leaves an empty list and the banner
                // is hidden.
                mBannerList.clear()
                it.data?.let { data ->
                    mBannerList.addAll(data)
                }
                if(mBannerList.isNotEmpty()){
                    mBinding.banner.visible()
                    initBanner()
                }else{
                    mBinding.banner.gone()
                }
            }, {
                // The third callback hides the banner without touching mBannerList.
                mBinding.banner.gone()
            })
        }
    }

    internal val mDepartmentList = ArrayList<HotDepartmentData>()
    private fun getHomeDepartmentData(){
        mViewModel?.getHomeDepartmentData()?.observe(this){
            handleResponse(it, {
                dismissLoadingDialog()
                baseRootDelegate.showContent()
            }, homeDepartmentSuccess(this,it), homeDepartmentFailure(this))
        }
    }


}
