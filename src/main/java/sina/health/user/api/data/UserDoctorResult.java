package sina.health.user.api.data;

import com.taldania.health.commonlibrary.api.data.BaseSinaHealthResult;
import com.taldania.health.commonlibrary.model.DoctorModel;

import java.util.List;

/**
 * 获取我的医生返回数据
 */
public class UserDoctorResult extends BaseSinaHealthResult {
    /**
     * 医生总数
     */
    public String totalCount;
    /**
     * 医生列表
     */
    public List<DoctorModel> myDoctorList;
}
