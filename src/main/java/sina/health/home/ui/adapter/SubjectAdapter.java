/*
 * Binds each subject to a row that shows only its image, in a caller-supplied layout that must
 * contain an ImageView with id imageView.
 */
package sina.health.home.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldania.health.commonlibrary.model.subject.SubjectModel;
import com.brivonex.doctor.sdk.image.ImageLoader;

import java.util.List;

import sina.health.home.R;

/**
 * 首页专题列表适配器
 */
public final class SubjectAdapter extends BaseQuickAdapter<SubjectModel, BaseViewHolder> {

    public SubjectAdapter(int layoutResId, List listData) {
        super(layoutResId, listData);
    }

    @Override
    protected void convert(BaseViewHolder holder, SubjectModel item) {


        //专题图片

        ImageView imageView = holder != null ? (ImageView) holder.getView(R.id.imageView) : null;

        // The load runs even with a null holder or item, passing null in their place, with the
        // video loading drawable as the third argument.
        ImageLoader.loadImage(item != null ? item.getSubjectImg() : null, imageView, R.drawable.common_loading_bg_base_video);

    }


}
