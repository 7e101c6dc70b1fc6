/*
 * Shows a paged list of interview messages and opens a tapped one in the web view screen through
 * the router. initData creates the presenter, wires the adapter to the shared items list,
 * registers refresh and load-more callbacks, and starts the first load with INIT. Every load
 * reports back through onMessagesLoaded or onLoadError. The presenter field must have been filled
 * through setPresenter before that first load call, or the lateinit access throws.
 */
package sina.health.message.ui

import android.view.View
import android.support.v7.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taldania.health.commonlibrary.model.message.InterviewMessageModel
import com.taldania.health.commonlibrary.utils.UrlUtils
import com.scwang.smartrefresh.layout.b.d
import com.brivonex.doctor.sdk.net.okhttp.ErrorItem
import com.brivonex.doctor.sdk.utils.helper.LoadStatus
import kotlinx.android.synthetic.main.message_activity_user_interview_message.*
import sina.health.message.R
import sina.health.message.presenter.MessageContract
import sina.health.message.presenter.MessagePresenterImpl
import sina.health.message.api.data.InterviewMessageResult
import sina.health.message.ui.adapter.InterviewMessageAdapter

class UserInterviewMessageActivity : BaseMessageActivity(), MessageContract.InterviewMessageView {
    override fun getLayoutId(): Int = R.layout.message_activity_user_interview_message

    override fun onLoadError(item: ErrorItem?) {
        handleMessage(item)
    }

    /**
     * INIT and REFRESH replace the list, while MORE appends to it. The page counter moves on only
     * when more data exists: after page 1 arrives with hasMore true, page becomes 2 for the next
     * MORE request; with hasMore false it stays put.
     */
    override fun onMessagesLoaded(mLoadStatus: LoadStatus.DataReqType, result: InterviewMessageResult, hasMore: Boolean) {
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
        // The !! throws on a null argument, so the lateinit field can never hold null.
        this.presenter = presenter!!
    }

    private lateinit var adapter: InterviewMessageAdapter
    /**
     * This same list instance is handed to the adapter in initData, so the adapter sees changes
     * made here once notifyDataSetChanged runs; reassigning it would detach the adapter.
     */
    private val items = arrayListOf<InterviewMessageModel>()
    override fun initViews() {
        titleBar.commonLeftIv.setOnClickListener { finish() }
        interviewRecycler.layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
        // The instance is not kept here; the presenter field is set only through setPresenter.
        MessagePresenterImpl(this)
        adapter = InterviewMessageAdapter(R.layout.message_adapter_interview_list, items)
        interviewRecycler.adapter = adapter
        // pull to refresh starts again from the first page
        refreshLayout.a(d {
            page = 1
            presenter.loadInterviewMessages(page, LoadStatus.DataReqType.REFRESH)
        })
        // Load-more asks for the page that onMessagesLoaded last advanced to, without resetting
        // it.
        refreshLayout.a(com.scwang.smartrefresh.layout.b.b {
            presenter.loadInterviewMessages(page, LoadStatus.DataReqType.MORE)
        })
        adapter.setOnItemClickListener(InterviewItemClickListener)
        presenter.loadInterviewMessages(page, LoadStatus.DataReqType.INIT)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Throws UninitializedPropertyAccessException if initData never assigned presenter.
        presenter.detachView()
    }

    /**
     * A singleton object holds no reference to the activity. It reads the tapped model from the
     * adapter's own data by position and casts it, so any other element type throws
     * ClassCastException.
     */
    private object InterviewItemClickListener : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
            val model = adapter.data[i] as InterviewMessageModel
            // The route path and extra key are plain strings that the compiler does not check.
            ARouter.getInstance().build("/common/WebViewActivity")
                    .withString("common_intent_key_url", UrlUtils.formatUrl(model.linkUrl)).navigation()
        }
    }
}
