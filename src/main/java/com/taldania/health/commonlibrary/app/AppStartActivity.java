/*
 * Splash screen that decides where the app goes first. onCreate reads an optional app-link model
 * from the intent, clears some cached preferences and stores the manifest channel in the app
 * config. It then posts message 1 with a one-second delay, and handleMessage2 does the routing.
 * initData registers for XG push and puts the returned token on the current user. On the first
 * launch with no login token the user goes to login. Otherwise the activity opens home, forwarding
 * any app link and its token, and finishes. getResources pins the font scale to 1.
 */
package com.taldania.health.commonlibrary.app;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.taldania.health.commonlibrary.R;
import com.taldania.health.commonlibrary.config.HealthConfig;
import com.taldania.health.commonlibrary.config.keys.ConfigKeys;
import com.taldania.health.commonlibrary.model.AppLinkModel;
import com.taldania.health.commonlibrary.model.HealthAppConfigModel;
import com.taldania.health.commonlibrary.model.HealthUserModel;
import com.taldania.health.commonlibrary.ui.BaseCommonActivity;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.brivonex.doctor.sdk.base.helper.RequestHelper;
import com.brivonex.doctor.sdk.utils.DensityUtils;
import com.brivonex.doctor.sdk.utils.PrefUtils;
import com.brivonex.doctor.sdk.utils.StringUtils;
import com.brivonex.doctor.sdk.utils.log.Logger2;
import pub.devrel.easypermissions.EasyPermissions;

public class AppStartActivity extends BaseCommonActivity {

    /**
     * Set in onCreate from the intent extra; null when the activity was started without a link
     * model.
     */
    private AppLinkModel appLinkModel = null;

    /**
     * Clears stale preferences first, then copies the UMENG_CHANNEL manifest metadata into the app
     * config and saves it, so the channel is rewritten on each onCreate.
     */
    private void initAppChannel() {
        clearStalePrefs();
        String channelId = DensityUtils.getMetaData(RequestHelper.appContext, "UMENG_CHANNEL");
        HealthConfig.getInstance().getAppConfig().channel = channelId;
        HealthConfig.getInstance().saveAppConfig(HealthConfig.getInstance().getAppConfig());
    }


    // 启动时清除这些缓存的配置项
    private void clearStalePrefs() {

        PrefUtils.remove(RequestHelper.Keys.KEY_A);
        PrefUtils.remove(RequestHelper.Keys.KEY_B);
        PrefUtils.remove(RequestHelper.Keys.KEY_C);

        PrefUtils.remove(ConfigKeys.KEY_A);
        PrefUtils.remove(ConfigKeys.KEY_B);
        PrefUtils.remove(ConfigKeys.KEY_C);

        PrefUtils.remove(ConfigKeys.KEY_E);
        PrefUtils.remove(ConfigKeys.KEY_D);
        PrefUtils.remove(ConfigKeys.KEY_F);

    }


    @Override
    public int getLayoutId() {
        return R.layout.common_activity_app_start;
    }

    @Override
    protected void handleMessage2(Message msg) {
        super.handleMessage2(msg);

        // Only a first launch with no token goes to login. The flag is cleared and saved before
        // navigating, so later starts without a token fall through to the home route below.
        if (StringUtils.isEmpty(HealthConfig.getInstance().getUser().getToken()) && HealthConfig.getInstance().getAppConfig().isFirstLaunch) {
            HealthAppConfigModel appConfig = HealthConfig.getInstance().getAppConfig();
            appConfig.isFirstLaunch = false;
            HealthConfig.getInstance().saveAppConfig(appConfig);

            ARouter
                .getInstance()
                .build("/user/LoginActivity")
                .navigation();
            // Returns without calling finish(), so this activity stays in the back stack behind
            // the login screen.
            return;
        }

        // A missing mobile number triggers refreshUser, and the code goes straight on to
        // navigation after that call.
        if (StringUtils.isEmpty(HealthConfig.getInstance().getUser().getMobile())) {
            HealthConfig.getInstance().refreshUser();
        }


        Postcard postcard;

        if (appLinkModel != null) {
            // A non-empty app-link token is written into the stored user as the old token before
            // the home screen is opened.
            if (StringUtils.isNotEmpty(appLinkModel.appToken)) {
                Logger2.info(tag, "app link appToken received");
                HealthUserModel user = HealthConfig.getInstance().getUser();
                user.setOldToken(appLinkModel.appToken);
                HealthConfig.getInstance().saveUser(user);
            }
            // The link model is forwarded to home under the same extra key it arrived with.
            postcard = ARouter
                .getInstance()
                .build("/home/HomeActivity")
                .withSerializable("common_intent_key_model", appLinkModel);
        } else {
            postcard = ARouter
                .getInstance()
                .build("/home/HomeActivity");
        }

        postcard
            .navigation();


        // Finishing removes the splash from the back stack, so Back from home does not return
        // here.
        finish();
    }


    @Override
    protected void initView() {

    }


    @Override
    protected void initData() {
        registerXgPush();
    }


    /**
     * On success the token is set on the object returned by getUser() with no saveUser call,
     * unlike the app-link token in handleMessage2.
     */
    protected void registerXgPush() {
        XGPushManager.registerPush(RequestHelper.appContext, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // The cast requires the success payload to be a String.
                String token = (String) data;
                Logger2.info(tag, "onReceive: 注册信鸽token:" + token);
                HealthConfig.getInstance().getUser().setDeviceToken(token);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Logger2.info(tag, "onFail: 注册信鸽token:" + msg);
            }
        });
    }

    @Override
    public Resources getResources() {
        // Whenever the system font scale differs from 1 (for example 1.3), it is reset to 1 and
        // applied in place. Layouts therefore ignore the user's font-size setting.
        Resources res = super.getResources();
        if (null != res && res.getConfiguration().fontScale != 1) {
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = 1;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }

        return res;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appLinkModel = (AppLinkModel) getIntent().getSerializableExtra("common_intent_key_model");
        initAppChannel();
        // Message what 1 is delayed 1000 ms; that delay is how long the splash shows before
        // handleMessage2 routes.
        getHandler().sendEmptyMessageDelayed(1, 1000);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results on to EasyPermissions so its permission callbacks on this activity
        // receive them.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


}
