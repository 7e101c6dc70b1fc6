/*
 * Binds live message rows: convert casts each item to LiveMessageModel and passes it to bindItem.
 * bindItem sets the push time, title and doctor name text, and loads the cover image with a video
 * loading drawable as its placeholder, plus the doctor avatar.
 */
package sina.health.message.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taldania.health.commonlibrary.model.message.LiveMessageModel
import com.brivonex.doctor.sdk.image.ImageLoader
import sina.health.message.R

class LiveMessageAdapter(layoutResId: Int, data: MutableList<Any>?) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data) {
    protected fun bindItem(helper: BaseViewHolder, item: LiveMessageModel) {
        helper.setText(R.id.timeTv, item.pushTime).setText(R.id.messageTitle, item.title)
        ImageLoader.loadImageWithPlaceholder(item.cover, helper.getView<ImageView>(R.id.messageThem), R.drawable.common_loading_bg_base_video)
        helper.setText(R.id.doctorName, item.userName);
        ImageLoader.loadImage(item.userImg, helper.getView(R.id.doctorAvatar) as ImageView)
    }

    /**
     * Every item must be a LiveMessageModel and the holder must be non-null; any other type makes
     * the cast throw.
     */
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        bindItem(helper!!, item as LiveMessageModel)
    }

}
