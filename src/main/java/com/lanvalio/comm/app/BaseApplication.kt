/*
 * Base Application whose onCreate fixes the start-up order. ARouter comes first, with its
 * route-table cache filled in beforehand, then AppConfig, BigToast and the toast utility, the
 * shared activity observer, XLog and MMKV. The subclass hook onCreated runs last, so subclasses
 * run after all of these are ready.
 */
package com.lanvalio.comm.app

import android.app.Application
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.widget.Toast
import androidx.multidex.MultiDexApplication
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.Consts
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.XLog
import com.lanvalio.comm.AppConfig
import com.lanvalio.comm.toast.BigToast
import com.tencent.mmkv.MMKV
import com.brivonex.toast.comm.ToastInterceptor
import com.brivonex.toast.comm.ToastUtils
import com.brivonex.toast.comm.style.ToastBlackStyle

abstract class BaseApplication : MultiDexApplication() {

    abstract fun onCreated(application: Application)

    override fun onCreate() {
        super.onCreate()

        val application: Application = this@BaseApplication

        initARouter(application)
        AppConfig.init(application)
        BigToast.initContext(application)

        initToastUtil(application)

        registerActivityLifecycleCallbacks(ActivityLifecycle())
        initLog()

        MMKV.initialize(this)

        onCreated(application)
    }

    private fun initLog() {
        val config = LogConfiguration.Builder()
            .enableBorder()
            .build()
        XLog.init(config)
    }

    private fun initARouter(context: Application) {
        // Must precede ARouter.init, which reads the cache this writes.
        registerRouteTables(context)
        ARouter.init(context)
    }

    /**
     * ARouter finds the route tables by scanning the APK's dex files, which a JVM host such as Robolectric has
     * none of; when its cache already names the tables for the installed version, init reads them from there.
     */
    private fun registerRouteTables(context: Application) {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // Builds six candidate class names from two modules times three suffixes, each formed as
        // root package, dot, SDK name, separator, suffix, separator, module; the filter keeps only
        // those Class.forName can load.
        val tables = listOf("app", "arouterapi").flatMap { module ->
            listOf(Consts.SUFFIX_ROOT, Consts.SUFFIX_PROVIDERS, Consts.SUFFIX_INTERCEPTORS)
                .map { Consts.ROUTE_ROOT_PAKCAGE + "." + Consts.SDK_NAME + Consts.SEPARATOR + it + Consts.SEPARATOR + module }
        }.filter { runCatching { Class.forName(it) }.isSuccess }.toSet()
        // Saving the current versionName and versionCode with the set makes the cache match the
        // installed version. apply updates the in-memory preferences at once, so the init call
        // that follows sees them.
        context.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
            .putStringSet(Consts.AROUTER_SP_KEY_MAP, tables)
            .putString(Consts.LAST_VERSION_NAME, info.versionName)
            .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
            .apply()
    }

    private fun initToastUtil(context: Application) {
        // 设置 Toast 拦截器
        ToastUtils.setToastInterceptor(object : ToastInterceptor() {
            override fun intercept(toast: Toast?, text: CharSequence): Boolean {
                // When the base interceptor returns true the toast is blocked and logged as an
                // error; otherwise its text is logged at debug level.
                val intercept = super.intercept(toast, text)
                if (intercept) {
                    Log.e("Toast", "空 Toast")
                } else {
                    Log.d("Toast", text.toString())
                }
                return intercept
            }
        })
        // 设置样式代理
        ToastUtils.init(context, ToastBlackStyle(context))
        //Toast显示在中间
        ToastUtils.setGravity(Gravity.CENTER, 0, 0)
    }
}
