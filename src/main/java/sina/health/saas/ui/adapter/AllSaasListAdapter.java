/*
 * Adapter for the full community list. The list library calls convert for each row, and convert
 * hands off to bindSaasItem. Each row gets a name, an introduction, a doctor and post count line,
 * a join button and a logo picked by type. The join button's click is registered with the adapter,
 * so the owner's child-click listener handles it rather than the row click.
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

public final class AllSaasListAdapter extends BaseQuickAdapter<SaasModel, BaseViewHolder> {

    /**
     * @param layoutResId The layout resource id of each item.
     */
    public AllSaasListAdapter(int layoutResId,
            List<SaasModel> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SaasModel item) {
        bindSaasItem(helper, item);
    }

    protected void bindSaasItem(BaseViewHolder helper, SaasModel item) {
        // Counts are joined with localized suffixes: 12 doctors and 30 posts give "12" + doctor
        // suffix + " | 30" + posts suffix.
        helper
                .setText(R.id.saasName, item.getComtyName())
                .setText(R.id.saasContent, item.getIntroduction())
                .setText(R.id.doctorNum, item.getDoctorCount() +
                        mContext.getResources().getString(R.string.saas_all_saas_doctor) +
                        " | " + item.getPostsCount() +
                        mContext.getResources().getString(R.string.saas_all_saas_posts));

        //加入按钮的状态
        TextView joinTv = (TextView) helper.getView(R.id.joinTv);
        helper.addOnClickListener(R.id.joinTv);
        // A joined community gets a disabled button with the joined label, and any other gets an
        // enabled one with the join label. Both branches set text and state, so a recycled row
        // never keeps the previous item's button.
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
        // With no type the method returns before loading a logo, so the icon keeps whatever it
        // last showed.
        if(type == null){
            return;
        }
        // Types "1", "2" and "3" each pass the logo URL with a different default drawable. Any
        // other value loads nothing.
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
