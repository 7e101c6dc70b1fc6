/*
 * Base for article list fragments: it shows articles in a RecyclerView with load-more paging and
 * fetches them through an ArticleDataLoader set by the presenter. Subclasses supply a page type
 * and an adapter. Page types 2 to 4 map to an article type string sent with each request. Results
 * whose type maps to a different code are dropped, so fragments sharing one loader each keep only
 * their own. Page type 1 reloads on every resume and posts an EventBus message with code 2 saying
 * whether its list has items.
 */
package sina.health.home.ui.fragment.article;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldania.health.commonlibrary.model.article.ArticleModel;
import com.taldania.health.commonlibrary.utils.event.EventBus;
import com.taldania.health.commonlibrary.utils.event.EventMessage;
import com.taldania.health.commonlibrary.widgets.decoration.ColorDividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.e;
import com.brivonex.doctor.sdk.net.okhttp.ErrorItem;
import com.brivonex.doctor.sdk.utils.ListUtils;
import com.brivonex.doctor.sdk.utils.log.Logger2;
import com.brivonex.doctor.sdk.utils.helper.LoadStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sina.health.home.R;
import sina.health.home.presenter.HomePresenterImpl;
import sina.health.home.presenter.contract.ArticleDataLoader;
import sina.health.home.presenter.contract.ArticleView;
import sina.health.home.api.data.ArticleResult;
import sina.health.home.ui.BaseHomeFragment;
import sina.health.home.ui.adapter.ArticleAdapter;

/**
 * 首页，文章列表基类 Fragment
 */
public abstract class BaseArticleFragment<T> extends BaseHomeFragment implements ArticleView {

    /**
     * Null until setArticleAdapter is called; while null, list refreshes and the item click hookup
     * are skipped.
     */
    private ArticleAdapter articleAdapter;
    /**
     * Created empty in onViewCreated; INIT and REFRESH results clear it, and every result appends
     * to it.
     */
    private List<ArticleModel> articleList;
    /**
     * Maps view ids to views, filled lazily by getCachedView and emptied in onDestroyView so views
     * from a destroyed layout are not returned.
     */
    private HashMap viewCache3;
    /**
     * Empty string for page type 1 or any unmapped type; otherwise the type name sent with load
     * requests.
     */
    private String articleType;
    /**
     * Every load request is skipped while this is null.
     */
    private ArticleDataLoader dataLoader;

    @Override
    public void showError(ErrorItem error) {
        handleError(error);
    }

    @Override
    public void setDataLoader(ArticleDataLoader dataLoader) {
        this.dataLoader = dataLoader;
    }

    @Override
    public void onArticleLoaded(ArticleResult homeResult) {
        // For example, a result of type "pathologicalAnalysis" maps to 3 and is handled only by a
        // page-type-3 fragment; any unknown type maps to 1.
        int myArticleSwitch = getPageType();
        if (myArticleSwitch != getTypeCode(homeResult.type)) {
            return;
        }
        ((SmartRefreshLayout) getCachedView(R.id.smartRefreshLayout)).h();

        // INIT and REFRESH replace the list, while MORE keeps it and appends.
        if (homeResult.dataReqType == LoadStatus.DataReqType.REFRESH || homeResult.dataReqType == LoadStatus.DataReqType.INIT) {
            if (articleList != null) {
                articleList.clear();
            }
        }
            // An empty result adds nothing and leaves the load-more state untouched.
            if (ListUtils.isNotEmpty(homeResult.articleList)) {

                for (ArticleModel articleModel:
                        homeResult.articleList) {
                    // A single image gives item type 2 and several give 3; articles with no images
                    // keep the type they arrived with.
                    if (ListUtils.isNotEmpty(articleModel.getImages())) {
                        if (articleModel.getImages() != null && articleModel.getImages().size() == 0) {
                            articleModel.setItemType(1);
                        } else {
                            if (articleModel.getImages() != null && articleModel.getImages().size() > 1) {
                                articleModel.setItemType(3);
                            } else {
                                articleModel.setItemType(2);
                            }
                        }
                    }
                    if (articleList != null) {
                        articleList.add(articleModel);
                    }
                }
                // The page advances only when more data exists, so the next MORE request asks for
                // the following page; for example, page 1 with hasNext true becomes 2.
                if (homeResult.hasNext) {
                    page++;
                }
                ((SmartRefreshLayout) getCachedView(R.id.smartRefreshLayout)).b(homeResult.hasNext);
            }

            // Page type 1 reports through EventBus, using code 2, whether it holds any articles.
            if (getPageType() == 1) {

                EventMessage eventMessage;
                if (ListUtils.isEmpty(articleList)) {
                    Logger2.log(tag, "没有我关注的文章");
                    eventMessage = new EventMessage<>(2, false);
                } else {

                    Logger2.log(tag, "有我关注的文章,page=" + page);
                    // A load-more on a non-empty list only refreshes the rows and returns, so no
                    // event is posted; events come from INIT, REFRESH or an empty list.
                    if (homeResult.dataReqType == LoadStatus.DataReqType.MORE) {
                        if (articleAdapter != null) {
                            articleAdapter.notifyDataSetChanged();
                        }
                        return;
                    }
                    eventMessage = new EventMessage<>(2, true);
                }

                EventBus.post(eventMessage);
            }
            if (articleAdapter != null) {
                articleAdapter.notifyDataSetChanged();
            }

    }

    public final void setArticleAdapter(ArticleAdapter articleAdapter) {
        this.articleAdapter = articleAdapter;
    }

    @Override
    protected void setup() {

    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public View getCachedView(int id) {
        // The cache is created on first use.
        if (viewCache3 == null) {
            viewCache3 = new HashMap();
        }
        View view = (View) viewCache3.get(id);
        if (view == null) {
            View rootView = getView();
            // Before the view exists or after it is destroyed there is nothing to search, and
            // nothing is cached. An id that is not found stores null, so it is searched again on
            // the next call.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            viewCache3.put(id, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (viewCache3 != null) {
            viewCache3.clear();
        }
    }

    @Override
    protected void handleData(String data) {

    }


    /**
     * Inverse of resolveArticleType: the three names give 2 to 4 and anything else gives 1. The
     * type must not be null, because a switch on a null String throws NullPointerException.
     */
    protected final int getTypeCode(String type) {
        switch (type) {
            case "healthyPopularization":
                return 2;

            case "pathologicalAnalysis":
                return 3;

            case "consultationRoomDiary":
                return 4;
        }
        return 1;
    }

    protected abstract ArticleAdapter createAdapter();

    protected abstract int getPageType();


    public final List<ArticleModel> getArticleList() {
        return this.articleList;
    }


    public final ArticleAdapter getArticleAdapter() {
        return this.articleAdapter;
    }


    public final ArticleDataLoader getDataLoader() {
        return this.dataLoader;
    }


    public final String getArticleType() {
        return this.articleType;
    }

    /**
     * The field is reset first, so page type 1 or any other value leaves the empty string.
     */
    protected final void resolveArticleType() {
        this.articleType = "";
        switch (getPageType()) {
            case 2:
                this.articleType = "healthyPopularization";
                break;
            case 3:
                this.articleType = "pathologicalAnalysis";
                break;
            case 4:
                this.articleType = "consultationRoomDiary";
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        // The view is not attached here, because the fragment manager attaches the returned view
        // itself.
        this.rootView = inflater.inflate(R.layout.home_fragment_base_article, rootView, false);
        resolveArticleType();
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Whenever a page-type-1 fragment is shown or hidden with no articles, the empty state is
        // sent again.
        if (getPageType() == 1 && ListUtils.isEmpty(articleList)) {
            EventMessage eventMessage = new EventMessage<>(2, false);
            EventBus.post(eventMessage);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (getPageType() == 1) {
            // Page type 1 restarts at page 1 and refreshes on each resume, so it is not loaded in
            // onViewCreated.
            page = 1;
            if (dataLoader != null) {
                dataLoader.loadArticles(LoadStatus.DataReqType.REFRESH, articleType, page, pageSize);
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // the presenter registers itself with this view
        new HomePresenterImpl(this);
        ((RecyclerView) getCachedView(R.id.recyclerview)).a(new ColorDividerDecoration(context, Color.parseColor("#ffefefef")));
        // All of these lookups go through the id cache, so later calls reuse the same
        // RecyclerView.
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The list exists before the first load starts, so incoming results have somewhere to go.
        this.articleList = new ArrayList<>();
        RecyclerView recyclerView2 = (RecyclerView) getCachedView(R.id.recyclerview);
        recyclerView2.setAdapter(createAdapter());
        resolveArticleType();
        // Page type 1 loads its first page in onResume.
        if (dataLoader != null && getPageType() != 1) {
            // Other page types start with an INIT request for the current page.
            dataLoader.loadArticles(LoadStatus.DataReqType.INIT, articleType, page, pageSize);
        }
        if (articleAdapter != null) {
            // Clicks open the article link in a web view; this is skipped if no adapter has been
            // set yet.
            articleAdapter.setOnItemClickListener(OpenWebViewClickListener.INSTANCE);
        }

        ((SmartRefreshLayout) getCachedView(R.id.smartRefreshLayout)).c(false);
        ((SmartRefreshLayout) getCachedView(R.id.smartRefreshLayout)).a(new e() {
            // The refresh callback does nothing, so refreshing comes only from onResume.
            @Override
            public void a(j refreshLayout) {
            }

            @Override
            public void b(j refreshLayout) {
                // Load-more requests the current page, which onArticleLoaded already advanced when
                // the server reported more.
                if (getDataLoader() != null) {
                    getDataLoader().loadArticles(LoadStatus.DataReqType.MORE, getArticleType(), page, pageSize);
                }
            }

        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs the visibility change and does not trigger any load.
        Logger2.log(tag, "setUserVisibleHint:" + isVisibleToUser);

    }
}
