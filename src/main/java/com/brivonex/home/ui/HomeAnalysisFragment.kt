/*
 * Shows the PATHOLOGICAL_ANALYSIS list for the logged-in user, with pull-to-refresh and load-more.
 * A refresh resets the page to 1 and calls lazyInit, which requests that page through
 * HomeViewModel and merges the rows into mListData. That list is shared with the adapter. Tapping
 * a row passes its linkUrl to JumpUtil. initListener uses mListAdapter, so initView must run
 * first.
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
 * 病理分析
 */
class HomeAnalysisFragment : BaseBindingTitleFragment<HomeCommListItemBinding>() {
    lateinit var mListAdapter: HomeCommAdapter
    private var mViewModel: HomeViewModel? = null

    /**
     * The adapter holds this same instance, so rows are changed in place and then redrawn with
     * notifyDataSetChanged.
     */
    val mListData: ArrayList<HomeCommListData> = arrayListOf()


    /**
     * Page to request next: 1 at start and after a refresh, then the nextPageNum from the last
     * response.
     */
    var mPageNumber = 1


    companion object {
        @JvmStatic
        fun newInstance(): HomeAnalysisFragment {
            return HomeAnalysisFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun supportNetLayout(): Boolean {
        return true
    }

    override fun initView() {
        baseRootDelegate.titleBar?.apply {
            gone()
        }
        mListAdapter = HomeCommAdapter(R.layout.home_list_item,mListData)
        mBinding.ryList.adapter =mListAdapter
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
    }

    override fun initListener() {
        mBinding.refreshLayout.setOnRefreshListener {
            // Starting again at page 1 makes lazyInit clear the old rows before adding the fresh
            // ones.
            mPageNumber = 1
            lazyInit()
        }
        mBinding.refreshLayout.setOnLoadMoreListener {
            // Load-more reuses mPageNumber, which the previous response has already advanced.
            lazyInit()
        }
        mListAdapter.setOnItemClickListener { _, _, i ->
            val data=mListData[i]
            // i indexes mListData directly, which holds because the adapter was built on this same
            // list.
            JumpUtil.get().jumpTo(data.linkUrl)
        }
    }

    override fun lazyInit() {
        // The user id from the routed LoginService goes with every page request.
        val loginService = ARouter.getInstance().navigation(LoginService::class.java)
        mViewModel?.getHomeListData("PATHOLOGICAL_ANALYSIS", mPageNumber, loginService.getUserId())?.observe(this) {
            it.handleResponse(success = {
                mBinding.refreshLayout.finishRefresh()
                baseRootDelegate.showContent()
            }, success2 = {
                it.data?.let {data->
                    if (mPageNumber==1){
                        // Only a first-page result replaces the rows, and later pages append to
                        // them.
                        mListData.clear()
                    }
                    // Ends the load-more, or puts the layout into its no-more-data state when
                    // hasNextByList() reports no further pages.
                    if (data.hasNextByList()){
                        mBinding.refreshLayout.finishLoadMore()
                    }else{
                        mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    // For example, if page 1 returns nextPageNum 2, the next load-more asks for
                    // page 2.
                    mPageNumber = data.nextPageNum
                    data.list?.apply {
                        mListData.addAll(this)
                    }
                    // The empty view appears only when no rows remain after merging, such as a
                    // first page with no items.
                    if (mListData.isEmpty()){
                        baseRootDelegate.showEmpty()
                    }
                    mListAdapter.notifyDataSetChanged()
                }

            }, error = {
                mBinding.refreshLayout.finishRefresh(false)
                mBinding.refreshLayout.finishLoadMore(false)
            })
        }
    }
}
