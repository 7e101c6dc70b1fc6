/*
 * Adapter for the communities a user has joined. convert hands each row to bindCommunityItem,
 * which sets the name, loads a logo whose default drawable depends on the type, and appends one
 * inflated line per featured post title. The post container is rebuilt from scratch on every bind.
 */
package sina.health.saas.ui.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taldania.health.commonlibrary.model.saas.SaasModel;
import com.brivonex.doctor.sdk.image.ImageLoader;
import com.brivonex.doctor.sdk.utils.ListUtils;

import java.util.List;

import sina.health.saas.R;

/**
 * 用户加入圈子的列表适配器
 */

public class UserCommunityListAdapter extends BaseQuickAdapter<SaasModel, BaseViewHolder> {


    public UserCommunityListAdapter(int layoutResId, List<SaasModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SaasModel item) {
        bindCommunityItem(helper, item);
    }

    protected void bindCommunityItem(BaseViewHolder helper, SaasModel item) {
        ImageView communityImage = helper.getView(R.id.communityImage);
        helper.setText(R.id.communityName, item.getComtyName());
        //绑定精华帖子
        LinearLayout boutiqueLayout =
                (LinearLayout) helper.getView(R.id.boutiqueLayout);
        // Rows are recycled, so lines added for an earlier item are removed first. Without this,
        // titles from several communities would pile up in one row.
        boutiqueLayout.removeAllViews();
        // A null type matches no case, like the other adapters, which check for null first.
        switch (item.getType() == null ? "" : item.getType()) {
            case "1":
                ImageLoader.loadImage(item.getLogoUrl(), communityImage,
                        R.drawable.common_bg_bbs_company);
                break;
            case "2":
                ImageLoader.loadImage(item.getLogoUrl(), communityImage,
                        R.drawable.common_me_bg_bbs_facility);
                break;
            case "3":
                ImageLoader.loadImage(item.getLogoUrl(), communityImage,
                        R.drawable.common_me_bg_bbs_hospital);
                break;
        }
        // Lines are added only when ListUtils reports the post list as non-empty. Otherwise the
        // container stays empty after the clear above.
        if (ListUtils.isNotEmpty(item.getPostsList())) {
            for (SaasModel.PostListBean bean : item.getPostsList()) {
                String postTitle = bean.getTitle();
                // Each title is inflated with no parent. The addView below then attaches it with
                // the container's default layout params.
                View childView = View
                        .inflate(mContext, R.layout.saas_layout_community_boutique, null);
                TextView boutiqueText = (TextView) childView.findViewById(R.id.boutiqueText);
                // Titles are parsed as HTML, so markup inside a title renders as styled text
                // instead of raw tags.
                boutiqueText.setText(Html.fromHtml(postTitle));
                boutiqueLayout.addView(childView);
            }
        }
    }
}
