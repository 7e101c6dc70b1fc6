/*
 * Fills each community post row with the title, a "userName | showTime" byline, the community name
 * and the avatar, which ImageLoader shows with a default head drawable.
 */
package sina.health.saas.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taldania.health.commonlibrary.model.SaasPostsModel
import com.brivonex.doctor.sdk.image.ImageLoader
import com.brivonex.doctor.sdk.utils.StringUtils

import sina.health.saas.R2

/**
 * 社区的帖子、文章的适配器
 */
class SaasPostsAdapter(layoutResId: Int, data: MutableList<SaasPostsModel>?) : BaseQuickAdapter<SaasPostsModel, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: SaasPostsModel) {
        helper.setText(R2.IdRes.postTitle, item.title)
                .setText(R2.IdRes.postUserName, "${item.userName} | ${item.showTime}")
                .setText(R2.IdRes.communityName, item.communityName)
        // Names longer than six characters are cut to six plus "...", so an eight-character name
        // shows its first six then the ellipsis; shorter or empty names keep the text set above.
        if (StringUtils.isNotEmpty(item.communityName) && item.communityName.length > 6) {
            helper.setText(R2.IdRes.communityName, "${item.communityName.substring(0, 6)}...")
        }
        ImageLoader.display(item.userPhoto, helper.getView<ImageView>(R2.IdRes.avatar), R2.DrawableRes.common_bg_head)
    }
}
