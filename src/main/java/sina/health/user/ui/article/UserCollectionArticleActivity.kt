/*
 * Shows the user's collected articles in a list with paged loading and an edit mode for removing
 * collections. The presenter answers loadArticles by calling onArticlesLoaded, which replaces or
 * extends the articles list that the adapter also holds, and then leaves edit mode. Removal sends
 * cancelCollection a JSON array of bId/bType maps, built either from one long-pressed row or from
 * selectedPositions. selectedPositions is rebuilt by refreshSelection and by the select-all box,
 * and is cleared after each load. The presenter must arrive through setPresenter before the end of
 * initViews, which calls loadArticles.
 */
package sina.health.user.ui.article

import android.app.AlertDialog
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.taldania.health.commonlibrary.model.article.ArticleModel
import com.taldania.health.commonlibrary.utils.UrlUtils
import com.taldania.health.commonlibrary.utils.event.EventBusEnabled
import com.taldania.health.commonlibrary.utils.event.EventMessage
import com.taldania.health.commonlibrary.widgets.decoration.ColorDividerDecoration
import com.scwang.smartrefresh.layout.b.b
import com.scwang.smartrefresh.layout.b.d
import com.brivonex.doctor.sdk.net.okhttp.ErrorItem
import com.brivonex.doctor.sdk.utils.ListUtils
import com.brivonex.doctor.sdk.utils.helper.LoadStatus
import kotlinx.android.synthetic.main.user_activity_user_collection_article.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sina.health.user.R
import sina.health.user.api.data.UserArticleResult
import sina.health.user.presenter.ArticleCollectionPresenterImpl
import sina.health.user.presenter.SettingContract
import sina.health.user.ui.BaseUserActivity
import sina.health.user.ui.adapter.CollectionArticleAdapter

@EventBusEnabled
class UserCollectionArticleActivity : BaseUserActivity(), SettingContract.ArticleCollectionView {
    private lateinit var adapter: CollectionArticleAdapter
    /**
     * This is the same list instance given to the adapter in initViews, so changing it and then
     * calling notifyDataSetChanged updates the rows.
     */
    private val articles = ArrayList<ArticleModel>()
    /**
     * Holds indices into articles, not ids, so they stop matching once articles changes;
     * onArticlesLoaded clears them for that reason.
     */
    private val selectedPositions = ArrayList<Int>()
    /**
     * Assigned only in setPresenter; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: SettingContract.ArticleCollectionPresenter
    override fun getLayoutId() = R.layout.user_activity_user_collection_article

    /**
     * Every result, even an empty one, leaves the screen out of edit mode with nothing selected.
     */
    override fun onArticlesLoaded(result: UserArticleResult?, hasMore: Boolean, type: LoadStatus.DataReqType) {
        hideLoading()
        adapter.editMode = false
        // If the box was checked, this change also runs the chooseAll listener set in initEvents.
        chooseAll.isChecked = false
        refreshLayout.c(true)
        titleBar.commonRightTv.text = resources.getString(R.string.user_doctor_list_edit)
        bottomLayout.visibility = View.GONE
        refreshLayout.g()
        refreshLayout.h()
        // INIT and REFRESH replace the list, while MORE appends to it.
        if (type == LoadStatus.DataReqType.INIT || type == LoadStatus.DataReqType.REFRESH) {
            articles.clear()
        }
        if (ListUtils.isNotEmpty(result)) {
            articles.addAll(result!!.articleList)
        }
        refreshLayout.b(hasMore)
        // For example, if page 1 comes back with hasMore true, page becomes 2, and the next MORE
        // load asks for page 2.
        if (hasMore) {
            page++
        }
        // The edit button is hidden when there is nothing to edit.
        if (ListUtils.isEmpty(articles)) {
            titleBar.commonRightTv.visibility = View.GONE
        } else {
            titleBar.commonRightTv.visibility = View.VISIBLE
        }
        adapter.notifyDataSetChanged()
        // Cleared after the reload, so the label reads zero selected.
        selectedPositions.clear()
        unsubscribeTv.text = String.format(resources.getString(R.string.user_article_unsubscribe), selectedPositions.size)
    }

    // Collects the positions whose bound check box is checked
    private fun refreshSelection() {
        selectedPositions.clear()
        val count = articles.size
        for (position in 0 until count) {
            // Rows with no bound view give null here, so they are left out of the selection.
            if (adapter.getViewByPosition(position, R.id.chooseCheck) != null) {
                if ((adapter.getViewByPosition(position, R.id.chooseCheck) as CheckBox).isChecked) {
                    selectedPositions.add(position)
                }
            }
        }
        unsubscribeTv.text = String.format(resources.getString(R.string.user_article_unsubscribe), selectedPositions.size)
    }

    override fun showError(item: ErrorItem?) {
        hideLoading()
        handleError(item)
    }

    override fun setPresenter(presenter: SettingContract.ArticleCollectionPresenter?) {
        // The !! throws if the presenter passed in is null.
        this.presenter = presenter!!
    }

    override fun initViews() {
        // The new instance is not kept here; it reaches this activity only through setPresenter.
        ArticleCollectionPresenterImpl(this)
        adapter = CollectionArticleAdapter(R.layout.user_adapter_collection_article, articles)
        articleRecycler.layoutManager = LinearLayoutManager(this)
        val divider = ColorDividerDecoration(this, ContextCompat.getColor(this, R.color.common_c_efefef))
        divider.setLeftMargin(14)
        divider.setRightMargin(14)
        articleRecycler.addItemDecoration(divider)
        // Binding to the RecyclerView is what lets getViewByPosition in refreshSelection find row
        // views.
        adapter.bindToRecyclerView(articleRecycler)
        val emptyView = View.inflate(mContext, R.layout.common_layout_message_empty, null)
        val emptyTv = emptyView.findViewById<View>(R.id.emptyTv) as TextView
        val imageView = emptyView.findViewById<View>(R.id.emptyImage) as ImageView
        emptyTv.text = mContext.resources.getString(R.string.user_empty_article)
        imageView.setImageResource(R.drawable.common_bg_null_normal)
        adapter.setEmptyView(emptyView)
        // In normal mode, a long press offers to remove that one article. Returning true consumes
        // the long press, so no item click follows it.
        adapter.setOnItemLongClickListener { _, _, position ->
            if (!adapter.editMode) {
                val article = adapter.data[position] as ArticleModel
                val builder = AlertDialog.Builder(this)
                builder.setMessage(String.format(resources.getString(R.string.user_cancel_article_hint), 1))
                // The positive button only closes the dialog; the negative button carries out the
                // removal.
                builder.setPositiveButton(resources.getString(R.string.user_cancel_doctor_cancel)) { _, _ -> }
                builder.setNegativeButton(resources.getString(R.string.common_delete)) { _, _ ->
                    val request = HashMap<String, String>()
                    request["bId"] = article.id
                    request["bType"] = article.contentType
                    val ids = ArrayList<HashMap<String, String>>()
                    ids.add(request)
                    val gson = Gson()
                    showLoading()
                    presenter.cancelCollection(gson.toJson(ids))
                }
                builder.show()
            }
            true
        }
        // Any child click, such as a row's check box, recounts the selection from the bound views.
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, _, _ ->
            refreshSelection()
        }
        adapter.setOnItemClickListener { _, _, position ->
            if (!adapter.editMode) {
                val article = adapter.data[position] as ArticleModel
                ARouter.getInstance().build("/common/WebViewActivity")
                    .withString("common_intent_key_url", UrlUtils.formatUrl(article.linkUrl)).navigation()
            }
        }
        showLoading()
        presenter.loadArticles(page, LoadStatus.DataReqType.INIT)
    }

    override fun reloadData() {
        hideLoading()
        // Resets to page 1 and loads as INIT, which clears the list before refilling it.
        page = 1
        presenter.loadArticles(page, LoadStatus.DataReqType.INIT)
    }

    override fun initEvents() {
        titleBar.commonLeftIv.setOnClickListener { finish() }
        titleBar.commonRightTv.text = resources.getString(R.string.user_doctor_list_edit)
        titleBar.commonRightTv.setOnClickListener {
            // Leaving edit mode also unchecks select-all, which clears the selection through its
            // listener.
            if (adapter.editMode) {
                adapter.editMode = false
                titleBar.commonRightTv.text = resources.getString(R.string.user_doctor_list_edit)
                bottomLayout.visibility = View.GONE
                refreshLayout.c(true)
                chooseAll.isChecked = false
            } else {
                adapter.editMode = true
                titleBar.commonRightTv.text = resources.getString(R.string.common_cancel)
                bottomLayout.visibility = View.VISIBLE
                refreshLayout.c(false)
            }
            adapter.notifyDataSetChanged()
        }
        chooseAll.setOnCheckedChangeListener { _, isChecked ->
            adapter.isChecked = isChecked
            adapter.notifyDataSetChanged()
            selectedPositions.clear()
            if (isChecked) {
                val count = articles.size
                for (position in 0 until count) {
                    selectedPositions.add(position)
                }
            }
            unsubscribeTv.text = String.format(resources.getString(R.string.user_article_unsubscribe), selectedPositions.size)
        }
        // This lambda restarts from page 1 and loads as REFRESH, which replaces the list.
        refreshLayout.a(d {
            page = 1
            presenter.loadArticles(page, LoadStatus.DataReqType.REFRESH)
        })
        refreshLayout.a(b {
            // Uses the current page, which onArticlesLoaded has already advanced when hasMore was
            // true.
            presenter.loadArticles(page, LoadStatus.DataReqType.MORE)
        })
        val message = String.format(resources.getString(R.string.user_article_unsubscribe), 0)
        unsubscribeTv.text = message
        unsubscribeTv.setOnClickListener {
            // With nothing selected, the click does nothing and shows no dialog.
            if (ListUtils.isEmpty(selectedPositions)) {
                return@setOnClickListener
            }
            val builder = AlertDialog.Builder(this)
            builder.setMessage(String.format(resources.getString(R.string.user_cancel_article_hint), selectedPositions.size))
            builder.setPositiveButton(resources.getString(R.string.user_cancel_doctor_cancel)) { _, _ -> }
            builder.setNegativeButton(resources.getString(R.string.common_delete)) { _, _ ->
                val ids = ArrayList<HashMap<String, String>>()
                // Each stored index becomes one bId/bType map, in the order the indices were
                // collected.
                for (index in selectedPositions) {
                    val article = articles[index]
                    val request = HashMap<String, String>()
                    request["bId"] = article.id
                    request["bType"] = article.contentType
                    ids.add(request)
                }
                val gson = Gson()
                showLoading()
                presenter.cancelCollection(gson.toJson(ids))
            }
            builder.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy; the presenter must be set by then, or this throws.
        presenter.detachView()
    }

    // Event code 11 triggers a recount of the checked items
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: EventMessage<Any>?) {
        // The check also rejects a null event.
        if (null != event && 11 == event.code) {
            refreshSelection()
        }
    }
}
