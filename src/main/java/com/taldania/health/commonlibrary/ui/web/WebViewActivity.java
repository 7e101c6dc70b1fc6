/*
 * Shows a web page inside a fragment. The URL comes from an intent extra and is handed to the
 * fragment found in the layout. Activity results, permission results and saved state are then
 * forwarded to that same fragment. Events reach the class on the main thread.
 */
package com.taldania.health.commonlibrary.ui.web;

import android.content.Intent;
import android.os.Bundle;

import com.taldania.health.commonlibrary.AppResources;
import com.taldania.health.commonlibrary.ui.BaseCommonFragmentActivity;
import com.taldania.health.commonlibrary.ui.web.fragment.WebViewFragment;
import com.taldania.health.commonlibrary.utils.event.EventBusEnabled;
import com.taldania.health.commonlibrary.utils.event.EventMessage;
import com.brivonex.doctor.sdk.utils.log.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EventBusEnabled
public class WebViewActivity extends BaseCommonFragmentActivity {

    /**
     * Set in initData from the layout; it stays null if no fragment is found at that id, which the
     * permission and saved-state forwarding check for.
     */
    private WebViewFragment webViewFragment;
    private String url;

    @Override
    public int getLayoutId() {
        return AppResources.Layout.common_activity_web_view;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // This is null when the extra is absent, and it is passed to loadUrl unchanged.
        url = getIntent().getStringExtra("common_intent_key_url");
        // The cast requires that the fragment at this id is a WebViewFragment.
        webViewFragment = (WebViewFragment) findFragment(AppResources.Id.fragmentWebView);
        if (null != webViewFragment) {
            webViewFragment.loadUrl(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.log(tag, "resultCode" + resultCode);
        // The fragment receives each result before the superclass does.
        webViewFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The superclass handles every event first; code 9 then only adds a log entry.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        super.onMessageEvent(eventMessage);
        if (9 == eventMessage.getCode()) {
            Logger2.log(tag, "Event_CDOE_0009");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger2.log(tag, "onNewIntent");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != webViewFragment) {
            // This is forwarded after the superclass, and only when the fragment was found.
            webViewFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != webViewFragment) {
            // The fragment writes into the same bundle, after the activity's own state.
            webViewFragment.onSaveInstanceState(outState);
        }
    }
}
