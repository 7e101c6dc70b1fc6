/*
 * Binds subscription rows: convert casts each item to SubscriptionModel and passes it to bindItem.
 * bindItem sets the push time, title and doctor name text, and loads the cover image with a post
 * loading drawable as its placeholder, plus the doctor avatar.
 */
package sina.health.message.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivonex.doctor.sdk.image.ImageLoader
import sina.health.message.R
import sina.health.message.model.SubscriptionModel

class SubscriptionListAdapter(layoutResId: Int, data: MutableList<Any>?) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data) {
    protected fun bindItem(helper: BaseViewHolder, item: SubscriptionModel) {
        helper.setText(R.id.timeTv, item.pushTime).setText(R.id.messageTitle, item.title)
        ImageLoader.loadImageWithPlaceholder(item.cover, helper.getView<ImageView>(R.id.messageThem), R.drawable.common_loading_bg_base_post)
        helper.setText(R.id.doctorName, item.userName);
        ImageLoader.loadImage(item.userImg, helper.getView(R.id.doctorAvatar) as ImageView)
    }

    /**
     * Every item must be a SubscriptionModel and the holder must be non-null; any other type makes
     * the cast throw.
     */
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        bindItem(helper!!, item as SubscriptionModel)
    }
}
