/*
 * Base activity whose onCreate fixes the orientation, paints a white status bar with dark icons,
 * records the activity in ActivityManager, sets the layout, optionally adjusts density and, for
 * @EventBusEnabled classes, calls the default EventBus, then runs initView and initData in that
 * order. onDestroy reverses the ActivityManager and EventBus steps under the same annotation test
 * and dismisses any loading dialog. Subclasses also get shared helpers for loading and update
 * dialogs, a login gate, server error handling and a remote version check that feeds the update
 * dialog.
 */
package com.taldania.health.commonlibrary.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taldania.health.commonlibrary.R;
import com.taldania.health.commonlibrary.api.DeviceTokenApi;
import com.taldania.health.commonlibrary.api.data.VersionResult;
import com.taldania.health.commonlibrary.app.ActivityManager;
import com.taldania.health.commonlibrary.config.HealthConfig;
import com.taldania.health.commonlibrary.utils.StatusBarUtils;
import com.taldania.health.commonlibrary.utils.event.EventBusEnabled;
import com.taldania.health.commonlibrary.utils.event.EventMessage;
import com.taldania.health.commonlibrary.widgets.dialog.LoadingDialog;
import com.taldania.health.commonlibrary.widgets.dialog.UpdateDialog;
import com.umeng.analytics.MobclickAgent;
import com.brivonex.doctor.sdk.base.config.AppConfig;
import com.brivonex.doctor.sdk.base.ui.BaseActivity;
import com.brivonex.doctor.sdk.net.okhttp.ErrorItem;
import com.brivonex.doctor.sdk.net.retrofit.BaseObserver;
import com.brivonex.doctor.sdk.net.retrofit.RetrofitHelper;
import com.brivonex.doctor.sdk.net.retrofit.RxSubscriberUtils;
import com.brivonex.doctor.sdk.utils.DensityUtils;
import com.brivonex.doctor.sdk.utils.ListUtils;
import com.brivonex.doctor.sdk.utils.VersionUtils;
import com.brivonex.doctor.sdk.utils.helper.ToastHelper;
import com.brivonex.doctor.sdk.utils.log.Logger2;

import org.greenrobot.eventbus.EventBus;

/**
 * 标题：Activity基类
 * 功能描述：
 * 旨在封装Activity基类，为基类统一设置状态栏、友盟统计、EventBus注册，
 * 以及加载框、更新弹窗和toast等时候使用
 */
public abstract class BaseCommonActivity extends BaseActivity {
    /**
     * Built on the first showUpdateDialog call and kept, so later calls reuse this dialog and only
     * hand it the newer result.
     */
    protected UpdateDialog updateDialog;
    public Context context = this;
    /**
     * Applied at the start of onCreate, so a subclass must change it before super.onCreate runs
     * for another value to take effect.
     */
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * Holds only the dialog from the latest showLoading call, and hideLoading acts on that one.
     */
    protected LoadingDialog loadingDialog;
    protected int initialValue = 1;

    /**
     * 方法描述：布局View的ID，返回0时不设置布局
     */
    public abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(orientation);
        Logger2.debug(tag, "onCreate()");

        //白色状态栏、深色图标
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android M the light flag gives dark icons, and the background flag with
            // translucency cleared lets setStatusBarColor show white.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.WHITE);
        }
        // StatusBarUtils then tries light mode by whichever of its two routes it reports as
        // usable, preferring the window route.
        if (StatusBarUtils.canSetWindowLightMode()) {
            StatusBarUtils.setWindowLightMode(getWindow(), true);
        } else if (StatusBarUtils.canSetActivityLightMode()) {
            StatusBarUtils.setActivityLightMode(this, true);
        }
        // Paired with removeActivity in onDestroy, so the activity stays in the manager from
        // creation until destruction.
        ActivityManager.getInstance().addActivity(this);
        // A layout id of 0 skips setContentView, leaving the subclass to supply its own content.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }

        if (AppConfig.isCorrectOrientation) {
            DensityUtils.setDensity(this);
        }

        //判断是否使用EventBus
        if (getClass().isAnnotationPresent(EventBusEnabled.class)) {
            // onDestroy checks the same annotation, so the two EventBus calls run as a pair for a
            // given class.
            EventBus.getDefault().a(this);
        }

        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog still showing, so it is not left on the window of a destroyed
        // activity.
        hideLoading();
        ActivityManager.getInstance().removeActivity(this);

        if (getClass().isAnnotationPresent(EventBusEnabled.class)) {
            EventBus.getDefault().b(this);
        }
    }

    /**
     * 消息事件通知回调，子类重写这个方法处理事件，这里什么都不干。
     */
    public void onMessageEvent(EventMessage<Object> event) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 方法描述：showLoading
     * 显示加载框，Activity正在结束时不显示
     */
    protected void showLoading() {
        if (isFinishing()) {
            return;
        }
        // Every call builds a fresh dialog with the common_loading style and empty text, replacing
        // the previous reference.
        loadingDialog = new LoadingDialog(this, R.style.common_loading, "");
        loadingDialog.show();
    }

    /**
     * 方法描述：hideLoading
     * 隐藏加载框
     */
    protected void hideLoading() {
        // A null field or an already dismissed dialog makes this a no-op, so onDestroy can call it
        // unconditionally.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 方法描述：showUpdateDialog
     * @see (显示更新的dialog)
     */
    protected void showUpdateDialog(VersionResult result) {
        if (updateDialog == null) {
            updateDialog = new UpdateDialog(this, result.downloadUrl, result.versionTitle,
                    result.versionDesc, result.forceUpdate);
        }
        updateDialog.setVersionResult(this, result);
        updateDialog.show();
    }

    /**
     * 方法描述：checkLogin
     * @see 登录验证的方法，未登录且需要登录时跳转登录页
     */
    protected boolean checkLogin(boolean isNeedToLogin) {
        // Only when logged out and login is required does it build the login route and return
        // false; otherwise it returns the current state, e.g. logged out with isNeedToLogin false
        // gives false with no routing, logged in gives true.
        if (!HealthConfig.getInstance().isLogin()) {
            if (isNeedToLogin) {
                //当前未登陆，跳转到登录页
                ARouter.getInstance().build("/user/LoginActivity")
                        .withBoolean("common_intent_key_boolean",true)
                        .j();
                return false;
            }
        }
        return HealthConfig.getInstance().isLogin();
    }

    /**
     * 方法描述：handleError
     * @see 错误处理：强制更新判断，登录失效跳转登录页，其余toast提示
     */
    protected void handleError(ErrorItem error) {
        // Acts only when ListUtils.isNotEmpty accepts the error, then runs exactly one branch:
        // forced update, the 60104 code, or a toast of the message.
        if (ListUtils.isNotEmpty(error)) {
            if (ListUtils.isNotEmpty(error.getVersionResult())
                    && error.getVersionResult().forceUpdate) {
                VersionResult result = new VersionResult();
                result.forceUpdate = error.getVersionResult().forceUpdate;
                result.versionTitle = error.getVersionResult().versionTitle;
                result.versionDesc = error.getVersionResult().versionDesc;
                result.versionCode = error.getVersionResult().versionCode;
                result.downloadUrl = error.getVersionResult().downloadUrl;
                // The dialog opens only when the installed code is lower, e.g. installed 12
                // against server 15 shows it, 15 against 15 shows nothing; either way the method
                // returns, so a forced update never gives a toast.
                if (VersionUtils.getVersionCode(context) < result.versionCode) {
                    showUpdateDialog(result);
                }
                return;
            }if ((error.getErrorCode()).equals(String.valueOf(60104))) {
                ARouter.getInstance().build("/user/LoginActivity")
                        .withBoolean("common_intent_key_boolean",true)
                        .withString("common_intent_key_user_login_source","2")
                        .j();
            }else {
                ToastHelper.show(this, error.getErrorMessage());
            }
        }
    }

    /**
     * 版本检查
     */
    protected void checkVersion(final String type) {
        // A newer server versionCode opens the update dialog for any type, but only type "1"
        // toasts common_setting_version when already current.
        RetrofitHelper.getInstance()
                .getService(DeviceTokenApi.class)
                .checkVersion(type)
                .a(RxSubscriberUtils.compose())
                .a(new BaseObserver() {
                    public void handleVersion(VersionResult result) {
                        if (VersionUtils.getVersionCode(context) < result.versionCode) {
                            //有新版本，弹出更新框
                            showUpdateDialog(result);
                        } else {
                            if ("1".equals(type)) {
                                //判断手动检查版本
                                ToastHelper.show(getString(R.string.common_setting_version));
                            }

                        }
                    }

                    @Override
                    public void onFailure(ErrorItem error) {

                    }

                    @Override
                    public void onSuccess(Object data) {
                        handleVersion((VersionResult) data);
                    }
                });
    }

}
