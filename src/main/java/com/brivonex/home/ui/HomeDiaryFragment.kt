/*
 * Shows the DIARY list for the logged-in user, with pull-to-refresh and load-more. A refresh sets
 * the page back to 1 and calls lazyInit, which fetches that page through HomeViewModel and merges
 * it into mListData. The adapter shares that list, and tapping a row sends its linkUrl to
 * JumpUtil. A failed request still ends both refresh indicators and shows the empty view if
 * nothing is loaded. initView must run before initListener, since the click listener goes on
 * mListAdapter.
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
 * 成长日记
 */
class HomeDiaryFragment : BaseBindingTitleFragment<HomeCommListItemBinding>() {
    lateinit var mListAdapter: HomeCommAdapter
    private var mViewModel: HomeViewModel? = null

    /**
     * The same instance backs mListAdapter, so it is edited in place and redrawn afterward.
     */
    val mListData: ArrayList<HomeCommListData> = arrayListOf()

    /**
     * Next page to fetch: 1 initially and after a refresh, otherwise the last response's
     * nextPageNum.
     */
    var mPageNumber = 1
    companion object {
        @JvmStatic
        fun newInstance(): HomeDiaryFragment {
            return HomeDiaryFragment().apply {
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
            // Page 1 tells lazyInit to drop the current rows before adding the new ones.
            mPageNumber = 1
            lazyInit()
        }
        mBinding.refreshLayout.setOnLoadMoreListener {
            // Asks for mPageNumber as left by the last successful response.
            lazyInit()
        }
        mListAdapter.setOnItemClickListener { _, _, i ->
            val data=mListData[i]
            // The position maps straight into mListData because the adapter reads the same list.
            JumpUtil.get().jumpTo(data.linkUrl)
        }
    }

    override fun lazyInit() {
        // Each request carries the user id from the LoginService that ARouter supplies.
        val loginService = ARouter.getInstance().navigation(LoginService::class.java)
        mViewModel?.getHomeListData("DIARY", mPageNumber, loginService.getUserId())?.observe(this) {
            it.handleResponse(success = {
                mBinding.refreshLayout.finishRefresh()
                baseRootDelegate.showContent()
            }, success2 = {
                it.data?.let {data->
                    if (mPageNumber==1){
                        // The list is cleared only for page 1, so later pages add to it.
                        mListData.clear()
                    }
                    // When hasNextByList() reports more, loading just finishes; otherwise the
                    // layout shows that no data is left.
                    if (data.hasNextByList()){
                        mBinding.refreshLayout.finishLoadMore()
                    }else{
                        mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    // After page 3 comes back with nextPageNum 4, the next load-more requests page
                    // 4.
                    mPageNumber = data.nextPageNum
                    data.list?.apply {
                        mListData.addAll(this)
                    }
                    // The empty view is shown only if nothing is left after merging, for example a
                    // refresh that returns no items.
                    if (mListData.isEmpty()){
                        baseRootDelegate.showEmpty()
                    }
                    mListAdapter.notifyDataSetChanged()
                }
            }, error = {
                mBinding.refreshLayout.finishRefresh()
                mBinding.refreshLayout.finishLoadMore()
                if (mListData.isEmpty()){
                    // A failed request with no rows loaded falls back to the empty view, while
                    // rows already shown stay visible.
                    baseRootDelegate.showEmpty()
                }
            })
        }
    }
}
