/*
 * Shows a paged, pull-to-refresh list of "POPULAR_SCIENCE" items and opens an item's link when it
 * is tapped. Each load asks the view model for page mPageNumber with the user id from
 * LoginService. The reply replaces or extends mListData, stores the next page, settles the refresh
 * layout and redraws the adapter. Refresh resets the page to 1, while load-more reuses the page
 * set by the last reply.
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
 * Paged list of popular-science home items.
 */
class PopularScienceFragment : BaseBindingTitleFragment<HomeCommListItemBinding>() {
    /**
     * Null until initViewModel runs, and until then the safe call in lazyInit makes no request.
     */
    private var mViewModel: HomeViewModel? = null
    val mListData = ArrayList<HomeCommListData>()
    lateinit var mListAdapter: HomeCommAdapter
    /**
     * Page to request next, where 1 means the reply replaces the list. For example, a refresh asks
     * for page 1, and a reply with nextPageNum 2 makes the following load-more ask for page 2 and
     * append.
     */
    var mPageNumber = 1

    override fun lazyInit() {
        val loginService = ARouter.getInstance().navigation(LoginService::class.java)
        mViewModel?.getHomeListData("POPULAR_SCIENCE", mPageNumber, loginService.getUserId())
            ?.observe(this) {
                handleResponse(it, {
                    mBinding.refreshLayout.finishRefresh()
                    baseRootDelegate.showContent()
                }, {
                    it.data?.apply {
                        // Checked before mPageNumber is overwritten below, so it still holds the
                        // page that was requested.
                        if (mPageNumber == 1) {
                            mListData.clear()
                        }
                        // Decides whether the footer can still load more or shows that no more
                        // data exists.
                        if (hasNextByList()) {
                            mBinding.refreshLayout.finishLoadMore()
                        } else {
                            mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                        }
                        mPageNumber = nextPageNum
                        list?.let { data ->
                            mListData.addAll(data)
                        }
                        // A null list adds nothing, so an empty or null first page leads to the
                        // empty view.
                        if (mListData.isEmpty()) {
                            baseRootDelegate.showEmpty()
                        }
                        mListAdapter.notifyDataSetChanged()
                    }
                }, {
                    // Both are ended as failed because either gesture may have started this
                    // request.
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
            mPageNumber = 1
            lazyInit()
        }
        mBinding.refreshLayout.setOnLoadMoreListener {
            lazyInit()
        }

        mListAdapter.setOnItemClickListener { _, _, i ->
            val data = mListData.get(i)
            JumpUtil.get().jumpTo(data.linkUrl)
        }
    }
    companion object {
        @JvmStatic
        fun newInstance(): PopularScienceFragment {
            val fragment = PopularScienceFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
