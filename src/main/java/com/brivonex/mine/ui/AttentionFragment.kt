/*
 * Shows a paged list of followed articles loaded through MineViewModel, where pull-to-refresh and
 * load-more both rerun the same lazyInit request. mPageNumber is the shared state: refresh resets
 * it to 1, and each successful response sets it to the server's nextPageNum. Page 1 replaces the
 * list, while later pages append to it. Tapping a row opens an article URL built from the
 * configured domain and that row's articleId.
 */
package com.brivonex.mine.ui

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.lanvalio.comm.extand.gone
import com.lanvalio.comm.viewbinding.BaseBindingTitleFragment
import com.brivonex.basenet.BaseBuildConfig
import com.brivonex.basenet.handleResponse
import com.brivonex.jump.JumpUtil
import com.brivonex.mine.R
import com.brivonex.mine.adapter.MineAttentionAdapter
import com.brivonex.mine.data.MineAttentionData
import com.brivonex.mine.databinding.MineAttentionFragmentBinding
import com.brivonex.mine.net.MineViewModel

class AttentionFragment : BaseBindingTitleFragment<MineAttentionFragmentBinding>() {
    companion object {
        @JvmStatic
        fun newInstance(): AttentionFragment {
            val fragment = AttentionFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in initView; initListener registers the click listener on it, so initView must run
     * first.
     */
    private lateinit var mListAdapter: MineAttentionAdapter

    private var mViewModel: MineViewModel? = null

    /**
     * The adapter is built over this same list, so changes made here appear after
     * notifyDataSetChanged.
     */
    private val mListData = ArrayList<MineAttentionData>()
    private var mPageNumber = 1

    override fun initView() {
        baseRootDelegate.titleBar?.gone()
        mListAdapter = MineAttentionAdapter(R.layout.mine_attention_item, mListData)
        mBinding.ryList.adapter = mListAdapter
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(MineViewModel::class.java)
    }

    override fun initListener() {
        mBinding.refreshLayout.setOnRefreshListener {
            // Resetting to 1 makes the next success clear the old rows instead of appending to
            // them.
            mPageNumber = 1
            lazyInit()
        }

        mBinding.refreshLayout.setOnLoadMoreListener {
            lazyInit()
        }

        mListAdapter.setOnItemClickListener { _, _, position ->
            val item = mListData[position]
            val url = "${BaseBuildConfig.domain}iw/aiwenArticle/${item.articleId}"
            JumpUtil.get().jumpTo(url, true)
        }
    }

    override fun lazyInit() {
        mViewModel?.getFollowList(mPageNumber)?.observe(this) { result ->
            result.handleResponse({
                mBinding.refreshLayout.finishRefresh()
                baseRootDelegate.showContent()
            }, {
                result.data?.let {
                    // For example, a load-more with mPageNumber 3 appends page 3's rows, while a
                    // refresh clears the list first.
                    if (mPageNumber == 1) {
                        mListData.clear()
                    }
                    if (it.hasNextByRows()) {
                        mBinding.refreshLayout.finishLoadMore()
                    } else {
                        mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    // The next page comes from the response rather than being incremented locally.
                    mPageNumber = it.nextPageNum

                    it.rows?.let { list ->
                        mListData.addAll(list)
                    }
                    if (mListData.isEmpty()) {
                        baseRootDelegate.showEmpty()
                    }
                    mListAdapter.notifyDataSetChanged()
                }
            }, {
                // Passing false ends both animations as failed; mPageNumber is unchanged, so a
                // retry asks for the same page.
                mBinding.refreshLayout.finishRefresh(false)
                mBinding.refreshLayout.finishLoadMore(false)
            })
        }
    }

    override fun supportNetLayout(): Boolean {
        return true
    }
}
