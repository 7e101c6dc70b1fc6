/*
 * Response holder that adds the carousel banner list to the common health result fields.
 */
package sina.health.home.api.data;

import com.taldania.health.commonlibrary.api.data.BaseSinaHealthResult;
import com.taldania.health.commonlibrary.model.BannerModel;

import java.util.List;

public class BannerResult extends BaseSinaHealthResult {

    /**
     * 轮播图列表 List<BannerModel>
     */
    public List<BannerModel> bannerList;

}
