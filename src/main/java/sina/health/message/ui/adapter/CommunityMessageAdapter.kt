/*
 * Binds community message rows: convert casts each item to CommunityMessageModel and hands it to
 * bindItem, which loads the avatar image and fills the name, content and time text.
 */
package sina.health.message.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivonex.doctor.sdk.image.ImageLoader
import sina.health.message.R
import sina.health.message.model.CommunityMessageModel

class CommunityMessageAdapter(layoutResId: Int, data: MutableList<Any>?) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data) {
    protected fun bindItem(helper: BaseViewHolder, item: CommunityMessageModel) {
        ImageLoader.loadImage(item.avatarUrl, helper.getView(R.id.avatarImage) as ImageView)
        helper.setText(R.id.nameTv, item.userName).setText(R.id.messageContent, item.messageContent).setText(R.id.messageTime, item.messageTime)
    }

    /**
     * Every item must be a CommunityMessageModel and the holder must be non-null; otherwise the
     * cast or the !! throws.
     */
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        bindItem(helper!!, item as CommunityMessageModel)
    }

}
