/*
 * Response holder for a paged list of posts, where the total, page size and page number arrive as
 * strings next to the list of post models.
 */
package sina.health.saas.api.data;

import com.taldania.health.commonlibrary.api.data.BaseSinaHealthResult;
import com.taldania.health.commonlibrary.model.SaasPostsModel;

import java.util.List;

public class SaasPostResult extends BaseSinaHealthResult {

        public String totalCount;
        public String pageSize;
        public String pageNum;
        public List<SaasPostsModel> result;

}
