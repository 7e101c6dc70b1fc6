/*
 * Supplies the scene page to BaseArticleFragment, with layout fragment_home_article_scene, page
 * type 2 and an ArticleAdapter holding articleList. Views looked up by id are cached until the
 * fragment's view is destroyed.
 */
package sina.health.home.ui.fragment.article

import android.os.Bundle
import android.view.View
import com.taldania.health.commonlibrary.model.article.ArticleModel
import sina.health.home.ui.adapter.ArticleAdapter

class ArticleSceneFragment : BaseArticleFragment<ArticleModel>() {

    companion object ArticleSceneFragmentFactory {
        fun create(): ArticleSceneFragment {
            val fragment = ArticleSceneFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun layoutName(): String {
        return "fragment_home_article_scene"
    }

    override fun createAdapter(): ArticleAdapter {
        // The new adapter is also stored in the inherited articleAdapter field, so the base class
        // and this method refer to the same object.
        articleAdapter = sina.health.home.ui.adapter.ArticleAdapter(articleList)
        return articleAdapter as ArticleAdapter
    }

    override fun getPageType(): Int { return 2 }

    // Child views already looked up, keyed by view id
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Each id is looked up at most once per view while the lookup succeeds. Null results are
     * stored but treated as misses, and with no root view the method returns null at once.
     */
    override fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }

        var v: View? = viewCache!!.get(id)
        if (v == null) {
            val view = view
            if (view == null) {
                return null
            }

            v = view!!.findViewById(id)
            viewCache!!.put(id, v)
        }

        return v
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here keeps every cached entry tied to the view hierarchy that produced it.
        clearViewCache()
    }

}
