package sina.health.saas.ui;

import com.taldania.health.commonlibrary.ui.BaseCommonFragmentActivity;

/**
 * FragmentActivity基类
 */

public abstract class BaseSaasFragmentActivity extends BaseCommonFragmentActivity {


}
