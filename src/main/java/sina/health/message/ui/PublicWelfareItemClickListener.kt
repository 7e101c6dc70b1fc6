/*
 * Opens a tapped public welfare message's link. The item is cast to PublicWelfareMessageModel, and
 * its formatted link is passed with route /common/WebViewActivity into the a_2 chain. The shared
 * instance holds no state.
 */
package sina.health.message.ui

import android.view.View
import com.alibaba.android.arouter.b.a_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.taldania.health.commonlibrary.utils.UrlUtils
import sina.health.message.model.PublicWelfareMessageModel

internal class PublicWelfareItemClickListener : BaseQuickAdapter.OnItemClickListener {
    companion object { val instance = PublicWelfareItemClickListener() }
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The cast only works for adapters whose data holds PublicWelfareMessageModel items, and
        // any other type throws.
        var model: PublicWelfareMessageModel = adapter.data.get(position) as PublicWelfareMessageModel
        a_2.a()
            .a("/common/WebViewActivity")
            .a("common_intent_key_url", UrlUtils.formatUrl(model.getLinkUrl()))
            .j()
    }
}
