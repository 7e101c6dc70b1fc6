/*
 * Debug screen activity that only supplies its layout resource to the base fragment activity. Its
 * view setup, data loading and creation steps add nothing beyond what the base class does.
 */
package sina.health.saas.ui.debug;

import android.os.Bundle;

import sina.health.saas.R2;
import sina.health.saas.ui.BaseSaasFragmentActivity;

public final class SaasDebugActivity extends BaseSaasFragmentActivity {

    @Override
    public int getLayoutId() {
        return R2.LayoutRes.saas_activity_saas_debug;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
