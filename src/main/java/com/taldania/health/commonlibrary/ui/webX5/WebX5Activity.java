/*
 * An activity that only supplies its layout resource id to its base class; its initView and
 * initData hooks are empty, and onCreate does nothing beyond the superclass call.
 */
package com.taldania.health.commonlibrary.ui.webX5;

import android.os.Bundle;

import com.taldania.health.commonlibrary.AppResources;
import com.taldania.health.commonlibrary.ui.BaseCommonActivity;

public class WebX5Activity extends BaseCommonActivity{


    @Override
    public int getLayoutId() {
        return AppResources.layout.common_activity_web_x5;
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
