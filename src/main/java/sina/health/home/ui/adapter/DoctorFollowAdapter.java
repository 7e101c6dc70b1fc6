/*
 * Binds each doctor model to a row showing photo, name, department, title and work unit, in a
 * caller-supplied layout that must contain the five view ids used below.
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
 * 首页-关注的医生列表Adapter
 */
public final class DoctorFollowAdapter extends BaseQuickAdapter<DoctorModel, BaseViewHolder> {


    public DoctorFollowAdapter(int layoutResId, List listData) {
        super(layoutResId, listData);
    }

    @Override
    protected void convert(BaseViewHolder holder, DoctorModel item) {

        ImageView imageHomeDoctor = holder != null ? (ImageView) holder.getView(R.id.imageHomeDoctor) : null;
        // The photo load runs first and even when the holder or item is null, receiving null in
        // their place; each text setter below checks the holder on its own.
        ImageLoader.loadImage(item != null ? item.getDrPhoto() : null, imageHomeDoctor, R.drawable.common_loading_bg_base_head);

        if (holder != null) {
            holder.setText(R.id.textViewDoctorName, item != null ? item.getDrUserName() : null);
        }

        if (holder != null) {
            holder.setText(R.id.textViewDoctorDepartMent, item != null ? item.getDepartName() : null);
        }

        if (holder != null) {
            holder.setText(R.id.textViewDoctorTitle, item != null ? item.getDrTitle() : null);
        }

        if (holder != null) {
            // The hospital text view shows the item's work unit.
            holder.setText(R.id.textViewDoctorHospital, item != null ? item.getWorkUnit() : null);
        }

    }


}
