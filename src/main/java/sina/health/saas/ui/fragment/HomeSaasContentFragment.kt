/*
 * Shows one tab of community posts, essence or recommend, chosen by the type string that
 * newInstance stores in the arguments. onViewCreated configures the RecyclerView first, then setup
 * binds SaasPostsAdapter to the shared postList, prepares an empty view and asks the presenter for
 * the first page. The presenter answers through showPosts, which replaces or extends postList,
 * advances page and records hasMore. refreshData and loadMore are the outside entry points for
 * later requests. Every presenter call uses !!, so setPresenter must have run before setup reaches
 * loadPosts.
 */
package sina.health.saas.ui.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.taldania.health.commonlibrary.model.SaasPostsModel
import com.taldania.health.commonlibrary.utils.UrlUtils
import com.taldania.health.commonlibrary.utils.event.EventBus
import com.taldania.health.commonlibrary.utils.event.EventMessage
import com.taldania.health.commonlibrary.widgets.divider.ColorDividerDecoration
import com.brivonex.doctor.sdk.net.okhttp.ErrorItem
import com.brivonex.doctor.sdk.utils.ListUtils
import com.brivonex.doctor.sdk.utils.helper.LoadStatus.DataReqType
import com.brivonex.doctor.sdk.utils.log.Logger2

import kotlinx.android.synthetic.main.saas_fragment_home_saas_posts.*

import sina.health.saas.R2
import sina.health.saas.api.data.SaasPostResult
import sina.health.saas.contract.PresenterImpl
import sina.health.saas.contract.SaasContract.ContractPresenter
import sina.health.saas.contract.SaasContract.ContractView
import sina.health.saas.ui.BaseSaasFragment
import sina.health.saas.ui.adapter.SaasPostsAdapter

class HomeSaasContentFragment : BaseSaasFragment(), ContractView {
    override fun handleError(errorItem: ErrorItem) {
        showError(errorItem)
    }

    override fun setPresenter(presenter: ContractPresenter) {
        this.presenter = presenter
    }

    /**
     * INIT and REFRESH replace the list, while other types such as MORE append to it. page
     * advances only when more data exists: after refreshData sets page to 1, a reply with more
     * data makes page 2, and the next loadMore requests page 2.
     */
    override fun showPosts(result: SaasPostResult, hasMoreData: Boolean, mLoadStatus: DataReqType) {
        if (mLoadStatus == DataReqType.INIT || mLoadStatus == DataReqType.REFRESH) {
            postList.clear()
        }
        if (ListUtils.isValid(result)) {
            postList.addAll(result.result)
        }
        if (hasMoreData) {
            page++
        }
        mAdapter.notifyDataSetChanged()
        hasMore = hasMoreData
        // Posts event code 8 with true after every result, whether or not any rows were added.
        EventBus.post(EventMessage<Boolean>(8, true))
        if (currentType == essenceType) {
            Logger2.debug("" + hasMoreData)
        }
    }

    private var presenter: ContractPresenter? = null
    /**
     * 加载适配器
     */
    private lateinit var mAdapter: SaasPostsAdapter
    /**
     * 如果有更多数据,为true,默认为false
     */
    private var hasMore: Boolean = false

    companion object {
        private var paramKey: String = "param"
        private var essenceType: String = "essence"
        private var recommendType: String = "recommend"

        fun getEssenceType() = essenceType

        fun getRecommendType() = recommendType

        fun newInstance(type: String): HomeSaasContentFragment {
            val fragment = HomeSaasContentFragment()
            val args = Bundle()
            args.putString(paramKey, type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The adapter is given this same list instance, so rows change by mutating it and then calling
     * notifyDataSetChanged.
     */
    private val postList = arrayListOf<SaasPostsModel>()

    /**
     * 当前类型，精华/推荐
     */
    private var currentType: String? = essenceType

    /**
     * 渲染子控件
     */
    override fun setup() {
        PresenterImpl(this@HomeSaasContentFragment)
        // If there is no arguments bundle, the essence default stays; a bundle without the key
        // sets currentType to null.
        arguments?.let {
            currentType = it.getString(paramKey)
        }
        mAdapter = SaasPostsAdapter(R2.LayoutRes.saas_adapter_saas_posts, postList)
        mAdapter.bindToRecyclerView(saasRecycler)
        val view = View.inflate(mContext, R2.LayoutRes.common_layout_message_empty, null)
        val emptyTv = view.findViewById<TextView>(R2.IdRes.emptyTv)
        view.findViewById<ImageView>(R2.IdRes.emptyImage).setImageResource(R2.DrawableRes.common_bg_null_normal)
        // Any type other than essence, including null, gets the recommend empty text.
        val emptyTip = if (currentType == essenceType) R2.StringRes.saas_empty_essence else R2.StringRes.saas_empty_recommend
        emptyTv.text = mContext.resources.getString(emptyTip)
        mAdapter.emptyView = view
        // Opens the web view route with the clicked post's linkUrl encoded by UrlUtils.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val model = adapter.data[position] as SaasPostsModel
            ARouter.getInstance().build("/common/WebViewActivity")
                    .withString("common_intent_key_url", UrlUtils.encode(model.linkUrl)).navigation()
        }
        presenter!!.loadPosts(currentType, page, DataReqType.INIT)
    }

    /**
     * Handle the back pressed of this fragment.
     * @return true if we consume the event.
     */
    override fun handleBackPressed(): Boolean {
        return false
    }

    override fun handleData(title: String) {
        saasRecycler.layoutManager = LinearLayoutManager(mContext)
        val dividerNews = ColorDividerDecoration(mContext, ContextCompat.getColor(mContext, R2.ColorRes.common_c_efefef))
        dividerNews.startMargin = 14
        dividerNews.endMargin = 14
        saasRecycler.addItemDecoration(dividerNews)
        saasRecycler.setHasFixedSize(true)
        saasRecycler.isNestedScrollingEnabled = false
    }

    fun isHasMore(): Boolean {
        return hasMore
    }

    /**
     *  刷新数据
     */
    fun refreshData() {
        // Resets paging to the first page; because it sends INIT, showPosts clears the list before
        // adding rows.
        page = 1
        presenter!!.loadPosts(currentType, page, DataReqType.INIT)
    }

    /**
     * 加载更多数据
     */
    fun loadMore() {
        // Requests the page value that showPosts last advanced.
        presenter!!.loadPosts(currentType, page, DataReqType.MORE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the root layout params from the XML are not applied.
        mRootView = inflater.inflate(R2.LayoutRes.saas_fragment_home_saas_posts, null, false)
        return mRootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the presenter once the view is gone; the !! throws if setPresenter never ran.
        presenter!!.onDestroy()
    }

    /**
     * handleData runs before setup so the layout manager and divider are in place before the
     * adapter is bound and loading starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleData("")
        setup()
    }
}
