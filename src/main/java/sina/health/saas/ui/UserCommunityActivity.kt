/*
 * Lists the communities the user has joined, with a custom empty view, and opens a tapped
 * community through UserCommunityItemClickListener. initData builds the adapter over dataList,
 * adds the divider and the empty view, then requests pageNum with a page size of 15. onDataLoaded
 * merges each result into dataList, and onDestroy detaches the presenter.
 */
package sina.health.saas.ui

import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.taldania.health.commonlibrary.model.saas.SaasModel
import com.taldania.health.commonlibrary.widgets.decoration.ColorDividerDecoration
import com.brivonex.doctor.sdk.net.okhttp.ErrorItem
import com.brivonex.doctor.sdk.utils.ListUtils
import com.brivonex.doctor.sdk.utils.helper.LoadStatus.DataReqType
import kotlinx.android.synthetic.main.saas_activity_user_community.*
import sina.health.saas.R
import sina.health.saas.presenter.PresenterImpl
import sina.health.saas.presenter.SaasContract
import sina.health.saas.api.data.UserSaasListResult
import sina.health.saas.ui.adapter.UserCommunityListAdapter

class UserCommunityActivity : BaseSaasActivity(), SaasContract.UserCommunityView {
    override fun getLayoutId(): Int {
        return R.layout.saas_activity_user_community
    }

    private lateinit var mPresenter: SaasContract.ContractPresenter

    override fun setPresenter(presenter: SaasContract.ContractPresenter?) {
        this.mPresenter = presenter!!
    }

    /**
     * INIT and REFRESH clear the rows first, while other types append. pageNum, which is not
     * declared in this class, grows by one only when resultList is true.
     */
    override fun onDataLoaded(result: UserSaasListResult?, resultList: Boolean, status: DataReqType?) {
        hideLoading()
        refreshLayout.g()
        refreshLayout.h()
        if (status == DataReqType.INIT || status == DataReqType.REFRESH) {
            dataList.clear()
        }
        if (ListUtils.isNotEmpty(result)) {
            dataList.addAll(result!!.result)
        }
        refreshLayout.b(resultList)
        if (resultList) {
            pageNum++
        }
        adapter.notifyDataSetChanged()
    }

    private lateinit var adapter: UserCommunityListAdapter

    private val dataList = arrayListOf<SaasModel>()

    override fun initView() {
        titleBar.commonLeftIv.setOnClickListener { finish() }
        titleBar.commonRightTv.visibility = View.GONE
    }

    override fun initData() {
        // mPresenter must be set through setPresenter before the loadDataWithPageSize call at the
        // end of this method, or the lateinit read throws.
        PresenterImpl(this)
        adapter = UserCommunityListAdapter(R.layout.saas_adapter_user_community, dataList)
        communityRecycler.layoutManager = LinearLayoutManager(this)
        val divider = ColorDividerDecoration(this, ContextCompat.getColor(this, R.color.common_c_efefef))
        divider.setLeftMargin(14)
        divider.setRightMargin(14)
        communityRecycler.addItemDecoration(divider)
        communityRecycler.adapter = adapter
        // The shared message-empty layout is reused here with community-specific text and image.
        adapter.emptyView = View.inflate(mContext, R.layout.common_layout_message_empty, null).apply {
            findViewById<TextView>(R.id.emptyTv).text = mContext.resources.getString(R.string.saas_empty_join)
            findViewById<ImageView>(R.id.emptyImage).setImageResource(R.drawable.common_bg_null_normal)
        }
        adapter.onItemClickListener = UserCommunityItemClickListener
        showLoading()
        mPresenter.loadDataWithPageSize(pageNum, 15, DataReqType.INIT)

    }

    /**
     * Unlike onDataLoaded, this path only hides loading and shows the error; it leaves
     * refreshLayout and dataList untouched.
     */
    override fun onError(item: ErrorItem?) {
        hideLoading()
        showError(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs after super.onDestroy and needs mPresenter to have been set already.
        mPresenter.detach()
    }
}
