package sina.health.home.ui;

import com.taldania.health.commonlibrary.ui.BaseCommonActivity;

/**
 * Home模块基础Activity
 */

public abstract class BaseHomeActivity extends BaseCommonActivity {

}
