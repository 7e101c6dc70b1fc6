/*
 * Shows a paged list of all SaaS communities and lets the user join one. initData creates the
 * presenter and the adapter, binds the adapter to allSaasList and requests the first page. The
 * presenter answers through onDataLoaded, onError and onJoinSuccess, which update dataList,
 * pageNum and the adapter. Refresh resets pageNum to 1, while load-more requests the current
 * pageNum.
 */
package sina.health.saas.ui

import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.taldania.health.commonlibrary.model.saas.SaasModel
import com.taldania.health.commonlibrary.widgets.decoration.ColorDividerDecoration
import com.brivonex.doctor.sdk.net.okhttp.ErrorItem
import com.brivonex.doctor.sdk.utils.ListUtils
import com.brivonex.doctor.sdk.utils.helper.LoadStatus.DataReqType
import com.brivonex.doctor.sdk.utils.helper.ToastHelper
import kotlinx.android.synthetic.main.saas_activity_all_saas_list.*
import sina.health.saas.R
import sina.health.saas.presenter.PresenterImpl
import sina.health.saas.presenter.SaasContract
import sina.health.saas.api.data.UserSaasListResult
import sina.health.saas.ui.adapter.AllSaasListAdapter

class AllSaasListActivity : BaseSaasActivity(), SaasContract.SaasListView {
    override fun getLayoutId(): Int {
        return R.layout.saas_activity_all_saas_list
    }

    /**
     * This is assigned only through setPresenter; because it is lateinit, reading it before then
     * throws.
     */
    private lateinit var mPresenter: SaasContract.ContractPresenter

    override fun setPresenter(presenter: SaasContract.ContractPresenter?) {
        this.mPresenter = presenter!!
    }

    private lateinit var mAdapter: AllSaasListAdapter

    /**
     * This list is handed to the adapter in initData; pages are merged into it here before
     * notifyDataSetChanged runs.
     */
    private val dataList = arrayListOf<SaasModel>()

    override fun onDataLoaded(result: UserSaasListResult?, resultList: Boolean, status: DataReqType?) {
        hideLoading()
        refreshLayout.g()
        refreshLayout.h()
        // INIT and REFRESH replace the shown rows, while MORE appends to them.
        if (status == DataReqType.INIT || status == DataReqType.REFRESH) {
            dataList.clear()
        }
        if (ListUtils.isNotEmpty(result)) {
            dataList.addAll(result!!.result)
        }
        refreshLayout.b(resultList)
        // pageNum advances only when resultList is true. After page 1 is refreshed it becomes 2,
        // so the next load-more asks for page 2. When resultList is false, pageNum stays the same
        // and another load-more requests that same page again.
        if (resultList) {
            pageNum++
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun onError(item: ErrorItem?) {
        hideLoading()
        refreshLayout.g()
        refreshLayout.h()
        showError(item)
    }

    /**
     * This flags the joined row in place and redraws only that position, using the position that
     * was passed to joinCommunity.
     */
    override fun onJoinSuccess(position: Int) {
        hideLoading()
        ToastHelper.showToast(resources.getString(R.string.saas_community_join_success))
        (mAdapter.data[position] as SaasModel).join = true
        mAdapter.notifyItemChanged(position)
    }

    override fun initView() {
        titleBar.commonLeftIv.setOnClickListener { finish() }
        allSaasList.layoutManager = LinearLayoutManager(mContext)
        val divider = ColorDividerDecoration(mContext, ContextCompat.getColor(mContext, R.color.common_c_efefef))
        divider.setLeftMargin(14)
        divider.setRightMargin(14)
        allSaasList.addItemDecoration(divider)
        refreshLayout.a(com.scwang.smartrefresh.layout.b.d {
            // Refresh restarts at page 1 so that the clear and increment in onDataLoaded stay in
            // step.
            pageNum = 1
            mPresenter.loadData(pageNum, DataReqType.REFRESH)
        })
        refreshLayout.a(com.scwang.smartrefresh.layout.b.b { mPresenter.loadData(pageNum, DataReqType.MORE) })
    }

    override fun initData() {
        PresenterImpl(this)
        mAdapter = AllSaasListAdapter(R.layout.saas_adapter_all_saas_list, dataList)
        mAdapter.bindToRecyclerView(allSaasList)
        mAdapter.setEmptyView(R.layout.common_layout_data_empty)
        showLoading()
        mPresenter.loadData(pageNum, DataReqType.INIT)
        mAdapter.onItemClickListener = AllSaasItemClickListener
        // Only taps on joinTv start a join. The row position travels with the request so that
        // onJoinSuccess updates the same item.
        mAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.joinTv) {
                val saasModel = adapter.data[position] as SaasModel
                showLoading()
                mPresenter.joinCommunity(saasModel.id, position)
            }
        }
    }

}
