/*
 * Handles a tap on a row in the recommended-community list. It reads the tapped SaasModel, runs
 * its link through UrlUtils.processUrl, and opens the shared web-view route with the result.
 */
package sina.health.saas.ui.fragment

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taldania.health.commonlibrary.model.saas.SaasModel
import com.taldania.health.commonlibrary.utils.UrlUtils

object AllRecommendClickListener : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
        // The tapped position indexes adapter.data directly, so every item must be a SaasModel or
        // the cast throws.
        val model: SaasModel = adapter.data[position] as SaasModel
        ARouter.getInstance().build("/common/WebViewActivity").withString("common_intent_key_url", UrlUtils.processUrl(model.linkUrl)).navigation()
    }
}
