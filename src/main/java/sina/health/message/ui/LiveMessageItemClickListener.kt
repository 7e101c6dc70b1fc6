/*
 * Opens a tapped live message's link by casting the item to LiveMessageModel, formatting its link
 * with UrlUtils.formatUrl and passing it under common_intent_key_url with route
 * /common/WebViewActivity into the a_2 chain. One stateless instance is shared.
 */
package sina.health.message.ui

import android.view.View
import com.alibaba.android.arouter.b.a_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.taldania.health.commonlibrary.model.message.LiveMessageModel
import com.taldania.health.commonlibrary.utils.UrlUtils

internal class LiveMessageItemClickListener: BaseQuickAdapter.OnItemClickListener {
    companion object { val instance = LiveMessageItemClickListener() }
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The cast throws if this listener is set on an adapter whose data is not
        // LiveMessageModel.
        var model: LiveMessageModel = adapter.data.get(position) as LiveMessageModel
        a_2.a()
            .a("/common/WebViewActivity")
            .a("common_intent_key_url", UrlUtils.formatUrl(model.getLinkUrl()))
            .j()
    }
}
