/*
 * Binds each department to a row showing its name and image, in a layout id passed in by the
 * caller that must contain imageView and textViewName.
 */
package sina.health.home.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldania.health.commonlibrary.model.DepartMentModel;
import com.brivonex.doctor.sdk.image.ImageLoader;

import java.util.List;

import sina.health.home.R;

/**
 * 科室列表适配器
 */
public final class DepartMentAdapter extends BaseQuickAdapter<DepartMentModel, BaseViewHolder> {

    public DepartMentAdapter(int layoutResId, List listData) {
        super(layoutResId, listData);
    }

    @Override
    protected void convert(BaseViewHolder holder, DepartMentModel item) {
        //科室图片

        ImageView imageView = holder != null ? (ImageView) holder.getView(R.id.imageView) : null;
        if (holder != null) {
            holder.setText(R.id.textViewName, item != null ? item.getDepartName() : null);
        }
        // The image load runs even when the holder or item is null; the missing view or URL is
        // then passed as null, with the head loading drawable as the third argument.
        ImageLoader.loadImage(item != null ? item.getImgUrl() : null, imageView, R.drawable.common_loading_bg_base_head);


    }

}
