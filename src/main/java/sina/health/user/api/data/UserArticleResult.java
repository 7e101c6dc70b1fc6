package sina.health.user.api.data;

import com.taldania.health.commonlibrary.api.data.BaseSinaHealthResult;
import com.taldania.health.commonlibrary.model.article.ArticleModel;

import java.util.List;

/**
 * 获取文章收藏信息返回数据
 */
public class UserArticleResult extends BaseSinaHealthResult {


    /**
     * 收藏文章列表
     */
    public List<ArticleModel> articleList;
    /**
     * 收藏总数
     */
    public String totalCount;
}
