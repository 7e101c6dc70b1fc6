/*
 * Response holder pairing a total count, kept as a string, with the returned list of community
 * models.
 */
package sina.health.saas.api.data;

import com.taldania.health.commonlibrary.api.data.BaseSinaHealthResult;
import com.taldania.health.commonlibrary.model.saas.SaasModel;

import java.util.List;

public class UserSaasListResult extends BaseSinaHealthResult {

    public String totalCount;
    public List<SaasModel> result;
}
