/*
 * Shows the user's subscribed doctors in a paged, pull-to-refresh list and lets the user
 * unsubscribe from one doctor by long press, or from several at once in an edit mode. The
 * presenter loads pages into doctorList, which is the same list instance handed to
 * UserDoctorAdapter, so onDataLoaded only changes that list and notifies the adapter. Checkbox
 * changes arrive as event-bus messages and are kept in checkedItems, keyed by doctor user id.
 * Unsubscribing sends the selected ids to the presenter as one JSON array, and resetState returns
 * the screen to page 1 with no selection and edit mode off.
 */
package sina.health.user.ui.doctor

import android.app.AlertDialog
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.taldania.health.commonlibrary.model.DoctorModel
import com.taldania.health.commonlibrary.utils.UrlUtils
import com.taldania.health.commonlibrary.utils.event.EventBusEnabled
import com.taldania.health.commonlibrary.utils.event.EventMessage
import com.taldania.health.commonlibrary.widgets.decoration.ColorDividerDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.brivonex.doctor.sdk.net.okhttp.ErrorItem
import com.brivonex.doctor.sdk.utils.ListUtils
import com.brivonex.doctor.sdk.utils.helper.LoadStatus.DataReqType

import kotlinx.android.synthetic.main.user_activity_user_doctor_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import sina.health.user.R
import sina.health.user.api.data.UserDoctorResult
import sina.health.user.model.DoctorCheckEvent
import sina.health.user.presenter.ArticleCollectionPresenterImpl
import sina.health.user.presenter.SettingContract
import sina.health.user.ui.BaseUserActivity
import sina.health.user.ui.adapter.UserDoctorAdapter

/**
 * Title: 用户订阅医生列表
 * Description: 用户订阅医生列表
 */

@EventBusEnabled
class UserDoctorListActivity : BaseUserActivity(), SettingContract.View {
    /**
     * 订阅医生列表
     */
    private val doctorList = ArrayList<DoctorModel>()
    /**
     * Presenter
     */
    private lateinit var mPresenter: SettingContract.ArticleCollectionPresenter
    /**
     * Adapter
     */
    private lateinit var adapter: UserDoctorAdapter
    /**
     * 选中的item
     */
    private val checkedItems = HashMap<String, Boolean>()

    override fun getLayoutId() = R.layout.user_activity_user_doctor_list

    /**
     * Repeats the first three steps of onDataLoaded but leaves doctorList and page unchanged, so a
     * failed MORE load asks for the same page again next time.
     */
    override fun onRequestError(error: ErrorItem?) {
        hideLoading()
        refreshLayout.g()
        refreshLayout.h()
        showError(error)
    }

    override fun onDataLoaded(result: UserDoctorResult?, hasMoreData: Boolean,
                              type: DataReqType) {
        hideLoading()
        refreshLayout.g()
        refreshLayout.h()
        // INIT and REFRESH replace the list, while MORE appends to it.
        if (type == DataReqType.INIT || type == DataReqType.REFRESH) {
            doctorList.clear()
        }
        if (ListUtils.isNotEmpty(result)) {
            doctorList.addAll(result!!.myDoctorList)
        }
        refreshLayout.b(hasMoreData)
        // page is advanced only when more data exists. For example, a first load of page 1 with
        // hasMoreData true leaves page at 2, so the next MORE request asks for page 2.
        if (hasMoreData) {
            page++
        }
        // The edit toggle is hidden while the list is empty, so edit mode cannot be entered with
        // nothing to select.
        titleBar.commonRightTv.visibility = if (ListUtils.isEmpty(doctorList)) View.GONE else View.VISIBLE
        adapter.notifyDataSetChanged()
    }

    /**
     * mPresenter is lateinit and is assigned only here, so this must be called before the
     * loadDoctorList call at the end of initView.
     */
    override fun setPresenter(presenter: SettingContract.ArticleCollectionPresenter?) {
        this.mPresenter = presenter!!
    }

    override fun initListeners() {
        titleBar.commonLeftIv.setOnClickListener { finish() }
        titleBar.commonRightTv.text = resources.getString(R.string.user_doctor_list_edit)
        titleBar.commonRightTv.setOnClickListener {
            // Toggles edit mode, and the bottom unsubscribe bar is visible only while editing.
            // Leaving edit mode does not clear checkedItems; only resetState does.
            var bottomVisibility = if (adapter.getEditMode()) {
                adapter.setEditMode(false)
                titleBar.commonRightTv.text = resources
                    .getString(R.string.user_doctor_list_edit)
                View.GONE
            } else {
                adapter.setEditMode(true)
                titleBar.commonRightTv.text = resources.getString(R.string.common_cancel)
                View.VISIBLE
            }
            bottomLayout.visibility = bottomVisibility
            adapter.notifyDataSetChanged()
        }
        // The selection count starts at 0 and is updated by onMessageEvent.
        unsubscribeTv.text = String.format(resources.getString(R.string
            .user_doctor_unsubscribe), 0)
        unsubscribeTv.setOnClickListener {
            val list = ArrayList<String>()
            var total = 0
            // Entries for unchecked doctors stay in the map with false, so only true values are
            // counted. For example, checking A and B and then unchecking A leaves {A=false,
            // B=true}, which gives total 1 and list [B].
            checkedItems.forEach {
                if (it.value) {
                    total++
                    list.add(it.key)
                }
            }
            // Tapping with nothing checked shows no dialog.
            if (total != 0) {
                AlertDialog.Builder(this).apply {
                    setMessage(String.format(resources.getString(R.string.user_cancel_doctor_hint),
                        total))
                    setPositiveButton(resources
                        .getString(R.string.user_cancel_doctor_cancel)) { dialog, which ->
                    }
                    // The negative button carries the confirm text and is the one that sends the
                    // request. The positive button only dismisses the dialog.
                    setNegativeButton(resources
                        .getString(R.string.user_cancel_doctor_confirm)) { dialog, which ->
                        showLoading()
                        val gson = Gson()
                        // The ids are serialized as a JSON string array, for example ["B"].
                        mPresenter.cancelDoctors(gson.toJson(list))
                    }
                    show()
                }
            }
        }

        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // A pull-to-refresh restarts from page 1, and REFRESH makes onDataLoaded clear the
                // old rows.
                page = 1
                mPresenter.loadDoctorList(page, DataReqType.REFRESH)
            }
        })
        refreshLayout.a(object : com.scwang.smartrefresh.layout.b.b {
            override fun b(refreshlayout: RefreshLayout) {
                // Uses the page value that onDataLoaded already advanced.
                mPresenter.loadDoctorList(page, DataReqType.MORE)
            }
        })
    }

    override fun initView() {
        //P
        ArticleCollectionPresenterImpl(this)

        //RecyclerView
        adapter = UserDoctorAdapter(R.layout.user_adapter_user_doctor_list, doctorList)
        doctorRecycler.layoutManager = LinearLayoutManager(this)
        val divider = ColorDividerDecoration(this, ContextCompat.getColor(this,
            R.color.common_c_efefef))
        divider.setLeftMargin(14)
        divider.setRightMargin(14)
        doctorRecycler.addItemDecoration(divider)
        doctorRecycler.adapter = adapter
        val emptyView = View.inflate(mContext, R.layout.common_layout_message_empty, null)
        val emptyTv = emptyView.findViewById<TextView>(R.id.emptyTv)
        val emptyImage = emptyView.findViewById<ImageView>(R.id.emptyImage)
        emptyTv.text = mContext.resources.getString(R.string.user_empty_doctor)
        emptyImage.setImageResource(R.drawable.common_bg_null_normal)
        adapter.emptyView = emptyView
        // The lambda's adapter parameter shadows the field, so edit mode is read through
        // this.adapter. Long press works only outside edit mode and unsubscribes a single doctor.
        // It returns true in both modes, which consumes the event.
        adapter.setOnItemLongClickListener { adapter, _, position ->
            if (!this.adapter.getEditMode()) {
                val item = adapter.data[position] as DoctorModel
                AlertDialog.Builder(this).apply {
                    setMessage(String.format(resources.getString(R.string.user_cancel_doctor_hint),
                        1))
                    setPositiveButton(resources
                        .getString(R.string.user_cancel_doctor_cancel)) { dialog, which ->
                    }
                    setNegativeButton(resources
                        .getString(R.string.user_cancel_doctor_confirm)) { dialog, which ->
                        showLoading()
                        val list = ArrayList<String>()
                        list.add(item.getDrUserId())
                        val gson = Gson()
                        mPresenter.cancelDoctors(gson.toJson(list))
                    }
                    show()
                }
            }
            true
        }
        // Outside edit mode a tap opens the doctor's link in the web view route. In edit mode taps
        // do nothing here.
        adapter.setOnItemClickListener { adapter, _, position ->
            if (!this.adapter.getEditMode()) {
                val item = adapter.data[position] as DoctorModel
                ARouter.getInstance()
                    .build("/common/WebViewActivity")
                    .withString("common_intent_key_url",
                        UrlUtils.getUrl(item.getLinkUrl()))
                    .navigation()
            }
        }

        //初始化请求
        showLoading()
        // The initial load shows the loading indicator, which onDataLoaded or onRequestError
        // hides.
        mPresenter.loadDoctorList(page, DataReqType.INIT)
    }

    /**
     * Reloads from page 1 as INIT, which clears doctorList once data arrives. It also clears
     * checkedItems, so ids of doctors that were just removed are not sent again.
     */
    override fun resetState() {
        hideLoading()
        page = 1
        mPresenter.loadDoctorList(page, DataReqType.INIT)
        //编辑状态重置
        adapter.setEditMode(false)
        titleBar.commonRightTv.text = resources.getString(R.string.user_doctor_list_edit)
        bottomLayout.visibility = View.GONE
        //选择状态重置
        unsubscribeTv.text = String.format(resources.getString(R.string
            .user_doctor_unsubscribe), 0)
        checkedItems.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches this view from the presenter when the activity is destroyed.
        mPresenter.detachView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: EventMessage<Any>?) {
        // Only events with code 10 are handled, and their data must be a DoctorCheckEvent,
        // otherwise the cast fails.
        if (null != event && 10 == event.getCode()) {
            val checkEvent = event.getData() as DoctorCheckEvent
            val drUserId = checkEvent.getId()
            val isChecked = checkEvent.isChecked()
            // A repeated event for the same id overwrites its earlier state instead of adding to
            // the count.
            checkedItems[drUserId] = isChecked
            var total = 0
            checkedItems.forEach {
                if (it.value) {
                    total++
                }
            }
            unsubscribeTv.text = String.format(resources.getString(R.string
                .user_doctor_unsubscribe), total)
        }
    }

}
