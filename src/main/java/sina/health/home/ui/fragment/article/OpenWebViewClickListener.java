/*
 * A shared, stateless item click handler that takes the clicked item from the adapter's data and
 * opens the common web view route with the article's link, formatted by UrlUtils.
 */
package sina.health.home.ui.fragment.article;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.taldania.health.commonlibrary.model.article.ArticleModel;
import com.taldania.health.commonlibrary.utils.UrlUtils;

final class OpenWebViewClickListener implements BaseQuickAdapter.OnItemClickListener {
    public static final OpenWebViewClickListener INSTANCE = new OpenWebViewClickListener();

    OpenWebViewClickListener() {
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The position indexes the adapter's data list directly.
        Object obj = baseQuickAdapter.getData().get(position);
        if (!(obj instanceof ArticleModel)) {
            obj = null;
        }
        ArticleModel articleModel = (ArticleModel) obj;
        // The formatted URL is passed under "common_intent_key_url" to the
        // "/common/WebViewActivity" route.
        ARouter.getInstance().build("/common/WebViewActivity").withString("common_intent_key_url", UrlUtils.formatUrl(articleModel.getLinkUrl())).navigation();
    }
}
