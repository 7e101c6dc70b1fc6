/*
 * Shows the user's personal page and keeps it in step with login state on every resume. When the
 * login service has no token, refreshUIView writes zeros, a login prompt and a placeholder avatar,
 * and hides the tab strip and pager. When a token exists, it shows the user's name and avatar,
 * asks MineViewModel for personal stats through getData and writes the counts into the views.
 * initView resolves the login service and builds a one-tab pager whose navigator stays in sync
 * through FragmentContainerHelper, while initListener routes each tapped view to its own page.
 */
package com.brivonex.mine

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalio.comm.event.clickDelay
import com.lanvalio.comm.extand.gone
import com.lanvalio.comm.extand.visible
import com.lanvalio.comm.loader.displayImage
import com.lanvalio.comm.pageAdapter.FragmentLazyPagerAdapter
import com.lanvalio.comm.util.DensityUtil
import com.lanvalio.comm.viewbinding.BaseBindingTitleFragment
import com.lanvalio.comm.viewbinding.LazyFragment
import com.lanvalio.comm.widget.TextSizePagerTitleView
import com.brivonex.basenet.handleResponse
import com.brivonex.login_export.service.LoginService
import com.brivonex.mine.databinding.MineFragmentBinding
import com.brivonex.mine.net.MineViewModel
import com.brivonex.mine.ui.AttentionFragment
import com.brivonex.basenet.BaseBuildConfig
import com.brivonex.jump.JumpUtil
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.alibaba.android.arouter.facade.annotation.Route
import com.brivonex.mine_export.MineRouterPath

/**
 * 我的
 */
@Route(path = MineRouterPath.MINE_FRAGMENT)
class MineFragment : BaseBindingTitleFragment<MineFragmentBinding>() {
    /**
     * Shared with FragmentLazyPagerAdapter as its page list; getFragments clears and refills it,
     * so it must be filled before the adapter is built.
     */
    private val mFragments: MutableList<LazyFragment> = ArrayList()
    private lateinit var mAttentionFragment: AttentionFragment
    /**
     * Index of the selected page, written by both switchTab and the pager's page-change listener
     * so taps and swipes agree.
     */
    var mCurrentTab: Int = 0

    /**
     * Stays null until initViewModel runs; getData does nothing while it is null.
     */
    private var mViewModel: MineViewModel? = null

    private var mCommonNavigatorAdapter: CommonNavigatorAdapter? = null

    private lateinit var mFragmentContainerHelper: FragmentContainerHelper

    /**
     * Null until initView resolves it. Every use goes through a safe call, so a null service
     * yields a null token and the page is treated as logged out.
     */
    private var mLoginSer:LoginService?=null
    override fun initView() {
        // The title text is set but the bar is then hidden, so the layout's own header is what the
        // user sees.
        baseRootDelegate.titleBar?.let {
            it.setTitle("工作室")
            it.gone()
        }
        mLoginSer = ARouter.getInstance().navigation(LoginService::class.java)
        tabInit()

    }

    private fun tabInit() {
            val titleList = arrayListOf<String>(
                "关注",
            )

        getFragments()

        val adapter = FragmentLazyPagerAdapter(
            childFragmentManager,
            mFragments,
            titleList
        )
        mBinding.viewPager.adapter = adapter
        // With one title this keeps the single page alive instead of letting the pager destroy it.
        mBinding.viewPager.offscreenPageLimit = titleList.size
        val commonNavigator = CommonNavigator(context)
        mCommonNavigatorAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = TextSizePagerTitleView(context, 15, 17)
                // 10dp of horizontal padding on each side, converted to pixels for the current
                // screen density.
                simplePagerTitleView.setPadding(DensityUtil.dip2px(requireContext(), 10f), 0, DensityUtil.dip2px(requireContext(), 10f), 0)
                simplePagerTitleView.setNormalColor(getColors(R.color.C_666666));
                simplePagerTitleView.setSelectedColor(getColors(R.color.C_000000));
                // getCount returns titleList.size, so index is normally in range; otherwise the
                // title view is left without text.
                if (index < titleList.size) {
                    simplePagerTitleView.text = titleList[index]
                }
                // Tapping a title moves the pager, and the page-change listener below then updates
                // the navigator and mCurrentTab.
                simplePagerTitleView.setOnClickListener { mBinding.viewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws a fixed 44-wide bar; roundRadius is half of lineHeight, so
                // both ends are fully rounded.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = 10f
                indicator.roundRadius = 5f
                indicator.yOffset = 6f
                indicator.lineWidth = 44f
                indicator.setColors(getColors(R.color.C_423BB8))
                return indicator
            }
        }
        commonNavigator.adapter = mCommonNavigatorAdapter
        mBinding.tabLayout.navigator = commonNavigator
        mFragmentContainerHelper = FragmentContainerHelper(mBinding.tabLayout)
        // handlePageSelected animates the indicator over 300 ms with an overshoot tension of 2.0.
        mFragmentContainerHelper.setInterpolator(OvershootInterpolator(2.0f))
        mFragmentContainerHelper.setDuration(300)
        // Swipes reach the navigator only through this listener; without it the indicator would
        // stay on the old tab.
        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                mFragmentContainerHelper.handlePageSelected(position)
                mCurrentTab = position
            }
        })
        // Must come after mFragmentContainerHelper is assigned, because switchTab uses it straight
        // away.
        switchTab(0)
    }

    /**
     * Clearing first means a repeated call still leaves exactly one page in the list.
     */
    private fun getFragments() {
        mAttentionFragment = AttentionFragment.newInstance()
        mFragments.clear()
        mFragments.add(mAttentionFragment)
    }

    private fun switchTab(pos: Int) {
        mCurrentTab = pos
        // The helper is updated directly, so tab 0 is marked even if setting currentItem triggers
        // no page-change callback.
        mFragmentContainerHelper.handlePageSelected(mCurrentTab)
        mBinding.viewPager.currentItem = pos
    }

    override fun lazyInit() {

    }


    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(MineViewModel::class.java)
    }

    override fun initListener() {
        mBinding.tvUserName.clickDelay {
            // A null service or a null or empty token opens login and registration; any other
            // token opens the settings route, the same one ivSet uses.
            if (mLoginSer?.getToken().isNullOrEmpty()){
                mLoginSer?.loginAndRegistration()
            }else{
                ARouter.getInstance().build("/mine/SetActivity").navigation()
            }
        }
        // Each of the following handlers sends the same flag to JumpUtil and differs only in the
        // path it reads from BaseBuildConfig.
        mBinding.ivServer.clickDelay {
            JumpUtil.get().jumpTo(BaseBuildConfig.callCenterPath(), true)
        }
        mBinding.ivSet.clickDelay {
            ARouter.getInstance().build("/mine/SetActivity").navigation()
        }
        mBinding.ivMsg.clickDelay {
            JumpUtil.get().jumpTo(BaseBuildConfig.msgPath(), true)
        }
        mBinding.llCoupon.clickDelay {
            JumpUtil.get().jumpTo(BaseBuildConfig.couponPath(),true)
        }
        mBinding.llWallet.clickDelay {
            JumpUtil.get().jumpTo(BaseBuildConfig.healthFundPath(),true)
        }
        mBinding.llIntegral.clickDelay {
            JumpUtil.get().jumpTo(BaseBuildConfig.myPointAmount(),true)
        }
        mBinding.clMedicineBox.clickDelay {
            JumpUtil.get().jumpTo(BaseBuildConfig.myGoodsBoxPath(),true)
        }
        mBinding.clDoctor.clickDelay {
            JumpUtil.get().jumpTo(BaseBuildConfig.myDoctorPath(),true)
        }
        mBinding.clContent.clickDelay {
            JumpUtil.get().jumpTo(BaseBuildConfig.myFavoritePath(),true)
        }
        mBinding.clHealthyCommunity.clickDelay {
            JumpUtil.get().jumpTo(BaseBuildConfig.myCommunityPath(),true)
        }
        mBinding.llAllService.clickDelay {
            JumpUtil.get().jumpTo(BaseBuildConfig.allServicePath(),true)
        }
        mBinding.llConsult.clickDelay {
            JumpUtil.get().jumpTo(BaseBuildConfig.consultPath(),true)
        }
        mBinding.llMedicine.clickDelay {
            JumpUtil.get().jumpTo(BaseBuildConfig.prescriptionPath(),true)
        }
        mBinding.llOrder.clickDelay {
            JumpUtil.get().jumpTo(BaseBuildConfig.orderPath(),true)
        }
        mBinding.llAppointment.clickDelay {
            JumpUtil.get().jumpTo(BaseBuildConfig.appointmentPath(),true)
        }
        mBinding.llGeneReport.clickDelay {
            JumpUtil.get().jumpTo(BaseBuildConfig.geneReportPath(),true)
        }
        mBinding.clAward.clickDelay {
            JumpUtil.get().jumpTo(BaseBuildConfig.rewardColumnPath(),true)
        }
        mBinding.llActivity.clickDelay {
            JumpUtil.get().jumpTo(BaseBuildConfig.myActivityPath(),true)
        }
        mBinding.llInvoice.clickDelay {
            JumpUtil.get().jumpTo(BaseBuildConfig.myInvoicePath(),true)
        }
        mBinding.llShoppingCart.clickDelay {
            JumpUtil.get().jumpTo(BaseBuildConfig.shoppingCartPath(),true)
        }
    }

    private fun getData() {
        mViewModel?.let {
            // Observed with this fragment as the lifecycle owner. Only the second handler given to
            // handleResponse writes to views; the first does nothing.
            it.personalStat()?.observe(this) { response ->
                response.handleResponse({

                }, {
                    response.data?.let { item ->
                        mBinding.tvDiscountCoupon.text = item.userCouponCount
                        mBinding.tvWallet.text = item.userHealthCoinAmount
                        // Only the point amount goes through formatDecimal; the coupon count and
                        // coin amount are shown unchanged.
                        mBinding.tvIntegral.text = item.formatDecimal(item.userPointAmount)

                        // Each count gets its own unit suffix, in the same format refreshUIView
                        // uses for its zero values when logged out.
                        mBinding.tvJkNumber.text = "${item.userMyCommunityCount}个"
                        mBinding.tvYsNumber.text = "${item.userMyDoctorCount}位"
                        mBinding.tvNrNumber.text = "${item.userMyFavoriteCount}篇"
                        mBinding.tvYxNumber.text = "${item.userMyGoodsBoxCount}款"
                        mBinding.tvNumber.text = "已加购${item.userShoppingCardCount}件商品"
                    }

                })
            }
        }
    }

    private fun refreshUIView() {
        // Read before the token check; it is used only in the logged-in branch, where a null
        // result leaves the name empty and the avatar on its fallback image.
        val loginData = mLoginSer?.getLoginData()
        // The same token test as the name click handler, so what the page shows and what a tap
        // does always agree.
        if (mLoginSer?.getToken().isNullOrEmpty()) {
            mBinding.tvUserName.text = "登录/注册"
            mBinding.tvUserName.textSize=19f
            mBinding.ivHeader.displayImage(R.mipmap.comm_patient_holder)
            // These zeros overwrite figures left from a previous login so that nothing stale
            // remains after logout.
            mBinding.tvDiscountCoupon.text = "0"
            mBinding.tvIntegral.text = "0"
            mBinding.tvWallet.text = "0"

            mBinding.tvJkNumber.text = "0个"
            mBinding.tvYsNumber.text = "0位"
            mBinding.tvNrNumber.text = "0篇"
            mBinding.tvYxNumber.text = "0款"
            mBinding.tvNumber.text = "已加购0件商品"

            val spanString = SpannableStringBuilder()
            val greySpan = ForegroundColorSpan(getColors(R.color.C_999999))
            val pinkSpan = ForegroundColorSpan(getColors(R.color.C_FF9FC9))
            val content = "立赚700+"
            spanString.append(content)
            spanString.setSpan(greySpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // "立赚700+" has 6 chars: greySpan colours indices 0–2 ("立赚") and pinkSpan colours 2–6
            // ("700+"). Changing the text means changing these bounds, or setSpan throws when an
            // end passes the length.
            spanString.setSpan(pinkSpan, 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            mBinding.tvRecommendContent.text = spanString
            // The tabs are hidden when logged out because the pager's single page belongs to a
            // signed-in user.
            mBinding.tabLayout.gone()
            mBinding.viewPager.gone()
        } else {
            mBinding.tvUserName.text = loginData?.userName
            mBinding.tvUserName.textSize=16f
            // R.mipmap.mine_bg_head is passed to displayImage along with loginData?.avatar, which
            // may be null when there is no login data.
            mBinding.ivHeader.displayImage(loginData?.avatar, R.mipmap.mine_bg_head, false)
            // A new stats request is made on every resume while logged in, so the counts reflect
            // changes made on other pages.
            getData()
            mBinding.tabLayout.visible()
            mBinding.viewPager.visible()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a login or logout completed elsewhere shows up as soon as the
        // user returns.
        refreshUIView()
    }

    override fun supportNetLayout() = false

}
