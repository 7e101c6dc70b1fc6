/*
 * The concrete Application. After CommlibApplication's setup it selects Glide for the image loader
 * and installs a global footer factory for SmartRefreshLayout. Earlier, in attachBaseContext, it
 * installs MultiDex and starts a background thread that configures PrivacySentry, so that setup
 * runs alongside onCreate rather than before it.
 */
package com.lanvalio.comm.app

import android.app.Application
import android.content.Context
import android.graphics.Color
import androidx.multidex.MultiDex
import com.lanvalio.comm.image.IAskImageLoader
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yl.lib.sentry.hook.PrivacyResultCallBack
import com.yl.lib.sentry.hook.PrivacySentry
import com.yl.lib.sentry.hook.PrivacySentryBuilder
import com.yl.lib.sentry.hook.util.PrivacyLog

class AppApplication : CommlibApplication() {

    override fun onCreated(application: Application) {
        super.onCreated(application)
        IAskImageLoader.initConfig(application, IAskImageLoader.IMAGE_LOADER_TYPE_GLIDE)
        initRefresh()
    }

    private fun initRefresh() {
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            //指定为经典Footer
            val classicsFooter = ClassicsFooter(context)
            classicsFooter.setDrawableSize(20f)
            // These are static fields on ClassicsFooter, so every footer built shares them, and
            // they are reset on each build: no text is shown when loading finishes.
            ClassicsFooter.REFRESH_FOOTER_FINISH = ""
            ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多了~"
            classicsFooter!!.setAccentColor(Color.parseColor("#999999"))
            classicsFooter!!.setTextSizeTitle(13f)
            classicsFooter
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)

        // The thread is neither joined nor kept, so nothing waits for PrivacySentry to finish
        // initialising.
        Thread { initPrivacyTransformComplete() }.start()
    }

    /**
     * 异步回调
     */
    private fun initPrivacyTransformComplete() {
        // The watch time of 1000 * 60 is 60000 ms, one minute, and no result file is written.
        val build = PrivacySentryBuilder()
            .configResultFileName("privacy_check_result") //配置结果文件名
            .configWatchTime(1000 * 60) //开启异步延迟回调，单位millis
            .enableFileResult(false) //是否产出文本文件结果
            .syncDebug(false) //开发模式回调到主线程
            .configResultCallBack(object : PrivacyResultCallBack {
                override fun onResultCallBack(filePath: String) {
                    PrivacyLog.Log_2.i("result file patch is $filePath")
                }
            })
        PrivacySentry.Privacy.init(this, build)
    }

}
