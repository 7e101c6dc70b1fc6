/*
 * Lists the user's subscriptions page by page and opens a tapped entry in the web view screen
 * through the router. initData builds the presenter, binds the adapter to the items list, sets
 * refresh and load-more handlers, and fires an INIT load. Results arrive in onSubscriptionsLoaded,
 * and failures arrive in onLoadError. The presenter has to be delivered via setPresenter before
 * the first loadSubscriptions call, otherwise the lateinit read fails.
 */
package sina.health.message.ui

import android.view.View
import android.support.v7.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taldania.health.commonlibrary.utils.UrlUtils
import com.scwang.smartrefresh.layout.b.d
import com.brivonex.doctor.sdk.net.okhttp.ErrorItem
import com.brivonex.doctor.sdk.utils.helper.LoadStatus
import kotlinx.android.synthetic.main.message_activity_user_subscription.*
import sina.health.message.R
import sina.health.message.presenter.MessageContract
import sina.health.message.presenter.MessagePresenterImpl
import sina.health.message.api.data.MainMessageResult
import sina.health.message.model.SubscriptionModel
import sina.health.message.ui.adapter.SubscriptionListAdapter

class UserSubscriptionActivity : BaseMessageActivity(), MessageContract.SubscriptionMessageView {
    override fun getLayoutId(): Int = R.layout.message_activity_user_subscription

    override fun onLoadError(item: ErrorItem?) {
        handleMessage(item)
    }

    /**
     * The list is cleared on INIT or REFRESH and extended on MORE. page grows by one only when
     * hasMore is true, so a final page leaves page unchanged and a later MORE request repeats it.
     */
    override fun onSubscriptionsLoaded(mLoadStatus: LoadStatus.DataReqType, result: MainMessageResult, hasMore: Boolean) {
        refreshLayout.h()
        refreshLayout.g()
        if (mLoadStatus == LoadStatus.DataReqType.INIT || mLoadStatus == LoadStatus.DataReqType.REFRESH) {
            items.clear()
        }
        items.addAll(result.result)
        refreshLayout.b(hasMore)
        if (hasMore) page += 1
        adapter.notifyDataSetChanged()
    }

    private lateinit var presenter: MessageContract.MessagePresenter

    override fun setPresenter(presenter: MessageContract.MessagePresenter?) {
        // A null presenter throws right here instead of leaving the field unset.
        this.presenter = presenter!!
    }

    private lateinit var adapter: SubscriptionListAdapter
    /**
     * The adapter holds this exact list, so updates reach the screen by mutating it in place and
     * then calling notifyDataSetChanged.
     */
    private val items = arrayListOf<SubscriptionModel>()

    override fun initViews() {
        titleBar.commonLeftIv.setOnClickListener { finish() }
        subscriptionRecycler.layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
        // The return value is dropped; the presenter reaches this class only through setPresenter.
        MessagePresenterImpl(this)
        adapter = SubscriptionListAdapter(R.layout.message_adapter_subscription_list, items)
        subscriptionRecycler.adapter = adapter
        // pull to refresh starts again from the first page
        refreshLayout.a(d {
            page = 1
            presenter.loadSubscriptions(page, LoadStatus.DataReqType.REFRESH)
        })
        // Load-more reuses the current page value, which onSubscriptionsLoaded advanced.
        refreshLayout.a(com.scwang.smartrefresh.layout.b.b {
            presenter.loadSubscriptions(page, LoadStatus.DataReqType.MORE)
        })
        adapter.setOnItemClickListener(SubscriptionItemClickListener)
        presenter.loadSubscriptions(page, LoadStatus.DataReqType.INIT)
    }

    override fun onDestroy() {
        super.onDestroy()
        // If initData never set presenter, this access throws
        // UninitializedPropertyAccessException.
        presenter.detachView()
    }

    /**
     * The listener is a stateless singleton that takes the row from the adapter's data by index.
     * Its cast fails if that element is not a SubscriptionModel.
     */
    private object SubscriptionItemClickListener : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
            val model = adapter.data[i] as SubscriptionModel
            // The path and extra key are unchecked string literals.
            ARouter.getInstance().build("/common/WebViewActivity")
                    .withString("common_intent_key_url", UrlUtils.formatUrl(model.linkUrl)).navigation()
        }
    }
}
