/*
 * Drives a home screen made of a looping banner, lists of lessons, doctors, subjects and
 * departments, and four tabbed article fragments sharing one container. onViewCreated runs setup
 * to build lists and adapters from cached views, then asks the presenter to load data. Results
 * return through the show* callbacks, which fill the lists and toggle section headers. Login state
 * from HealthConfig decides whether the follow list and follow tab appear, and onResume posts
 * event messages that onMessageEvent turns into tab and tip changes. All views are reached through
 * getCachedView, whose map is cleared when the view is destroyed.
 */
package sina.health.home.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.taldania.health.commonlibrary.config.HealthConfig
import com.taldania.health.commonlibrary.model.BannerModel
import com.taldania.health.commonlibrary.model.DepartMentModel
import com.taldania.health.commonlibrary.model.DoctorModel
import com.taldania.health.commonlibrary.model.subject.SubjectModel
import com.taldania.health.commonlibrary.model.video.LessonLiveModel
import com.taldania.health.commonlibrary.utils.FullyGridLayoutManager
import com.taldania.health.commonlibrary.utils.UrlUtils
import com.taldania.health.commonlibrary.utils.event.EventBus
import com.taldania.health.commonlibrary.utils.event.EventBusEnabled
import com.taldania.health.commonlibrary.utils.event.EventMessage
import com.taldania.health.commonlibrary.widgets.decoration.GridSpacingDecoration
import com.taldania.health.commonlibrary.widgets.cycleview.CustomPageIndicator
import com.taldania.health.commonlibrary.widgets.cycleview.CycleViewPager
import com.taldania.health.commonlibrary.widgets.image.CircleImageView
import com.brivonex.doctor.sdk.image.ImageLoader
import com.brivonex.doctor.sdk.net.okhttp.ErrorItem
import com.brivonex.doctor.sdk.utils.DensityUtils
import com.brivonex.doctor.sdk.utils.ListUtils
import com.brivonex.doctor.sdk.utils.StringUtils

import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import sina.health.home.R
import sina.health.home.presenter.HomePresenterImpl
import sina.health.home.presenter.HomeContract.ArticleDataLoader
import sina.health.home.presenter.HomeContract.HomeView
import sina.health.home.api.data.BannerResult
import sina.health.home.api.data.HomeResult
import sina.health.home.ui.BaseHomeFragment
import sina.health.home.ui.adapter.BannerPagerAdapter
import sina.health.home.ui.adapter.DepartMentAdapter
import sina.health.home.ui.adapter.DoctorFollowAdapter
import sina.health.home.ui.adapter.DoctorStarAdapter
import sina.health.home.ui.adapter.LessonLiveAdapter
import sina.health.home.ui.adapter.SubjectAdapter
import sina.health.home.ui.fragment.article.ArticleCaseFragment
import sina.health.home.ui.fragment.article.ArticleDiaryFragment
import sina.health.home.ui.fragment.article.ArticleFollowFragment
import sina.health.home.ui.fragment.article.ArticleSceneFragment

/**
 * The class is both the fragment and the HomeView the presenter reports to. Every list and adapter
 * field stays null until setup runs, so the show* callbacks assume setup has already been called.
 */
@EventBusEnabled
class HomeIndexFragment : BaseHomeFragment(), HomeView {

    /**
     *
     * 健康首页
     */

    private var presenter: ArticleDataLoader? = null

    /**
     * Kept in a field so onDestroyView can remove the same listener instance from the banner
     * pager.
     */
    private var bannerPageListener: ViewPager.OnPageChangeListener? = null
    /**
     * The list handed to BannerPagerAdapter in setup. showBanner clears and refills this same list
     * object, then calls refresh.
     */
    private var bannerList: MutableList<BannerModel>? = null
    private var bannerAdapter: BannerPagerAdapter? = null

    /**
     * Backing list for the followed-doctor row. It is emptied when the user is logged out in
     * onResume, and replaced wholesale in showFollowDoctors.
     */
    private var followDoctors: MutableList<DoctorModel>? = null
    private var doctorFollowAdapter: DoctorFollowAdapter? = null

    private var starDoctors: MutableList<DoctorModel>? = null
    private var doctorStarAdapter: DoctorStarAdapter? = null

    private var lessons: MutableList<LessonLiveModel>? = null
    private var lessonAdapter: LessonLiveAdapter? = null

    private var subjects: MutableList<SubjectModel>? = null
    private var subjectAdapter: SubjectAdapter? = null

    private var departments: MutableList<DepartMentModel>? = null
    private var departAdapter: DepartMentAdapter? = null

    /**
     * Maps a view id to the view found for it. getCachedView fills it lazily and clearViewCache
     * empties it when the view is torn down.
     */
    private var viewCache2: HashMap<Int, View>? = null

    /**
     * Tag of the tab last passed to showArticleTab, or null before the first call. onMessageEvent
     * and onHiddenChanged compare against it to decide whether the follow fragment may stay
     * visible.
     */
    private var currentTab: String? = null

    companion object {
        /**
         * Creates the fragment with an empty arguments Bundle, so arguments is non-null from the
         * first lifecycle call.
         */
        fun newInstance(): HomeIndexFragment {
            val fragment = HomeIndexFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * Delivered on the main thread because every branch changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: EventMessage<Any>?) {
        // A type-2 message carries a Boolean. When it is true, the follow tab is shown. When it is
        // false, the follow tab is hidden and the scene tab is selected instead.
        if (event != null && event.type == 2) {
            // When true and another tab is current, the follow tab is only made visible and
            // dimmed, and its fragment is hidden, so the current tab's content stays in front.
            if (event.data as Boolean) {
                (getCachedView(R.id.tabFollowArticle) as TextView).visibility = View.VISIBLE
                if (currentTab != "fragment_home_article_follow") {
                    (getCachedView(R.id.tabFollowArticle) as TextView).textSize = 14f
                    (getCachedView(R.id.tabFollowArticle) as TextView).setTextColor(Color.parseColor("#AEB1B6"))
                    hideFragment("fragment_home_article_follow")
                }
            } else {
                (getCachedView(R.id.tabFollowArticle) as TextView).visibility = View.GONE
                // showArticleTab also updates currentTab, so later checks against the follow tag
                // fail until the user picks that tab again.
                showArticleTab("fragment_home_article_scene")
            }
        } else if (event != null && event.type == 6) {
            // A type-6 message ignores its data and shows the tip banner only while a cached tip
            // exists. The tip is cleared by the tip's click and close handlers in setup, so it
            // stops appearing after either is used.
            if (HealthConfig.getInstance().userCacheData != null
                    && HealthConfig.getInstance().userCacheData.iAskCacheModelHomeTip != null) {
                getCachedView(R.id.iaskTip)?.visibility = View.VISIBLE
                // The photo and the doctor name plus a fixed suffix string both come from the
                // cached tip checked just above.
                val headImage = HealthConfig.getInstance().userCacheData?.iAskCacheModelHomeTip?.doctorPicByIask
                ImageLoader.display(headImage, getCachedView(R.id.imageViewDoctorPhoto) as CircleImageView)
                (getCachedView(R.id.textViewTipDoctorTitle) as TextView).text =
                        HealthConfig.getInstance()
                                .userCacheData
                                ?.iAskCacheModelHomeTip
                                ?.doctorNameByIask + getString(R.string.home_iask_doctor_answer)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle: Bundle? = arguments


        // The presenter field is set only through setPresenter. Until then, every presenter call
        // in this class goes through ?. and is skipped.
        HomePresenterImpl(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView is kept on the base class. getCachedView uses the fragment's view instead,
        // which is only available after this method returns.
        rootView = inflater.inflate(R.layout.home_fragment_index, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setup must run before any load request, because the show* callbacks write into the lists
        // and adapters it creates.
        handleData("")
        setup()
        presenter?.loadHome()
        presenter?.loadBanners()
        presenter?.loadArticles()
        // Followed doctors are only requested for a logged-in user. onResume repeats this request
        // on every resume.
        if (HealthConfig.getInstance().isLogin) {
            presenter?.loadFollowDoctors()
        }
        // Item click listeners are attached after setup because the adapters do not exist before
        // it. Each one reads the tapped model from the adapter's data and opens its linkUrl
        // through UrlUtils.buildUrl in the shared web view route.
        doctorFollowAdapter?.setOnItemClickListener { adapter, _, position ->
            val doctor = adapter.data[position] as DoctorModel
            ARouter.getInstance()
                    .build("/common/WebViewActivity")
                    .withString("common_intent_key_url", UrlUtils.buildUrl(doctor.linkUrl))
                    .navigation()
        }
        doctorStarAdapter?.setOnItemClickListener { adapter, _, position ->
            val doctor = adapter.data[position] as DoctorModel
            ARouter.getInstance()
                    .build("/common/WebViewActivity")
                    .withString("common_intent_key_url", UrlUtils.buildUrl(doctor.linkUrl))
                    .navigation()
        }
        subjectAdapter?.setOnItemClickListener { adapter, _, position ->
            val subject = adapter.data[position] as SubjectModel
            ARouter.getInstance()
                    .build("/common/WebViewActivity")
                    .withString("common_intent_key_url", UrlUtils.buildUrl(subject.linkUrl))
                    .navigation()
        }
        lessonAdapter?.setOnItemClickListener { adapter, _, position ->
            val lesson = adapter.data[position] as LessonLiveModel
            ARouter.getInstance()
                    .build("/common/WebViewActivity")
                    .withString("common_intent_key_url", UrlUtils.buildUrl(lesson.linkUrl))
                    .navigation()
        }
        departAdapter?.setOnItemClickListener { adapter, _, position ->
            val depart = adapter.data[position] as DepartMentModel
            ARouter.getInstance()
                    .build("/common/WebViewActivity")
                    .withString("common_intent_key_url", UrlUtils.buildUrl(depart.linkUrl))
                    .navigation()
        }
        // The initial tab is the follow tab when logged in and the scene tab otherwise.
        val articleTab = if (HealthConfig.getInstance().isLogin) {
            "fragment_home_article_follow"
        } else {
            "fragment_home_article_scene"
        }
        showArticleTab(articleTab)
        (getCachedView(R.id.tabFollowArticle) as TextView).setOnClickListener { showArticleTab("fragment_home_article_follow") }
        (getCachedView(R.id.tabSceneArticle) as TextView).setOnClickListener { showArticleTab("fragment_home_article_scene") }
        (getCachedView(R.id.tabCaseArticle) as TextView).setOnClickListener { showArticleTab("fragment_home_article_case") }
        (getCachedView(R.id.tabDiaryArticle) as TextView).setOnClickListener { showArticleTab("fragment_home_article_diary") }
    }

    /**
     * Runs on every resume, so a login or logout made on another screen is picked up here. Logged
     * in, the followed doctors are reloaded and type-2 (true) and type-6 messages are posted,
     * which are the kinds onMessageEvent reacts to.
     */
    override fun onResume() {
        super.onResume()
        if (HealthConfig.getInstance().isLogin) {
            presenter?.loadFollowDoctors()
            EventBus.post(EventMessage(2, true))
            EventBus.post(EventMessage(6, true))
        } else {
            // Logged out, the followed list is emptied in place and its header hidden. A type-2
            // (false) message is then posted to hide the follow tab.
            followDoctors?.clear()
            doctorFollowAdapter?.notifyDataSetChanged()
            getCachedView(R.id.header_my_doctor)?.visibility = View.GONE
            EventBus.post(EventMessage(2, false))
        }
    }

    /**
     * The presenter is released first. The listener is removed before clearViewCache, because the
     * pager is reached through the cache, and clearing first would force a fresh lookup.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.release()
        if (bannerPageListener != null) {
            (getCachedView(R.id.bannerPager) as CycleViewPager).removeOnPageChangeListener(bannerPageListener!!)
        }
        clearViewCache()
    }

    /**
     * Called when a fragment transaction hides or shows this fragment. The banner only scrolls
     * while the fragment is shown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // 不可见时停止自动滚动
            (getCachedView(R.id.bannerPager) as CycleViewPager).stopAutoScroll()
        } else {
            // 可见时重启滚动
            (getCachedView(R.id.bannerPager) as CycleViewPager).startAutoScroll()
            // Each time the fragment is shown, the follow fragment is added to the container if
            // findFragment does not return an ArticleFollowFragment. It is then hidden unless
            // follow is the current tab, so adding it never covers the selected tab.
            if (HealthConfig.getInstance().isLogin) {
                (getCachedView(R.id.tabFollowArticle) as TextView).visibility = View.VISIBLE

                val fragmentFollow = findFragment("fragment_home_article_follow")
                if (fragmentFollow !is ArticleFollowFragment) {
                    val hairistory = ArticleFollowFragment.newInstance()
                    showFragment(hairistory, R.id.homeFrameLayout)
                }
                if (currentTab != "fragment_home_article_follow") {
                    hideFragment("fragment_home_article_follow")
                }
            } else {
                // 未登录时添加关注页后将其隐藏

                val fragmentFollow = findFragment("fragment_home_article_follow")
                // Logged out, the follow fragment is still created if absent but is always hidden
                // right after.
                if (fragmentFollow !is ArticleFollowFragment) {
                    val hairistory = ArticleFollowFragment.newInstance()
                    showFragment(hairistory, R.id.homeFrameLayout)
                }
                hideFragment("fragment_home_article_follow")
            }
        }
    }

    /**
     * Lessons, star doctors and subjects are appended to their lists, not cleared first. Each
     * non-empty section also gets its header or footer added. All four list adapters are notified
     * at the end, including the followed-doctor one.
     */
    override fun showHome(result: HomeResult?) {
        if (ListUtils.isNotEmpty(result?.lessonList)) {
            lessons!!.addAll(result!!.lessonList)
            getCachedView(R.id.header_lesson)?.visibility = View.VISIBLE
        } else {
            getCachedView(R.id.header_lesson)?.visibility = View.GONE
        }
        // The header and footer are added before the items, and the footer opens the doctor list
        // page when clicked.
        if (ListUtils.isNotEmpty(result?.starDoctorList)) {
            val headerDoctor = View.inflate(mContext, R.layout.home_header_doctor_star_view, null)
            doctorStarAdapter?.addHeaderView(headerDoctor)
            val footView = View.inflate(mContext, R.layout.home_footer_doctor_view, null)
            doctorStarAdapter?.addFooterView(footView)
            starDoctors!!.addAll(result!!.starDoctorList)
            footView.findViewById<RelativeLayout>(R.id.layoutDoctor).setOnClickListener {
                ARouter.getInstance()
                        .build("/common/WebViewActivity")
                        .withString("common_intent_key_url", UrlUtils.buildUrl("/zt/doc_list"))
                        .navigation()
            }
        }
        // The subject section adds a header only. Its visibility is not toggled when the list is
        // empty.
        if (ListUtils.isNotEmpty(result?.selectedSubjectList)) {
            val headerSubject = View.inflate(mContext, R.layout.home_header_subject_view, null)
            subjectAdapter?.addHeaderView(headerSubject)
            subjects!!.addAll(result!!.selectedSubjectList)
        }
        lessonAdapter?.notifyDataSetChanged()
        subjectAdapter?.notifyDataSetChanged()
        doctorStarAdapter?.notifyDataSetChanged()
        doctorFollowAdapter?.notifyDataSetChanged()
    }

    /**
     * A non-empty result replaces the banner list, and the indicator is resized to the new count
     * and reset to page 0. For example, five banners give pageCount 5 with page 0 selected. An
     * empty or null result leaves the old list untouched and hides the banner frame.
     */
    override fun showBanner(result: BannerResult?) {
        if (ListUtils.isNotEmpty(result?.bannerList)) {
            bannerList?.clear()
            bannerList?.addAll(result!!.bannerList)
            (getCachedView(R.id.bannerIndicator) as CustomPageIndicator).pageCount = bannerList!!.size
            (getCachedView(R.id.bannerIndicator) as CustomPageIndicator).setPageSelectedIndex(0)
            // The adapter is refreshed after the list changes, then auto-scroll is started.
            bannerAdapter?.refresh()
            (getCachedView(R.id.bannerPager) as CycleViewPager).startAutoScroll()
            getCachedView(R.id.frameLayoutBanner)?.visibility = View.VISIBLE
        } else {
            getCachedView(R.id.frameLayoutBanner)?.visibility = View.GONE
        }
    }

    /**
     * Departments are appended to the list. The header is shown or hidden based on whether this
     * result has any departments.
     */
    override fun showDepartments(result: HomeResult?) {
        if (ListUtils.isNotEmpty(result?.departList)) {
            departments!!.addAll(result!!.departList)
            getCachedView(R.id.header_department)?.visibility = View.VISIBLE
        } else {
            getCachedView(R.id.header_department)?.visibility = View.GONE
        }
        departAdapter?.notifyDataSetChanged()
    }

    /**
     * Always clears first, so each call replaces the followed doctors. A null or empty list leaves
     * the row empty with its header hidden.
     */
    override fun showFollowDoctors(list: List<DoctorModel>?) {
        followDoctors!!.clear()
        if (ListUtils.isNotEmpty(list)) {
            getCachedView(R.id.header_my_doctor)?.visibility = View.VISIBLE
            followDoctors!!.addAll(list!!)
        } else {
            getCachedView(R.id.header_my_doctor)?.visibility = View.GONE
        }
        doctorFollowAdapter?.notifyDataSetChanged()
    }

    override fun onLoadError(item: ErrorItem?) {
        showError(item)
    }

    /**
     * Called from outside to hand the view its presenter. Any later presenter?. call then reaches
     * it.
     */
    override fun setPresenter(presenter: ArticleDataLoader) {
        this.presenter = presenter
    }

    // for base fragment
    override fun getFragmentTag(): String {
        return "fragment_nav_index"
    }

    /**
     * Returns false for every back press. Nothing in this fragment consumes it.
     */
    override fun handleBackPressed(): Boolean {
        return false
    }

    /**
     * Creates the map on first use. On a miss it looks the id up in the fragment's view and stores
     * the result. If the view is gone, it returns null without caching anything. A lookup that
     * finds nothing is tried again on the next call.
     */
    override fun getCachedView(id: Int): View? {
        if (viewCache2 == null) {
            viewCache2 = HashMap<Int, View>()
        }
        if (viewCache2!![id] == null) {
            if (view != null) {
                viewCache2!![id] = viewCache2!![id] ?: view!!.findViewById(id)
            } else {
                return null
            }
        }
        return viewCache2!![id]
    }

    override fun clearViewCache() {
        viewCache2?.clear()
    }

    /**
     * Left empty. onViewCreated still calls it with an empty string before setup.
     */
    override fun handleData(data: String) {

    }

    /**
     * Must run after the view exists, since every RecyclerView and pager here comes from
     * getCachedView. Each list is created before its adapter, and the fragment keeps that list,
     * later editing it and notifying the adapter.
     */
    override fun setup() {
        followDoctors = ArrayList<DoctorModel>()
        doctorFollowAdapter = DoctorFollowAdapter(R.layout.home_item_doctor_follow, followDoctors!!)
        val ms = LinearLayoutManager(mContext)
        // The followed doctors scroll sideways. The divider drawable is applied only when the
        // resource resolves to a non-null Drawable, otherwise the default divider remains.
        ms.setOrientation(LinearLayoutManager.HORIZONTAL)
        (getCachedView(R.id.doctorFollowRecyclerView) as RecyclerView).layoutManager = ms
        val task = DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL)
        val dw = ContextCompat.getDrawable(mContext, R.drawable.home_shape_item_decoration_lesson)
        if (dw != null) {
            task.setDrawable(dw)
        }
        (getCachedView(R.id.doctorFollowRecyclerView) as RecyclerView).addItemDecoration(task)
        (getCachedView(R.id.doctorFollowRecyclerView) as RecyclerView).adapter = doctorFollowAdapter


        starDoctors = ArrayList<DoctorModel>()
        // Star doctors use a 4-column grid with 5dp spacing converted to pixels, including the
        // outer edges. The decoration is also set to skip its first row.
        doctorStarAdapter = DoctorStarAdapter(R.layout.home_item_doctor_star, starDoctors!!)
        (getCachedView(R.id.doctorStartRecyclerView) as RecyclerView).layoutManager = FullyGridLayoutManager(mContext, 4)
        val decoration = GridSpacingDecoration(DensityUtils.dp2px(mContext, 5), 4)
        decoration.setIncludeEdge(true)
        decoration.setSkipFirstRow(true)
        (getCachedView(R.id.doctorStartRecyclerView) as RecyclerView).addItemDecoration(decoration)
        (getCachedView(R.id.doctorStartRecyclerView) as RecyclerView).adapter = doctorStarAdapter


        subjects = ArrayList<SubjectModel>()
        subjectAdapter = SubjectAdapter(R.layout.home_item_subject, subjects!!)
        (getCachedView(R.id.subjectRecyclerView) as RecyclerView).layoutManager = FullyGridLayoutManager(mContext, 2)
        // Subjects use a 2-column grid with 9dp spacing, edges included.
        val decoration2 = GridSpacingDecoration(DensityUtils.dp2px(mContext, 9), 2)
        decoration2.setIncludeEdge(true)
        (getCachedView(R.id.subjectRecyclerView) as RecyclerView).addItemDecoration(decoration2)
        (getCachedView(R.id.subjectRecyclerView) as RecyclerView).adapter = subjectAdapter

        lessons = ArrayList<LessonLiveModel>()
        // Lessons use the same horizontal layout and divider setup as the followed doctors.
        lessonAdapter = LessonLiveAdapter(R.layout.home_item_lesson, lessons!!)
        val ms2 = LinearLayoutManager(mContext)
        ms2.setOrientation(LinearLayoutManager.HORIZONTAL)
        (getCachedView(R.id.lessonLiveRecyclerView) as RecyclerView).layoutManager = ms2
        val task2 = DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL)
        val dw2 = ContextCompat.getDrawable(mContext, R.drawable.home_shape_item_decoration_lesson)
        if (dw2 != null) {
            task2.setDrawable(dw2)
        }
        (getCachedView(R.id.lessonLiveRecyclerView) as RecyclerView).addItemDecoration(task2)
        (getCachedView(R.id.lessonLiveRecyclerView) as RecyclerView).adapter = lessonAdapter

        departments = ArrayList<DepartMentModel>()
        // Departments use a 4-column grid with no spacing decoration.
        departAdapter = DepartMentAdapter(R.layout.home_item_depart, departments!!)
        (getCachedView(R.id.departMentRecyclerView) as RecyclerView).layoutManager = FullyGridLayoutManager(mContext, 4)
        (getCachedView(R.id.departMentRecyclerView) as RecyclerView).adapter = departAdapter


        bannerList = ArrayList<BannerModel>()
        // The adapter is built before the page listener. The listener maps pager positions back
        // onto the indicator.
        bannerAdapter = BannerPagerAdapter(bannerList, mContext, true)
        (getCachedView(R.id.bannerPager) as CycleViewPager).adapter = bannerAdapter
        bannerPageListener = object : ViewPager.OnPageChangeListener {
            // The pager position can run past the banner count, so it is reduced modulo the
            // indicator's pageCount. For example, with 3 banners, position 7 selects dot 7 % 3 =
            // 1.
            override fun onPageSelected(position: Int) {
                (getCachedView(R.id.bannerIndicator) as CustomPageIndicator).setPageSelectedIndex(position % (getCachedView(R.id.bannerIndicator) as CustomPageIndicator).pageCount)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }
        (getCachedView(R.id.bannerPager) as CycleViewPager).addOnPageChangeListener(bannerPageListener!!)
        (getCachedView(R.id.bannerPager) as CycleViewPager).setCycleMoveEnabled(true)
        (getCachedView(R.id.layoutScene) as RelativeLayout).setOnClickListener {
            // Each fixed entry and the search field open a fixed path in the shared web view
            // route, built by UrlUtils.buildUrl.
            ARouter.getInstance()
                    .build("/common/WebViewActivity")
                    .withString("common_intent_key_url", UrlUtils.buildUrl("/zt/app/articleList"))
                    .navigation()
        }
        (getCachedView(R.id.layoutFree) as RelativeLayout).setOnClickListener {
            ARouter.getInstance()
                    .build("/common/WebViewActivity")
                    .withString("common_intent_key_url", UrlUtils.buildUrl("/zt/act"))
                    .navigation()
        }
        (getCachedView(R.id.layoutLesson) as RelativeLayout).setOnClickListener {
            ARouter.getInstance()
                    .build("/common/WebViewActivity")
                    .withString("common_intent_key_url", UrlUtils.buildUrl("/zt/heal/course"))
                    .navigation()
        }
        (getCachedView(R.id.layoutIask) as RelativeLayout).setOnClickListener {
            ARouter.getInstance()
                    .build("/common/WebViewActivity")
                    .withString("common_intent_key_url", UrlUtils.buildUrl("/zt/doc_list"))
                    .navigation()
        }
        (getCachedView(R.id.editextSearch) as AppCompatEditText).setOnClickListener {
            ARouter.getInstance()
                    .build("/common/WebViewActivity")
                    .withString("common_intent_key_url", UrlUtils.buildUrl("/zt/search"))
                    .navigation()
        }
        (getCachedView(R.id.textViewAll) as TextView).setOnClickListener {
            ARouter.getInstance()
                    .build("/common/WebViewActivity")
                    .withString("common_intent_key_url", UrlUtils.buildUrl("/zt/departs"))
                    .navigation()
        }
        (getCachedView(R.id.textViewFollowDoctorAll) as TextView).setOnClickListener {
            // Opens the native list of followed doctors rather than a web page.
            ARouter.getInstance()
                    .build("/user/UserDoctorListActivity")
                    .navigation()
        }

        // Acts only when a cached tip with a non-empty link exists. Otherwise the click does
        // nothing.
        getCachedView(R.id.iaskTip)?.setOnClickListener {
            if (HealthConfig.getInstance().userCacheData.iAskCacheModelHomeTip != null
                    && StringUtils.isNotEmpty(HealthConfig.getInstance().userCacheData.iAskCacheModelHomeTip.doctorIaskLinkUrl)) {

                // The link is copied out before the tip is set to null, because the navigation
                // below still needs it.
                val doctorIaskLinkUrl = HealthConfig.getInstance().userCacheData.iAskCacheModelHomeTip.doctorIaskLinkUrl
                // Clearing and saving the tip means a later type-6 message finds no tip and leaves
                // the banner hidden.
                HealthConfig.getInstance().userCacheData.iAskCacheModelHomeTip = null
                HealthConfig.getInstance().saveUserCache()

                getCachedView(R.id.iaskTip)?.visibility = View.GONE

                ARouter.getInstance()
                        .build("/common/WebViewActivity")
                        .withString("common_intent_key_url", UrlUtils.buildUrl(doctorIaskLinkUrl))
                        .navigation()

            }
        }
        (getCachedView(R.id.iaskTipClose) as ImageView).setOnClickListener {
            // Dismissing clears and saves the tip the same way the click handler does, but opens
            // no page.
            HealthConfig.getInstance().userCacheData.iAskCacheModelHomeTip = null
            HealthConfig.getInstance().saveUserCache()

            getCachedView(R.id.iaskTip)?.visibility = View.GONE
        }


    }

    /**
     * Records the tab first, then handles each of the four known tags. Each branch adds the tab's
     * fragment if findFragment does not return the expected type, draws that tab at 16sp in the
     * dark color and the other three at 14sp in the grey color, selects it, and hides the other
     * three fragments. Any other tag only changes currentTab.
     */
    private fun showArticleTab(tab: String) {
        currentTab = tab
        when (tab) {
            "fragment_home_article_follow" -> {
                val fragmentFollow = findFragment("fragment_home_article_follow")
                if (fragmentFollow !is ArticleFollowFragment) {
                    val hairistory = ArticleFollowFragment.newInstance()
                    showFragment(hairistory, R.id.homeFrameLayout)
                }

                (getCachedView(R.id.tabFollowArticle) as TextView).textSize = 16f
                (getCachedView(R.id.tabFollowArticle) as TextView).setTextColor(Color.parseColor("#2D2D2D"))
                (getCachedView(R.id.tabSceneArticle) as TextView).textSize = 14f
                (getCachedView(R.id.tabSceneArticle) as TextView).setTextColor(Color.parseColor("#AEB1B6"))
                (getCachedView(R.id.tabCaseArticle) as TextView).textSize = 14f
                (getCachedView(R.id.tabCaseArticle) as TextView).setTextColor(Color.parseColor("#AEB1B6"))
                (getCachedView(R.id.tabDiaryArticle) as TextView).textSize = 14f
                (getCachedView(R.id.tabDiaryArticle) as TextView).setTextColor(Color.parseColor("#AEB1B6"))

                // The fragment is selected before the others are hidden. On the first call, some
                // of the hidden tags may not have a fragment yet.
                selectFragment("fragment_home_article_follow")

                hideFragment("fragment_home_article_scene")
                hideFragment("fragment_home_article_diary")
                hideFragment("fragment_home_article_case")
            }
            "fragment_home_article_case" -> {
                // Same sequence as the follow branch, applied to the case tab.
                val fragmentHairistory = findFragment("fragment_home_article_case")
                if (fragmentHairistory !is ArticleCaseFragment) {
                    val hairistory = ArticleCaseFragment.newInstance()
                    showFragment(hairistory, R.id.homeFrameLayout)
                }

                (getCachedView(R.id.tabCaseArticle) as TextView).textSize = 16f
                (getCachedView(R.id.tabCaseArticle) as TextView).setTextColor(Color.parseColor("#2D2D2D"))
                (getCachedView(R.id.tabSceneArticle) as TextView).textSize = 14f
                (getCachedView(R.id.tabSceneArticle) as TextView).setTextColor(Color.parseColor("#AEB1B6"))
                (getCachedView(R.id.tabFollowArticle) as TextView).textSize = 14f
                (getCachedView(R.id.tabFollowArticle) as TextView).setTextColor(Color.parseColor("#AEB1B6"))
                (getCachedView(R.id.tabDiaryArticle) as TextView).textSize = 14f
                (getCachedView(R.id.tabDiaryArticle) as TextView).setTextColor(Color.parseColor("#AEB1B6"))

                selectFragment("fragment_home_article_case")

                hideFragment("fragment_home_article_scene")
                hideFragment("fragment_home_article_diary")
                hideFragment("fragment_home_article_follow")
            }
            "fragment_home_article_diary" -> {
                // Same sequence as the follow branch, applied to the diary tab.
                val fragmentContact = findFragment("fragment_home_article_diary")
                if (fragmentContact !is ArticleDiaryFragment) {
                    val contact = ArticleDiaryFragment.newInstance()
                    showFragment(contact, R.id.homeFrameLayout)
                }

                (getCachedView(R.id.tabDiaryArticle) as TextView).textSize = 16f
                (getCachedView(R.id.tabDiaryArticle) as TextView).setTextColor(Color.parseColor("#2D2D2D"))
                (getCachedView(R.id.tabSceneArticle) as TextView).textSize = 14f
                (getCachedView(R.id.tabSceneArticle) as TextView).setTextColor(Color.parseColor("#AEB1B6"))
                (getCachedView(R.id.tabCaseArticle) as TextView).textSize = 14f
                (getCachedView(R.id.tabCaseArticle) as TextView).setTextColor(Color.parseColor("#AEB1B6"))
                (getCachedView(R.id.tabFollowArticle) as TextView).textSize = 14f
                (getCachedView(R.id.tabFollowArticle) as TextView).setTextColor(Color.parseColor("#AEB1B6"))

                selectFragment("fragment_home_article_diary")

                hideFragment("fragment_home_article_scene")
                hideFragment("fragment_home_article_follow")
                hideFragment("fragment_home_article_case")
            }
            "fragment_home_article_scene" -> {
                // Same sequence as the follow branch, applied to the scene tab. This is also the
                // tab used when logged out and when a type-2 (false) message arrives.
                val fragmentDoctor = findFragment("fragment_home_article_scene")
                if (fragmentDoctor !is ArticleSceneFragment) {
                    val doctor = ArticleSceneFragment.newInstance()
                    showFragment(doctor, R.id.homeFrameLayout)
                }

                (getCachedView(R.id.tabSceneArticle) as TextView).textSize = 16f
                (getCachedView(R.id.tabSceneArticle) as TextView).setTextColor(Color.parseColor("#2D2D2D"))
                (getCachedView(R.id.tabFollowArticle) as TextView).textSize = 14f
                (getCachedView(R.id.tabFollowArticle) as TextView).setTextColor(Color.parseColor("#AEB1B6"))
                (getCachedView(R.id.tabCaseArticle) as TextView).textSize = 14f
                (getCachedView(R.id.tabCaseArticle) as TextView).setTextColor(Color.parseColor("#AEB1B6"))
                (getCachedView(R.id.tabDiaryArticle) as TextView).textSize = 14f
                (getCachedView(R.id.tabDiaryArticle) as TextView).setTextColor(Color.parseColor("#AEB1B6"))

                selectFragment("fragment_home_article_scene")

                hideFragment("fragment_home_article_follow")
                hideFragment("fragment_home_article_diary")
                hideFragment("fragment_home_article_case")

            }
        }
    }


}
