/*
 * Shared click handler that opens the common web view route, passing it under the key
 * common_intent_key_url the rules page URL that UrlUtils builds from a relative path.
 */
package sina.health.user.ui.set;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taldania.health.commonlibrary.utils.UrlUtils;

final class RulesClickListener implements View.OnClickListener {
    public static final RulesClickListener INSTANCE = new RulesClickListener();

    RulesClickListener() {
    }

    @Override
    public final void onClick(View view) {
        ARouter.getInstance().build("/common/WebViewActivity").withString("common_intent_key_url", UrlUtils.buildUrl("/zt/app/rules")).navigation();
    }
}
