/*
 * Response holder for the home screen data. It adds five public lists to the common health result:
 * live lessons, selected subjects, departments, star doctors and the user's own doctors. The
 * element types match the models that the home adapters bind. No field has an initializer, so each
 * list stays null until something assigns it.
 */
package sina.health.home.api.data;

import com.taldania.health.commonlibrary.api.data.BaseSinaHealthResult;
import com.taldania.health.commonlibrary.model.DepartMentModel;
import com.taldania.health.commonlibrary.model.DoctorModel;
import com.taldania.health.commonlibrary.model.subject.SubjectModel;
import com.taldania.health.commonlibrary.model.video.LessonLiveModel;

import java.util.List;

public class HomeResult extends BaseSinaHealthResult {

    /**
     * @Field:lessonList
     * 精选视频集合 List<LessonLiveModel>
     */
    public List<LessonLiveModel> lessonList;
    /**
     * @Field:selectedSubjectList
     * 精选专题集合 List<SubjectModel>
     */
    public List<SubjectModel> selectedSubjectList;
    /**
     * @Field:departList
     * 科室列表 List<DepartMentModel>
     */
    public List<DepartMentModel> departList;
    /**
     * @Field:starDoctorList
     * 明星医生 List<DoctorModel>
     */
    public List<DoctorModel> starDoctorList;
    /**
     * @Field:myDoctorList
     * 我的医生 List<DoctorModel>
     */
    public List<DoctorModel> myDoctorList;
}
