/*
 * Pass-through activity for incoming URL intents. It copies the type, path and appToken query
 * parameters into an AppLinkModel. It then opens the start screen through the router with that
 * model attached, and finishes. An intent with no URI opens the start screen with no model.
 */
package com.taldania.health.commonlibrary.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taldania.health.commonlibrary.R;
import com.taldania.health.commonlibrary.model.AppLinkModel;
import com.taldania.health.commonlibrary.ui.BaseCommonActivity;
import com.brivonex.doctor.sdk.utils.log.Logger2;

/**
 * 这个专门用来 处理app启动时间的
 * 只接收 android 系统经过处理过的url链接
 * 中转使用
 */
public class LunachBrowserActvity extends BaseCommonActivity {

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_lunach_browser_actvity;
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

        Intent intent = getIntent();
        intent.getAction();
        Uri data = intent.getData();

        // With no URI the start screen is opened plain and the method returns before finish(), so
        // this activity is not closed on that path.
        if (data == null) {
            ARouter
                .getInstance()
                .build("/common/AppStartActivity")
                .navigation();
            return;
        }

        // getQueryParameter gives null for an absent parameter, so any of the three model fields
        // may be null.
        String type = data.getQueryParameter("type");
        String path = data.getQueryParameter("path");
        String appToken = data.getQueryParameter("appToken");


        // The app token is logged only as *** when present, never in clear.
        Logger2.info(tag, "type:" + type + "，url:" + path + ", appToken:" + (appToken != null ? "***" : null));


        AppLinkModel appLinkModel = new AppLinkModel();
        appLinkModel.type = type;
        appLinkModel.path = path;
        appLinkModel.appToken = appToken;


        ARouter
            .getInstance()
            .build("/common/AppStartActivity")
            .withSerializable("common_intent_key_model", appLinkModel)
            .navigation();


        // Closing keeps this pass-through screen out of the back stack.
        finish();

    }
}
