/*
 * Drives the home message screen: it loads message categories page by page through the presenter,
 * keeps them in messageData, which the MainMessageAdapter also displays, and reorders that list
 * with the presenter's sortMessages after every load. The title shows the summed unread count, and
 * the right title button switches an edit mode that shows row checkboxes and a bottom bar for bulk
 * delete. A long press or a code-5 EventBus event opens a popup to delete or pin one category;
 * each delete ends in onDeleteSuccess, which reloads from page 1. onViewCreated must run
 * handleData before setup so the listeners exist before the adapter and presenter are created.
 */
package sina.health.message.ui.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PopupMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.taldania.health.commonlibrary.config.HealthConfig
import com.taldania.health.commonlibrary.model.message.MessageModel
import com.taldania.health.commonlibrary.utils.UrlUtils
import com.taldania.health.commonlibrary.utils.event.EventBusEnabled
import com.taldania.health.commonlibrary.utils.event.EventMessage
import com.taldania.health.commonlibrary.widgets.decoration.ColorDividerDecoration
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.brivonex.doctor.sdk.net.okhttp.ErrorItem
import com.brivonex.doctor.sdk.utils.ListUtils
import com.brivonex.doctor.sdk.utils.StringUtils
import com.brivonex.doctor.sdk.utils.helper.LoadStatus
import com.brivonex.doctor.sdk.utils.helper.ToastHelper

import kotlinx.android.synthetic.main.message_fragment_home_message.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import sina.health.message.R
import sina.health.message.presenter.MessageContract
import sina.health.message.presenter.MessagePresenterImpl
import sina.health.message.api.data.MainMessageResult
import sina.health.message.model.MessageEventModel
import sina.health.message.ui.BaseMessageFragment
import sina.health.message.ui.adapter.MainMessageAdapter

@EventBusEnabled
class HomeMessageFragment : BaseMessageFragment(), MessageContract.View2 {


    override fun getLayoutName(): String {
        return "fragment_nav_message"
    }

    companion object {
        /**
         * Returns a fragment with an empty arguments Bundle; onCreate reads nothing from it.
         */
        fun newInstance(): HomeMessageFragment {
            val args = Bundle()
            val fragment = HomeMessageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned only through setPresenter; every load, sort, pin and delete call goes through it,
     * so it must be set before the first user action or reload.
     */
    private lateinit var mPresenter: MessageContract.MessagePresenter

    private lateinit var mAdapter: MainMessageAdapter
    /**
     * Built once on the first delete request and reused for every later one.
     */
    private var dialogBuilder: AlertDialog.Builder? = null

    // id used by the cached delete dialog; updated on every showDeleteDialog call
    private var pendingDeleteId: String = ""

    /**
     * Replaced by a new PopupMenu on every showPopMenu call, so it always holds the most recently
     * opened menu.
     */
    private var messagePopMenu: PopupMenu? = null

    /**
     * The same list instance is handed to the adapter in setup, so it is changed in place
     * (clear/addAll) and then notifyDataSetChanged is called, never reassigned.
     */
    private val messageData = ArrayList<MessageModel>()

    /**
     * Builds a fresh menu for the given row each time, so the pin item's title and the captured
     * model always match the row that was pressed.
     */
    private fun showPopMenu(v: View, model: MessageModel) {
        messagePopMenu = PopupMenu(mContext, v)
        val inflater = messagePopMenu!!.menuInflater
        inflater.inflate(R.menu.message_menu, messagePopMenu!!.menu)
        // A pinned model gets the cancel-pin title and an unpinned one the pin title; both titles
        // map to the same message_top action, and toggleTop decides the direction.
        if (model.isTopFlag) {
            messagePopMenu!!.menu.findItem(R.id.message_top).title = resources.getString(R.string.common_top_cancel)
        } else {
            messagePopMenu!!.menu.findItem(R.id.message_top).title = resources.getString(R.string.common_top)
        }

        // The listener reads the messagePopMenu field when clicked, so it acts on whichever menu
        // was created last.
        messagePopMenu!!.setOnMenuItemClickListener { item ->
            val itemId = item.itemId
            when (itemId) {
                R.id.message_del -> {
                    messagePopMenu!!.d()
                    showDeleteDialog(model.categoryId)
                }
                R.id.message_top -> {
                    messagePopMenu!!.d()
                    mPresenter!!.toggleTop(model)
                }
            }
            // Returning true marks every item click as handled, including ids not matched above.
            true
        }

        messagePopMenu!!.c()
    }

    private fun showDeleteDialog(id: String) {
        pendingDeleteId = id
        // Because the builder and its delete callback are created once, the callback reads
        // pendingDeleteId at click time rather than capturing id, so it deletes the id from the
        // latest call.
        if (null == dialogBuilder) {
            dialogBuilder = AlertDialog.Builder(mContext)
            dialogBuilder!!.b(getString(R.string.common_alert_button_del))
            dialogBuilder!!.a(getString(R.string.common_alert_button_cancel), null)
            // Sends a one-element JSON array, e.g. id "42" becomes ["42"], the same format the
            // bulk delete uses.
            dialogBuilder!!.b(getString(R.string.common_alert_button_del)) { dialog, which ->

                val deleteId = ArrayList<String>()
                deleteId.add(pendingDeleteId)
                mPresenter.deleteMessages(Gson().toJson(deleteId))
            }
        }
        dialogBuilder!!.c()
    }

    /**
     * 更新置顶信息
     */
    override fun updateTopMessage(model: MessageModel) {
        // For a pinned model every entry with the same categoryId is removed, the flag is cleared
        // and the model is appended unsorted; e.g. [A(pinned), B, C] with A becomes [B, C, A] with
        // A unpinned.
        if (model.isTopFlag) {
            val it = messageData.iterator()
            while (it.hasNext()) {
                val messageModel = it.next()
                if (messageModel.categoryId == model.categoryId) {
                    it.remove()
                }
            }
            model.isTopFlag = false
            messageData.add(model)
        } else {
            // Otherwise the whole list is replaced by the presenter's sorted copy, so the newly
            // pinned entry takes the place the sort gives it.
            val listSort = mPresenter!!.sortMessages(messageData)
            messageData.clear()
            messageData.addAll(listSort)
        }
        mAdapter!!.notifyDataSetChanged()
    }

    override fun onRequestError(item: ErrorItem?) {
        handleMessage3(item)
    }

    override fun onMessageLoaded(mLoadStatus: LoadStatus.DataReqType, result: MainMessageResult, canLoadMore: Boolean) {
        refreshLayout.h()
        refreshLayout.g()
        // Every load result leaves edit mode: checkboxes hidden, select-all unchecked, button text
        // reset and bottom bar hidden.
        mAdapter!!.setLeftVisible(false)

        chooseAll.isChecked = false
        refreshLayout.c(true)
        titleBar.commonRightTv.text = resources.getString(R.string.message_edit)
        bottomLayout.visibility = View.GONE
        // INIT and REFRESH replace the list; MORE appends to what is already there.
        if (mLoadStatus === LoadStatus.DataReqType.INIT || mLoadStatus === LoadStatus.DataReqType.REFRESH) {
            messageData.clear()
        }
        messageData.addAll(result.msgCategoryList)
        refreshLayout.b(canLoadMore)
        // page advances only when more data exists, so a later MORE request asks for the next
        // page, and the last page is never requested twice.
        if (canLoadMore) {
            page++
        }
        // The merged list, not just the new page, is re-sorted, so rows from earlier pages can
        // move.
        val strings = mPresenter!!.sortMessages(messageData)
        messageData.clear()
        messageData.addAll(strings)
        mAdapter!!.notifyDataSetChanged()
        // The edit button is hidden when there is nothing to edit.
        if (ListUtils.isEmpty(strings)) {
            titleBar.commonRightTv.visibility = View.GONE
        } else {
            titleBar.commonRightTv.visibility = View.VISIBLE
        }

        //计算未读数量
        var count = 0
        for (model in strings) {
            // Empty counts are skipped and the rest must parse as integers; e.g. "3", "" and "2"
            // sum to 5, giving a title with "(5)" appended.
            if (StringUtils.isNotEmpty(model.unreadCount)) {

                count += Integer.parseInt(model.unreadCount)
            }
        }
        // With a total of zero the title shows no count suffix.
        if (count == 0) {
            titleBar.setTitle(mContext.resources.getString(R.string.message_hello_blank_fragment))
        } else {
            titleBar.setTitle(mContext.resources.getString(R.string.message_hello_blank_fragment) + "(" + count + ")")
        }
    }

    override fun setPresenter(presenter: MessageContract.MessagePresenter?) {
        // A null presenter throws here through !!.
        this.mPresenter = presenter!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.message_fragment_home_message, container, false)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Releases the presenter when the fragment leaves its host.
        mPresenter!!.detach()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads page 1 each time the fragment becomes visible, but only for a user whose token
        // is non-empty; otherwise only the edit button is hidden.
        if (!hidden) {
            val userModel = HealthConfig.getInstance().healthUser
            if (StringUtils.isNotEmpty(userModel.token)) {
                page = 1
                mPresenter!!.loadMessages(page, LoadStatus.DataReqType.INIT)
                titleBar.commonRightTv.visibility = View.VISIBLE
            } else {
                titleBar.commonRightTv.visibility = View.GONE
            }


        }
    }

    override fun setup() {

        // The constructed instance is not kept here; mPresenter is filled only through
        // setPresenter.
        MessagePresenterImpl(this)
        messageRecycler.layoutManager = LinearLayoutManager(mContext)
        val decor = ColorDividerDecoration(mContext, ContextCompat.c(mContext, R.color.common_c_efefef))
        decor.setLeftPadding(14)
        decor.setRightPadding(14)
        messageRecycler.a(decor)
        // The adapter reads the fragment's messageData list directly, so later in-place changes
        // show after notifyDataSetChanged.
        mAdapter = MainMessageAdapter(R.layout.message_adapter_messgae_main, messageData)
        mAdapter!!.bindToRecyclerView(messageRecycler)
        val emptyView = View.inflate(mContext, R.layout.common_layout_message_empty, null)

        val emptyTv = emptyView.findViewById<TextView>(R.id.emptyTv)
        val emptyImage = emptyView.findViewById<ImageView>(R.id.emptyImage)
        emptyTv.text = mContext.resources.getString(R.string.message_message_empty_hint)
        emptyImage.setImageResource(R.drawable.common_bg_null_message)
        mAdapter!!.emptyView = emptyView
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            if (this@HomeMessageFragment.mAdapter!!.isLeftVisible) {
                return@setOnItemClickListener
            }
            val data = adapter.data[position] as MessageModel

            if (ListUtils.isNotNull(data)) {
                // Types "1" to "4" open fixed routes without data; "5", "6" and any other value
                // open the web view with the row's linkUrl passed through UrlUtils.buildUrl.
                when (data.categoryType) {
                    "1" -> {
                        /*用户关注*/
                        ARouter.getInstance().build("/message/UserSubscriptionActivity").j()
                    }
                    "2" -> {
                        /*公益活动*/
                        ARouter.getInstance().build("/message/PublicWelfareMessageActivity").j()
                    }
                    "3" -> {
                        ARouter.getInstance().build("/message/UserInterviewMessageActivity").j()
                    }
                    "4" -> {
                        /*直播*/
                        ARouter.getInstance().build("/message/LiveMessageActivity").j()
                    }

                    "5" -> {
                        ARouter.getInstance().build("/common/WebViewActivity").a("common_intent_key_url", UrlUtils.buildUrl(data.linkUrl)).j()
                    }

                    "6" -> {
                        ARouter.getInstance().build("/common/WebViewActivity").a("common_intent_key_url", UrlUtils.buildUrl(data.linkUrl)).j()
                    }

                    else ->
                        ARouter.getInstance().build("/common/WebViewActivity").a("common_intent_key_url", UrlUtils.buildUrl(data.linkUrl)).j()
                }
            }

        }

        mAdapter!!.setOnItemLongClickListener { adapter, view, position ->
            if (!this@HomeMessageFragment.mAdapter!!.isLeftVisible) {
                val data = adapter.data[position] as MessageModel
                val tvTitle = view.findViewById<TextView>(R.id.messageTitle)
                showPopMenu(tvTitle, data)
            }


            // Returns true in both modes, so a long press is always consumed and never also counts
            // as a tap.
            true
        }
    }

    override fun onDeleteSuccess() {
        ToastHelper.show(mContext.resources.getString(R.string.common_delete_success))
        // Reloads from page 1 with INIT, which clears the list before the results
        // are added.
        page = 1
        mPresenter.loadMessages(page, LoadStatus.DataReqType.INIT)
    }

    override fun handleBackPressed(): Boolean {
        return false
    }

    override fun handleData(data: String?) {

        titleBar.commonRightTv.text = resources.getString(R.string.message_edit)
        titleBar.commonRightTv.visibility = View.GONE
        // One button toggles edit mode: entering it shows checkboxes and the bottom bar and sets
        // the text to cancel; leaving it also unchecks select-all. Both paths redraw all rows.
        titleBar.commonRightTv.setOnClickListener {
            if (mAdapter!!.isLeftVisible) {
                mAdapter!!.setLeftVisible(false)
                chooseAll.isChecked = false
                titleBar.commonRightTv.text = resources.getString(R.string.message_edit)
                bottomLayout.visibility = View.GONE
                refreshLayout.c(true)
            } else {
                mAdapter!!.setLeftVisible(true)
                titleBar.commonRightTv.text = resources.getString(R.string.common_cancel)
                bottomLayout.visibility = View.VISIBLE
                refreshLayout.c(false)
            }
            mAdapter!!.notifyDataSetChanged()
        }

        titleBar.commonLeftIv.setImageResource(R.drawable.message_icon_search)
        titleBar.commonLeftIv.setOnClickListener(SearchClickListener)

        //刷新
        refreshLayout.a(OnRefreshListener {
            // Pull-to-refresh restarts at page 1 only for a logged-in user; otherwise the refresh
            // layout is ended without loading.
            if (checkLogin(false)) {
                page = 1
                mPresenter.loadMessages(page, LoadStatus.DataReqType.REFRESH)
            } else {
                refreshLayout.g()
            }

        })

        //加载
        refreshLayout.a(com.scwang.smartrefresh.layout.b.b {
            if (checkLogin(false)) {
                // Load-more keeps the current page value, which onMessageLoaded has already
                // advanced.
                mPresenter.loadMessages(page, LoadStatus.DataReqType.MORE)
            } else {
                refreshLayout.h()
            }

        })



        // Passes the select-all state to the adapter and redraws every row so the checkboxes
        // follow it.
        chooseAll.setOnCheckedChangeListener { compoundButton, b -> mAdapter!!.setChecked2(b); mAdapter!!.notifyDataSetChanged() }

        // Checked state is read from the bound row views by position. Indexes without a view the
        // adapter can return are skipped.
        deleteTv.setOnClickListener {
            val deleteId = ArrayList<String>()
            var i = 0
            val size = messageData.size
            while (i < size) {
                val checkBox = mAdapter!!.getViewByPosition(i, R.id.chooseCheck) as? android.widget.CheckBox
                if (checkBox != null && checkBox.isChecked) {
                    val messageModel = messageData[i]
                    deleteId.add(messageModel.categoryId)
                }
                i++
            }
            // With no checked row nothing is sent and no request is made.
            if (deleteId.isEmpty()) {
                return@setOnClickListener
            }
            // Ids go in list order as a JSON array, e.g. ["7","9"], and success reloads through
            // onDeleteSuccess.
            mPresenter!!.deleteMessages(Gson().toJson(deleteId))
        }

    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads from page 1 for a logged-in user, which also leaves edit mode; a
        // logged-out user gets the edit button hidden instead.
        if (checkLogin(false)) {
            page = 1
            mPresenter!!.loadMessages(page, LoadStatus.DataReqType.INIT)
            titleBar.commonRightTv.visibility = View.VISIBLE
        } else {
            titleBar.commonRightTv.visibility = View.GONE
            refreshLayout.b(false)
        }


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        super.onViewCreated(view, savedInstanceState)
        // handleData must come first: it sets the edit button's listener and hides it, and setup
        // then builds the adapter and presenter.
        handleData("")
        setup()

        if (refreshLayout != null) {
            refreshLayout.i()
        }

    }


    /**
     * A singleton with no reference to the fragment; it opens the web view with the URL built from
     * the search path.
     */
    private object SearchClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            ARouter.getInstance().build("/common/WebViewActivity").a("common_intent_key_url", UrlUtils.buildUrl("/zt/search")).j()
        }
    }

    /**
     * 接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: EventMessage<Any?>?) {
        // Only code 5 is handled; its data must be a MessageEventModel or the cast throws, and the
        // popup is anchored to the view carried in the event.
        if (null != messageEvent && 5 == messageEvent.code) {
            val model = messageEvent.data as MessageEventModel
            val view = model.view
            val messageModel = model.messageModel
            showPopMenu(view, messageModel)
        }
    }


}
