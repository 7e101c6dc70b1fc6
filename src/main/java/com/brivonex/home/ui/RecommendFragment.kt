/*
 * Shows a paged, pull-to-refresh list of "RECOMMEND" items and opens an item's link when it is
 * tapped. The view model is created in initViewModel, and lazyInit requests page mPageNumber for
 * the current user id. The reply updates mListData, the next page and the refresh layout's header
 * and footer, then redraws the adapter. Refresh restarts from page 1, and load-more continues from
 * the page that the previous reply stored.
 */
package com.brivonex.home.ui

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalio.comm.extand.gone
import com.lanvalio.comm.viewbinding.BaseBindingTitleFragment
import com.brivonex.basenet.handleResponse
import com.brivonex.home.R
import com.brivonex.home.adapter.HomeCommAdapter
import com.brivonex.home.data.HomeCommListData
import com.brivonex.home.databinding.HomeCommListItemBinding
import com.brivonex.home.net.HomeViewModel
import com.brivonex.jump.JumpUtil
import com.brivonex.login_export.service.LoginService

/**
 * Paged list of recommended home items.
 */
class RecommendFragment : BaseBindingTitleFragment<HomeCommListItemBinding>() {
    private var mViewModel: HomeViewModel? = null
    val mListData = ArrayList<HomeCommListData>()
    /**
     * Created in initView and read by initListener, so initView has to run first or this access
     * throws.
     */
    lateinit var mListAdapter: HomeCommAdapter
    var mPageNumber = 1

    override fun lazyInit() {
        // The user id is fetched again on every load, including refreshes and load-more.
        val loginService = ARouter.getInstance().navigation(LoginService::class.java)
        mViewModel?.getHomeListData("RECOMMEND", mPageNumber, loginService.getUserId())
            ?.observe(this) {
                handleResponse(it, {
                    mBinding.refreshLayout.finishRefresh()
                    baseRootDelegate.showContent()
                }, {
                    it.data?.apply {
                        // The page is read before mPageNumber is moved on below, so only a first-page
                        // result clears the old items.
                        if (mPageNumber == 1) {
                            mListData.clear()
                        }
                        // Leaves the footer able to load more, or marks that the server reported
                        // no further pages.
                        if (hasNextByList()) {
                            mBinding.refreshLayout.finishLoadMore()
                        } else {
                            mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                        }
                        mPageNumber = nextPageNum
                        list?.let { data ->
                            mListData.addAll(data)
                        }
                        // Checked after the append, so a later page with no items keeps the
                        // earlier ones visible.
                        if (mListData.isEmpty()) {
                            baseRootDelegate.showEmpty()
                        }
                        mListAdapter.notifyDataSetChanged()
                    }
                }, {
                    // Both are ended as failed because the request may have come from either a
                    // refresh or a load-more.
                    mBinding.refreshLayout.finishRefresh(false)
                    mBinding.refreshLayout.finishLoadMore(false)
                })
            }
    }

    override fun initView() {
        baseRootDelegate.titleBar?.gone()
        mListAdapter = HomeCommAdapter(R.layout.home_list_item, mListData)
        mBinding.ryList.adapter = mListAdapter
    }

    override fun supportNetLayout(): Boolean {
        return true
    }
    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
    }
    override fun initListener() {
        mBinding.refreshLayout.setOnRefreshListener {
            // Resetting before the call makes the reply clear the old items instead of appending
            // to them.
            mPageNumber = 1
            lazyInit()
        }
        mBinding.refreshLayout.setOnLoadMoreListener {
            // No reset here, so the page stored by the last reply is requested.
            lazyInit()
        }

        mListAdapter.setOnItemClickListener { _, _, i ->
            val data = mListData.get(i)
            JumpUtil.get().jumpTo(data.linkUrl)
        }
    }
    companion object {
        @JvmStatic
        fun newInstance(): RecommendFragment {
            val fragment = RecommendFragment()
            val args = Bundle()
            // The Bundle is empty because the fragment reads no arguments.
            fragment.arguments = args
            return fragment
        }
    }
}
