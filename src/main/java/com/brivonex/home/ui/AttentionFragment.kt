/*
 * Shows a paged feed: the subscription feed for a logged-in user and the recommend feed otherwise,
 * fetched through HomeViewModel and drawn by AttentionAdapter. mType and mPageNumber are shared
 * state. Refreshes and login-change events reset the page to 1, and each successful response sets
 * the page for the next load-more. An empty first page of the subscription feed switches to the
 * recommend feed and loads again.
 */
package com.brivonex.home.ui

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalio.comm.event.BindEventBus
import com.lanvalio.comm.extand.gone
import com.lanvalio.comm.viewbinding.BaseBindingTitleFragment
import com.brivonex.basenet.handleResponse
import com.brivonex.home.R
import com.brivonex.home.adapter.AttentionAdapter
import com.brivonex.home.data.HomeCommListData
import com.brivonex.home.databinding.HomeCommListItemBinding
import com.brivonex.home.net.HomeViewModel
import com.brivonex.jump.JumpUtil
import com.brivonex.login_export.service.LoginService
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class AttentionFragment :
    BaseBindingTitleFragment<HomeCommListItemBinding>(){

    lateinit var mListAdapter: AttentionAdapter

    private var mViewModel: HomeViewModel? = null

    /**
     * The adapter is built on this list, so item clicks index into it and header rows count as
     * positions.
     */
    val mListData = arrayListOf<HomeCommListData>()

    /**
     * The page to request next. It starts at 1 and is then taken from the server's nextPageNum,
     * not counted locally.
     */
    var mPageNumber = 1

    /**
     * Holds "SUBSCRIPTION" or "RECOMMEND". It starts as the subscription feed whatever the login
     * state, until updateType runs.
     */
    var mType = "SUBSCRIPTION"

    override fun initView() {
        baseRootDelegate.titleBar?.gone()
        mListAdapter =
            AttentionAdapter(
                R.layout.home_attention_item,
                mListData
            )
        mBinding.ryList.adapter = mListAdapter
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
    }

    override fun initListener() {
        mBinding.refreshLayout.setOnRefreshListener {
            // The feed type is recomputed from the current login state before each refresh, so a
            // refresh after logging out asks for the recommend feed.
            updateType()
            mPageNumber = 1
            lazyInit()
        }
        mBinding.refreshLayout.setOnLoadMoreListener {
            // Keeps the recommend feed that replaced an empty subscription feed, so the page number
            // stays valid.
            if (mType != "RECOMMEND") {
                updateType()
            }
            lazyInit()
        }
        // 绑定点击事件
        mListAdapter.setOnItemClickListener { _, _, position ->
            val data = mListData[position]
            JumpUtil.get().jumpTo(data.linkUrl)
        }
    }

    /**
     * Receives every String event on the main thread. Only "changeLoginState" recomputes the feed
     * type and reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(event: String) {
        if (event == "changeLoginState") {
            updateType()
            mPageNumber = 1
            lazyInit()
        }
    }

    private fun updateType() {
        val loginService = ARouter.getInstance().navigation(LoginService::class.java)
        mType = if (loginService.isLogin()) {
            "SUBSCRIPTION"
        } else {
            "RECOMMEND"
        }
    }

    override fun lazyInit() {
        val loginService = ARouter.getInstance().navigation(LoginService::class.java)
        // Each call observes the LiveData for the current type, page and user id, with this
        // fragment as owner.
        val homeListData = mViewModel?.getHomeListData(mType, mPageNumber, loginService.getUserId())
        homeListData?.observe(this){
                response ->
            response.handleResponse({
                mBinding.refreshLayout.finishRefresh()
                baseRootDelegate.showContent()
            }, {
                response.data?.let { data ->
                    if (data.list.isNullOrEmpty()) {
                        // 订阅列表为空时改为加载推荐列表
                        if (mPageNumber == 1 && mType == "SUBSCRIPTION") {
                            mType = "RECOMMEND"
                            lazyInit()
                        }
                    } else {
                        // Page 1 drops the old rows and puts a header first. It uses viewType 1
                        // when logged out and viewType 2 when logged in but on the recommend feed.
                        // The subscription feed gets no header.
                        if (mPageNumber == 1) {
                            mListAdapter.data.clear()
                            mListData.clear()
                            if (!loginService.isLogin()) {
                                mListData.add(HomeCommListData().apply {
                                    this.viewType = 1
                                })
                            } else if (mType == "RECOMMEND") {
                                mListData.add(HomeCommListData().apply {
                                    this.viewType = 2
                                })
                            }
                        }
                        if (data.hasNextByList()) {
                            mBinding.refreshLayout.finishLoadMore()
                        } else {
                            mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                        }
                        // Set before the items are appended, so the next load-more asks for the
                        // page the server named.
                        mPageNumber = data.nextPageNum
                        mListData.addAll(data.list ?: mutableListOf())
                        if (mListData.isEmpty()){
                            baseRootDelegate.showEmpty()
                        }
                        mListAdapter.notifyDataSetChanged()
                    }
                }

            }, {
                // A failure ends both indicators as unsuccessful and leaves the page and the list
                // unchanged.
                mBinding.refreshLayout.finishRefresh(false)
                mBinding.refreshLayout.finishLoadMore(false)
            })
        }
    }

    override fun supportNetLayout(): Boolean {
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance() = AttentionFragment().apply {
            arguments = Bundle()
        }
    }
}
