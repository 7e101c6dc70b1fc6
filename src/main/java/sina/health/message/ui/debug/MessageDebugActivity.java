/*
 * Debug screen that only supplies its layout resource to the base activity; the view and data
 * setup hooks are empty, and onCreate only passes through to the superclass.
 */
package sina.health.message.ui.debug;

import android.os.Bundle;

import sina.health.message.R;
import sina.health.message.ui.BaseMessageFragmentActivity;

/**
 * 调试界面
 */
public final class MessageDebugActivity extends BaseMessageFragmentActivity {
    @Override
    public int getLayoutId() {
        return R.layout.message_activity_message_debug;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
