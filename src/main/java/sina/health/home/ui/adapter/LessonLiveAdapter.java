/*
 * Binds live lesson models to rows showing the title, the lesson time, a cover image and a status
 * badge picked from the lesson's status string.
 */
package sina.health.home.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldania.health.commonlibrary.model.video.LessonLiveModel;
import com.brivonex.doctor.sdk.image.ImageLoader;

import java.util.List;

import sina.health.home.R;

/**
 * 直播课程Adapter
 */
public final class LessonLiveAdapter extends BaseQuickAdapter<LessonLiveModel, BaseViewHolder> {

    public LessonLiveAdapter(int layoutResId, List listData) {
        super(layoutResId, listData);
    }

    @Override
    protected void convert(BaseViewHolder holder, LessonLiveModel item) {
        ImageView imageCover = holder != null ? (ImageView) holder.getView(R.id.imageViewCover) : null;

        ImageView imageStatus = holder != null ? (ImageView) holder.getView(R.id.imageStatus) : null;

        if (holder != null) {
            holder.setText(R.id.textViewTitle, item != null ? item.getTitle() : null);
        }

        if (holder != null) {
            holder.setText(R.id.textViewTime, item != null ? item.getLessonTime() : null);

        }

        // The cover passes the video loading drawable as the placeholder argument.
        ImageLoader.loadImage(item != null ? item.getLessonImg() : null, imageCover, R.drawable.common_loading_bg_base_video);

        // The status is compared as a string: "0", "1", and "2" or "3" each select a badge
        // drawable. Any other value, including null, leaves the badge view as it is. The null
        // checks on imageStatus can return early because that view is used only here.
        if ("0".equals(item != null ? item.getStatus() : null)) {
            //直播中
            if (imageStatus == null) return;
            imageStatus.setImageResource(R.drawable.home_video_tag_ing);
        } else if ("1".equals(item != null ? item.getStatus() : null)) {
            //预告
            if (imageStatus == null) return;
            imageStatus.setImageResource(R.drawable.home_video_tag_foresee);
        } else if ("2".equals(item != null ? item.getStatus() : null)
                || "3".equals(item != null ? item.getStatus() : null)) {
            //回顾
            if (imageStatus == null) return;
            imageStatus.setImageResource(R.drawable.home_video_tag_review);
        }
    }


}
