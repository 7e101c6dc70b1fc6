/*
 * Response holder for one page of articles: it adds to the common health result the article list,
 * a total count, a next-page flag, a type string and the LoadStatus request kind.
 */
package sina.health.home.api.data;

import com.taldania.health.commonlibrary.api.data.BaseSinaHealthResult;
import com.taldania.health.commonlibrary.model.article.ArticleModel;
import com.brivonex.doctor.sdk.utils.helper.LoadStatus;

import java.util.List;

public class ArticleResult extends BaseSinaHealthResult {

    public List<ArticleModel> articleList;//	是	文章列表

    public int totalCount;//	否	总记录数

    public boolean hasNext;//	是	是否有下一页 true或false

    public String type;

    public LoadStatus.DataReqType dataReqType;
}
