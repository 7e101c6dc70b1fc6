/*
 * Opens a tapped joined community in the common web view. The row's link URL is passed through
 * UrlUtils.formatUrl and sent under the common_intent_key_url extra to the /common/WebViewActivity
 * route.
 */
package sina.health.saas.ui

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.taldania.health.commonlibrary.model.saas.SaasModel
import com.taldania.health.commonlibrary.utils.UrlUtils

object UserCommunityItemClickListener : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The position indexes the adapter's data directly, so that data must hold SaasModel
        // entries.
        val saasModel = adapter.data[position] as SaasModel
        ARouter.getInstance().build("/common/WebViewActivity")
                .withString("common_intent_key_url", UrlUtils.formatUrl(saasModel.linkUrl)).navigation()
    }
}
