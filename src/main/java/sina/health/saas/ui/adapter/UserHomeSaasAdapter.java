/*
 * Adapter for community cards on the user home screen. convert hands each item to
 * bindHomeSaasItem. That method sizes the card to five ninths of the screen width, sets the name,
 * rebuilds the label row with at most one chip created in code, and loads a logo whose default
 * drawable depends on the type.
 */
package sina.health.saas.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldania.health.commonlibrary.model.saas.SaasModel;
import com.taldania.health.commonlibrary.widgets.SingleLineFlowLayout;
import com.brivonex.doctor.sdk.image.ImageLoader;
import com.brivonex.doctor.sdk.utils.DensityUtils;
import com.brivonex.doctor.sdk.utils.ListUtils;

import java.util.List;

import sina.health.saas.R;

public final class UserHomeSaasAdapter extends BaseQuickAdapter<SaasModel, BaseViewHolder> {

    /**
     * @param layoutResId The layout resource id of each item.
     */
    public UserHomeSaasAdapter(int layoutResId, List<SaasModel> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SaasModel item) {
        bindHomeSaasItem(helper, item);
    }

    protected void bindHomeSaasItem(BaseViewHolder helper, SaasModel item) {
        RelativeLayout linearLayout = (RelativeLayout) helper.getView(R.id.adapterLinear);
        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        // Multiplying before dividing keeps precision in integer math: on a 1080 px screen the
        // card is 1080 * 5 / 9 = 600 px wide.
        layoutParams.width = DensityUtils.getScreenWidth(mContext) * 5 / 9;
        linearLayout.setLayoutParams(layoutParams);

        SingleLineFlowLayout flowLayout =
                (SingleLineFlowLayout) helper.getView(R.id.mLabelLayout);

        helper.setText(R.id.saasName, item.getComtyName());
        // The recycled flow layout is cleared so labels from an earlier item are not shown again
        // next to the new one.
        flowLayout.removeAllViews();

        if (ListUtils.isNotEmpty(item.getLabelName())) {
            //一种类型只显示一个label,更改i<1为i<item.getLabelName().size()就可以显示全部了
            for (int i = 0; i < 1; i++) {
                // Each chip gets fresh params. The first chip has only a 10 px right margin, so
                // the row starts flush with the layout's edge.
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView labelTv = new TextView(mContext);
                // Padding and margins are raw pixels while the text size is 11 sp, so spacing does
                // not scale with screen density the way the text does.
                labelTv.setPadding(12, 4, 12, 4);
                labelTv.setText(item.getLabelName().get(i));
                labelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                labelTv.setSingleLine();
                if (i == 0) {
                    params.setMargins(0, 0, 10, 0);
                } else {
                    params.setMargins(10, 0, 10, 0);
                }
                labelTv.setBackgroundResource(R.drawable.saas_shape_label_bg);
                labelTv.setTextColor(
                        ContextCompat.getColor(mContext, R.color.saas_c_aeb1b6));

                labelTv.setLayoutParams(params);
                // addView stores the given params on the child, so these are the params the flow
                // layout measures with.
                flowLayout.addView(labelTv, params);

            }
        }

        //加载saas
        ImageView saasImage = (ImageView) helper.getView(R.id.saasIcon);

        String type = item.getType();
        // Without a type no logo is loaded, and the recycled icon keeps its previous image.
        if(type == null){
            return;
        }
        // Types "1", "2" and "3" each pass the logo URL with a different default drawable. Other
        // values load nothing.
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
