/*
 * Displays a paged list of public welfare messages. initViews sets the back button and the list
 * layout, and initData attaches a PublicWelfareMessageAdapter over messages. It then registers a
 * REFRESH callback that restarts at page 1 and a MORE callback that loads the current page, and
 * requests the first page. Results come back through onDataLoaded, which rewrites messages and
 * advances page, or through onError, which defers to showError.
 */
package sina.health.message.ui

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.b.d
import com.brivonex.doctor.sdk.net.okhttp.ErrorItem
import com.brivonex.doctor.sdk.utils.helper.LoadStatus
import kotlinx.android.synthetic.main.activity_public_welfare_message.*
import sina.health.message.R
import sina.health.message.mvp.MessageContract
import sina.health.message.mvp.MessagePresenterImpl
import sina.health.message.api.data.PublicWelfareMessageResult
import sina.health.message.model.PublicWelfareMessageModel
import sina.health.message.ui.adapter.PublicWelfareMessageAdapter

class PublicWelfareMessageActivity : BaseMessageActivity(), MessageContract.PublicWelfareMessageView {

    private lateinit var presenter: MessageContract.MessagePresenter

    private lateinit var adapter: PublicWelfareMessageAdapter

    /**
     * The same list object lives as long as the activity, and onDataLoaded only clears and refills
     * it.
     */
    private val messages: MutableList<PublicWelfareMessageModel> = mutableListOf()

    override fun getLayoutId() = R.layout.activity_public_welfare_message

    override fun onError(error: ErrorItem) = showError(error)

    /**
     * INIT and REFRESH clear the old items first, and MORE keeps them and appends. The page
     * counter moves on only while hasMore holds, so a first load of page 1 with hasMore true
     * leaves page at 2 for the next MORE request. A load with hasMore false leaves page unchanged.
     */
    override fun onDataLoaded(
        reqType: LoadStatus.DataReqType,
        data: PublicWelfareMessageResult,
        hasMore: Boolean
    ) {
        refreshLayout.h()
        refreshLayout.g()
        if (reqType == LoadStatus.DataReqType.INIT || reqType == LoadStatus.DataReqType.REFRESH) {
            messages.clear()
        }
        messages.addAll(data.result)
        refreshLayout.b(hasMore)
        if (hasMore) page++
        adapter.notifyDataSetChanged()
    }

    /**
     * The !! throws on null. Every later use of the lateinit presenter depends on this having run
     * first.
     */
    override fun setPresenter(presenter: MessageContract.MessagePresenter?) { this.presenter = presenter!! }

    override fun initViews() {
        titleBar.commonLeftIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
              finish()
            }
        })
        publicWelfareRecycler.layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
        // The object built here is discarded, and presenter is assigned only in setPresenter.
        MessagePresenterImpl(this)
        adapter = PublicWelfareMessageAdapter(messages)
        publicWelfareRecycler.adapter = adapter
        refreshLayout.a(object: d {
            override fun a(it: j) {
                // Reset before loading so the replacing REFRESH result is counted from page 1.
                page = 1
                presenter.loadPublicWelfareMessages(page, LoadStatus.DataReqType.REFRESH)
            }
        })
        refreshLayout.a(object: com.scwang.smartrefresh.layout.b.b {
            override fun b(it: j) {
                presenter.loadPublicWelfareMessages(page, LoadStatus.DataReqType.MORE)
            }
        })
        adapter.setOnItemClickListener(PublicWelfareItemClickListener.instance)
        // This initial INIT request must come after the adapter is attached, because onDataLoaded
        // calls notifyDataSetChanged on it.
        presenter.loadPublicWelfareMessages(page, LoadStatus.DataReqType.INIT)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

}
