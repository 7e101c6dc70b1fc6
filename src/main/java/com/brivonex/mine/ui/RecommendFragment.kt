/*
 * Shows recommended content in a paged list with pull-to-refresh and load-more. initViewModel and
 * initView set up the view model and the list adapter, and initListener then hooks the refresh
 * layout to mPageNumber. Every refresh or load-more resets or advances that shared page number and
 * calls lazyInit. lazyInit sends three requests for the same page (articles, community and
 * doctors), each observed by this fragment. initListener reads the lateinit adapter, so initView
 * must run before it.
 */
package com.brivonex.mine.ui

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.lanvalio.comm.extand.gone
import com.lanvalio.comm.viewbinding.BaseBindingTitleFragment
import com.brivonex.basenet.handleResponse
import com.brivonex.mine.R
import com.brivonex.mine.adapter.MineRecommedAdapter
import com.brivonex.mine.data.RecommendArticleData
import com.brivonex.mine.databinding.MineRecommendFragmentBinding
import com.brivonex.mine.net.MineViewModel

class RecommendFragment :
        BaseBindingTitleFragment<MineRecommendFragmentBinding>() {

    /**
     * Stays null until initViewModel runs, and the ?. calls below skip every request until then.
     */
    private var mViewModel: MineViewModel? = null
    private val mListData: ArrayList<RecommendArticleData> = ArrayList()
    /**
     * One page number is shared by all three requests. Refresh resets it to 1 and load-more adds
     * 1, so after two load-mores the next calls ask for page 3.
     */
    private var mPageNumber = 1
    /**
     * Assigned in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mListAdapter: MineRecommedAdapter

    companion object {

        @JvmStatic
        fun newInstance(): RecommendFragment {
            return RecommendFragment().apply {
                arguments = Bundle().apply {

                }
            }
        }
    }

    override fun supportNetLayout(): Boolean {
        return true
    }

    override fun initView() {
        getBaseRootDelegate().titleBar?.gone()
        mListAdapter =
                MineRecommedAdapter(R.layout.mine_recommend_item, mListData)
        mBinding.ryList.adapter = mListAdapter
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(MineViewModel::class.java)
    }

    override fun initListener() {
        mBinding.refreshLayout.setOnRefreshListener {
            mPageNumber = 1
            lazyInit()
        }
        mBinding.refreshLayout.setOnLoadMoreListener {
            mPageNumber++
            lazyInit()
        }
        mListAdapter.setOnItemClickListener { _, _, position ->
            val item = mListData[position]
        }
    }

    /**
     * Each call fetches the current mPageNumber on its own, and each one finishes the refresh
     * state by itself, so the first reply ends the spinner.
     */
    override fun lazyInit() {
        getArticleList()
        getCommunityList()
        getDoctorList()
    }

    /**
     * 推荐医生
     */
    private fun getDoctorList() {
        mViewModel?.getRecommendDoctorList(mPageNumber)?.observe(this) {
            // The first lambda ends both the refresh and the load-more animation, whichever one
            // started, and then shows the content view.
            it.handleResponse({
                mBinding.refreshLayout.finishRefresh()
                mBinding.refreshLayout.finishLoadMore()
                getBaseRootDelegate().showContent()
            }, {
                val data = it.data
            }, {})
        }
    }

    /**
     * 推荐文章
     */
    private fun getArticleList() {
        mViewModel?.getRecommendArticleList(mPageNumber)?.observe(this) {
            it.handleResponse({
                mBinding.refreshLayout.finishRefresh()
                mBinding.refreshLayout.finishLoadMore()
                getBaseRootDelegate().showContent()
            }, {
                val data = it.data
            }, {})
        }
    }

    /**
     * 推荐社区
     */
    private fun getCommunityList() {
        mViewModel?.getRecommendCommunityList(mPageNumber)?.observe(this) {
            it.handleResponse({
                mBinding.refreshLayout.finishRefresh()
                mBinding.refreshLayout.finishLoadMore()
                getBaseRootDelegate().showContent()
            }, {
                val data = it.data
            }, {})
        }
    }

}
