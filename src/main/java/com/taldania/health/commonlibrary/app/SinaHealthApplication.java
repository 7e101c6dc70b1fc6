/*
 * Sets up the whole app process at startup. A static block registers the default pull-to-refresh
 * header and footer factories before any refresh layout exists. onCreate then runs in dependency
 * order: request helper and HealthConfig first, then crash reporting, which reads and writes that
 * config, then network settings, the debug flag, the router, the ObjectBox store, the image
 * loader, Umeng and Weibo. The static instance and boxStore are set only in onCreate. logout
 * starts a server call and clears local state right away without waiting for the reply.
 */
package com.taldania.health.commonlibrary.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taldania.health.commonlibrary.R;
import com.taldania.health.commonlibrary.api.DeviceTokenApi;
import com.taldania.health.commonlibrary.api.data.BaseSinaHealthResult;
import com.taldania.health.commonlibrary.config.HealthConfig;
import com.taldania.health.commonlibrary.config.HealthHttpConfig;
import com.taldania.health.commonlibrary.db.MyObjectBox;
import com.taldania.health.commonlibrary.model.HealthAppConfigModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.brivonex.doctor.sdk.image.ImageLoader;
import com.brivonex.doctor.sdk.base.helper.RequestHelper;
import com.brivonex.doctor.sdk.net.okhttp.ErrorItem;
import com.brivonex.doctor.sdk.net.retrofit.BaseObserver;
import com.brivonex.doctor.sdk.net.retrofit.RetrofitHelper;
import com.brivonex.doctor.sdk.net.retrofit.RxSubscriberUtils;
import com.brivonex.doctor.sdk.utils.DensityUtils;
import com.brivonex.doctor.sdk.utils.ListUtils;
import com.brivonex.doctor.sdk.utils.StringUtils;
import com.brivonex.doctor.sdk.utils.helper.SdkHelper;
import com.brivonex.doctor.sdk.utils.log.Logger2;

import android.support.multidex.MultiDex;
import java.security.MessageDigest;
import io.objectbox.BoxStore;
import io.objectbox.android.AndroidObjectBrowser;

public class SinaHealthApplication extends Application {

    private Context appContext;

    /**
     * Null until onCreate runs, so getInstance returns null if called before the application is
     * created.
     */
    private static SinaHealthApplication instance;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Runs once per refresh layout that needs a header, setting the layout's colors
                // before the header is returned.
                layout.c(R.color.common_white, R.color.common_c_2d2d2d);
                return new ClassicsHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                new ClassicsFooter(context).a(20);
                // The field is static, so this assignment affects every footer built afterwards,
                // not just this one.
                ClassicsFooter.e = "";
                return new ClassicsFooter(context);
            }
        });
    }

    /**
     * Built in onCreate; getBoxStore returns null before that.
     */
    private BoxStore boxStore;

    public static SinaHealthApplication getInstance() {
        return instance;
    }


    private void initWeiboSdk() {
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.health-app.example", "invitation_write"));
    }


    private void initUmengSdk() {
        //初始化友盟

        UMConfigure.setLogEnabled(RequestHelper.debugMode);
        UMConfigure.init(
            this
            , null
            , null
            , 1
            , null);
    }


    private void initCrashReport() {
        CrashReport.setIsDevelopmentDevice(appContext, false);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);
        // The channel comes from manifest meta-data and is saved into the app config, so other
        // code can read it later. It is also tagged on crash reports.
        String umengChannel = DensityUtils.getMetaData(this, "UMENG_CHANNEL");
        Logger2.debug("SinaHealthApplication","UMENG_CHANNEL:"+umengChannel);
        HealthAppConfigModel appConfig=HealthConfig.getInstance().getAppConfig();
        appConfig.channel=umengChannel;
        HealthConfig.getInstance().saveAppConfig(appConfig);
        strategy.setAppChannel(umengChannel);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);

        // The crash service gets a hash of the token, never the raw token. An empty token, or a
        // failed hash that returns "", sets no user id.
        if (StringUtils.isNotEmpty(HealthConfig.getInstance().getUser().getToken())) {
            String reportUserId = hashForReport(HealthConfig.getInstance().getUser().getToken());
            if (StringUtils.isNotEmpty(reportUserId)) {
                CrashReport.setUserId(reportUserId);
            }
        }

    }

    /**
     * Returns the lowercase hex SHA-256 of the UTF-8 bytes: 32 bytes give 64 characters. Any
     * exception yields "", which the caller treats as no id.
     */
    private static String hashForReport(String value) {
        try {
            byte[] bytes = MessageDigest.getInstance("SHA-256").digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // %02x keeps leading zeros and maps negative bytes into 0..255. For example 0x0a
                // gives "0a" and the byte -1 gives "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }


    private void initReserved() {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so the extra dex files are loadable by the time any
        // other initialization touches their classes.
        MultiDex.install(this);
    }

    public BoxStore getBoxStore() {
        return boxStore;
    }



    /**
     * 退出登录
     */
    public void logout() {
        // Asynchronous: both callbacks only log, and the local clearing below does not depend on
        // the result.
        RetrofitHelper
            .getInstance()
            .getService(DeviceTokenApi.class)
            .logout()
            .a(RxSubscriberUtils.compose())
            .a(new BaseObserver<BaseSinaHealthResult>() {
                @Override
                public void onSuccess(BaseSinaHealthResult result) {
                    Logger2.info("SinaHealthApplication", "用户退出登录 接口回调 成功");
                }

                @Override
                public void onFailure(ErrorItem errorItem) {
                    Logger2.info("SinaHealthApplication", "用户退出登录 接口回调 失败" + errorItem.getErrorMessage());
                }
            });

        HealthConfig.getInstance().refreshUser();
        HealthConfig.getInstance().clearCache();

        if (getBoxStore().d()) {
            getBoxStore().e();
        }

        // The user is cleared only after the refresh, cache clearing and store handling above.
        // Receivers of this action string then get action code 2.
        HealthConfig.getInstance().clearUser();
        Intent intent = new Intent("iask.health.registered_XG_broadCast");
        intent.putExtra("common_intent_key_action", 2);
        sendBroadcast(intent);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Assigned before the other init calls so they can already reach getInstance.
        instance = this;
        RequestHelper.init(appContext); //初始化RequestHelper

        // Must precede initCrashReport, which reads the app config and the user token from
        // HealthConfig.
        HealthConfig.getInstance().init(appContext);

        // Defaults are applied only when nothing was configured earlier: a new HealthHttpConfig
        // when no config exists, and a single domain when the list is empty.
        if (RequestHelper.getConfig() == null) {
            RequestHelper.setConfig(new HealthHttpConfig());
        }

        if (ListUtils.isEmpty(RequestHelper.getDomain())) {
            RequestHelper.setDomain("health-app.example");
        }

        initCrashReport();

        RequestHelper.setBaseUrl("https://app.health-app.example/");


        // Set here so the router, object browser and Umeng logging below all follow the config's
        // log flag.
        RequestHelper.debugMode = RequestHelper.getConfig().isLog();


        // These debug-only calls must come before ARouter.init to take effect.
        if (RequestHelper.debugMode) {
            ARouter.d();
            ARouter.b();
        }
        ARouter.init(this);


        // The store is built from the application, so it lives for the whole process.
        boxStore = MyObjectBox.builder().a(SinaHealthApplication.this).a();

        if (RequestHelper.debugMode) {
            new AndroidObjectBrowser(boxStore).a(this);
        }

        SdkHelper.init(appContext);

        ImageLoader.init(appContext, 1);

        // Runs after debugMode is set, so setLogEnabled reflects the configured value.
        initUmengSdk();

        initWeiboSdk();
        initReserved();


    }
}
