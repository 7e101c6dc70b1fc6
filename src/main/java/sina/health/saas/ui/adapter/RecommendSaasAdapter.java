/*
 * Adapter for recommended communities. convert hands each row to bindSaasItem, which sets the
 * name, a doctor and post count line, the join button and a logo picked by type. Unlike the full
 * list it sets no introduction text. The join button's clicks are routed to the adapter's
 * child-click listener.
 */
package sina.health.saas.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldania.health.commonlibrary.model.saas.SaasModel;
import com.brivonex.doctor.sdk.image.ImageLoader;

import java.util.List;

import sina.health.saas.R;

public final class RecommendSaasAdapter extends BaseQuickAdapter<SaasModel, BaseViewHolder> {

    /**
     * @param layoutResId The layout resource id of each item.
     */
    public RecommendSaasAdapter(int layoutResId,
            List<SaasModel> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SaasModel item) {
        bindSaasItem(helper, item);
    }

    protected void bindSaasItem(BaseViewHolder helper, SaasModel item) {
        // Counts are joined with localized suffixes: 5 doctors and 8 posts give "5" + doctor
        // suffix + " | 8" + posts suffix.
        helper
                .setText(R.id.saasName, item.getComtyName())
                .setText(R.id.doctorNum, item.getDoctorCount() +
                        mContext.getResources().getString(R.string.saas_all_saas_doctor) +
                        " | " + item.getPostsCount() +
                        mContext.getResources().getString(R.string.saas_all_saas_posts));

        //加入按钮的状态
        TextView joinTv = (TextView) helper.getView(R.id.joinTv);
        helper.addOnClickListener(R.id.joinTv);
        // Joined items show a disabled button with the joined label, and others an enabled join
        // button. Both branches set the state, so recycled rows stay consistent.
        joinTv.setEnabled(!item.isJoin());
        if (item.isJoin()) {
            helper.setText(R.id.joinTv,
                    mContext.getString(R.string.saas_main_fragment_has_join));
        } else {
            helper.setText(R.id.joinTv,
                    mContext.getString(R.string.saas_main_fragment_join));
        }

        //加载saas
        ImageView saasImage = (ImageView) helper.getView(R.id.saasIcon);
        String type = item.getType();
        // A missing type skips the logo load entirely, and the recycled icon is left as it was.
        if(type == null){
            return;
        }
        // Only "1", "2" and "3" load the logo, each with its own default drawable. Unknown types
        // load nothing.
        switch (type) {
            case "1":
                ImageLoader.loadImage(item.getLogoUrl(), saasImage,
                        R.drawable.common_bg_bbs_company);
                break;
            case "2":
                ImageLoader.loadImage(item.getLogoUrl(), saasImage,
                        R.drawable.common_me_bg_bbs_facility);
                break;
            case "3":
                ImageLoader.loadImage(item.getLogoUrl(), saasImage,
                        R.drawable.common_me_bg_bbs_hospital);
                break;
        }
    }
}
