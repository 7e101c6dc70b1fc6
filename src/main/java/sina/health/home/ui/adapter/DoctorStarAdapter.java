/*
 * Binds a doctor model to a compact row with name, department and photo, in a caller-supplied
 * layout that must contain imageViewDoctor, textViewName and textViewDepartMent.
 */
package sina.health.home.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldania.health.commonlibrary.model.DoctorModel;
import com.brivonex.doctor.sdk.image.ImageLoader;

import java.util.List;

import sina.health.home.R;

/**
 * 首页-明星专家列表Adapter
 */
public final class DoctorStarAdapter extends BaseQuickAdapter<DoctorModel, BaseViewHolder> {

    public DoctorStarAdapter(int layoutResId, List listData) {
        super(layoutResId, listData);
    }

    @Override
    protected void convert(BaseViewHolder holder, DoctorModel item) {

        ImageView imageViewDoctor = holder != null ? (ImageView) holder.getView(R.id.imageViewDoctor) : null;

        if (holder != null) {
            holder.setText(R.id.textViewName, item != null ? item.getDrUserName() : null);
        }

        if (holder != null) {
            holder.setText(R.id.textViewDepartMent, item != null ? item.getDepartName() : null);
        }

        // The photo loads after the texts are set, and even when the holder or item is null, in
        // which case the view or URL passed is null; the head loading drawable is the third
        // argument.
        ImageLoader.loadImage(item != null ? item.getDrPhoto() : null, imageViewDoctor, R.drawable.common_loading_bg_base_head);

    }


}
