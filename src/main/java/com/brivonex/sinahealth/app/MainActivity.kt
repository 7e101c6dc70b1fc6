/*
 * Hosts the app's home and mine tabs and holds startup behind a privacy agreement. Until consent
 * is stored, initView shows a dialog with the privacy protocol in a web view. Agreeing stores the
 * consent, and whenHasPrivacyRight then starts the WeChat and Weibo SDKs, clears the badge and,
 * for a logged-in user, saves the push token. Tab fragments come from ARouter and are added once,
 * then shown or hidden by tag. That tag can come from a click, from the router_bundle extras or
 * from a CheckMainTabEvent. Back has to be pressed twice within two seconds to close the activity
 * stack.
 */
package com.brivonex.sinahealth.app

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.elvishew.xlog.XLog
import com.taldania.service.WeChatService
import com.lanvalio.comm.AppConfig
import com.lanvalio.comm.app.AppManager
import com.lanvalio.comm.dataBase.DataUtil
import com.lanvalio.comm.event.BindEventBus
import com.lanvalio.comm.event.clickDelay
import com.lanvalio.comm.util.loadFragments
import com.lanvalio.comm.util.showHideFragment
import com.lanvalio.comm.viewbinding.BaseBindingTitleActivity
import com.lanvalio.comm.viewbinding.BaseBindingTitleFragment
import com.lanvalio.weibo.service.WeiBoService
import com.brivonex.app_export.event.CheckMainTabEvent
import com.brivonex.app_export.router.AppRouterPath
import com.brivonex.app_export.event.LoginSuccessEvent
import com.brivonex.basenet.BaseBuildConfig
import com.brivonex.dialog.comm.CommDialog
import com.brivonex.login_export.service.LoginService
import com.brivonex.push_export.service.PushService
import com.brivonex.push_export.utils.BadgeUtil
import com.brivonex.sinahealth.R
import com.brivonex.sinahealth.databinding.AppMainActivityBinding
import com.brivonex.web_export.MyWebViewClient
import com.brivonex.web_export.WebViewSetting
import com.yl.lib.sentry.hook.PrivacySentry
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
@Route(path = AppRouterPath.MAIN_ACTIVITY)
class MainActivity : BaseBindingTitleActivity<AppMainActivityBinding>() {

    /**
     * Keyed by the same tags switchFragmentByTag matches. Being lateinit, it must be set by
     * initData before any tab switch, whether from a click, onNewIntent or the event.
     */
    private lateinit var mFragmentsMap: Map<String, Fragment>

    /**
     * Radio button id kept in step with the shown tab, starting on home.
     */
    private var mCurrentRadioButton = R.id.rb_home

    /**
     * Uptime of the back press that last showed the exit toast; 0 means none yet.
     */
    private var mFirstExitTime: Long = 0L

    /***隐私协议弹框相关变量***/
    private var myWebViewClient: MyWebViewClient? = null
    private var mWebView: WebView? = null
    private var mProgressBar: ProgressBar? = null

    /**
     * Bundle copied from the intent's router_bundle extra by the generated injector, then read by
     * analyticParam for the tab to show.
     */
    @JvmField
    var extras: Bundle? = null

    override fun initView() {

        initImmersionBar(false)

        baseRootDelegate.titleBar?.run {
            visibility = View.GONE
            setTitle("项目的主容器（含 首页、学习、数据、我的）")
        }

        // The flag stays false until agreeToUseApp sets it, so the dialog comes back on every
        // launch until the user agrees.
        if (DataUtil.getBoolean("HAS_PRIVACY_RIGHT", false)) {
            whenHasPrivacyRight()
        } else {
            showTipDialog()
        }
    }

    private fun showTipDialog() {
        CommDialog.Builder(this).apply {
            setDialogView(R.layout.activity_agreement_tip)
                .setGravity(Gravity.CENTER_VERTICAL)
                .setScreenWidthP(1.0f)
                .setAnimStyle(R.style.bottom_anim_dialog)
                .setBuildChildListener { dialog, view, _ ->
                    mProgressBar = view.findViewById(R.id.progress_bar)
                    // The views are looked up before initWebView runs, because it works through
                    // mWebView and mProgressBar.
                    mWebView = view.findViewById(R.id.webview)
                    val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
                    val tvSure = view.findViewById<TextView>(R.id.tv_sure)
                    initWebView() //初始化webview增加进度条显示

                    tvCancel.clickDelay {
                        dialog.dismiss()
                        // Declining closes the whole activity stack, so the app is not used
                        // without agreeing.
                        AppManager.getInstance().finishActivityStack()
                    }
                    tvSure.clickDelay {
                        dialog.dismiss()
                        agreeToUseApp()
                    }
                }
        }.show()
    }


    private fun initWebView() {
        // With no web view in the layout, no page loads, but the progress bar is still reset
        // below.
        if (mWebView != null) {
            WebViewSetting.get().setDefaultWebSettings(mWebView!!.context, mWebView!!)
            myWebViewClient = MyWebViewClient()
            mWebView!!.webViewClient = myWebViewClient!!
            mWebView!!.webChromeClient = object : WebChromeClient() {

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    Log.d("进度==========", newProgress.toString())
                    mProgressBar?.let {
                        it.progress = newProgress
                        // For example, 40 shows the bar at 40, and 100 hides it.
                        it.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
                    }
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                }
            }

            val privacyProtocolUrl = BaseBuildConfig.privacyProtocolUrlT()
            mWebView!!.loadUrl(privacyProtocolUrl)
            // Records on the client the URL that was just loaded.
            myWebViewClient!!.mCurrentUrl = privacyProtocolUrl
        }

        // A range of 100 lets onProgressChanged values, 0 to 100, go straight onto the bar.
        mProgressBar?.let {
            it.max = 100
            it.progress = 0
        }
    }


    fun agreeToUseApp() {
        // Updates PrivacySentry's shown-policy state and leaves its visitor model before consent
        // is persisted, so later launches skip the dialog.
        PrivacySentry.Privacy.updatePrivacyShow()
        PrivacySentry.Privacy.closeVisitorModel()
        DataUtil.setValue("HAS_PRIVACY_RIGHT", true)

        whenHasPrivacyRight()
    }


    private fun whenHasPrivacyRight() {
        // These SDKs are started only once consent exists: at launch when the flag is set, or
        // right after agreeing.
        ARouter.getInstance().navigation(WeChatService::class.java).initSDK(AppConfig.application)
        ARouter.getInstance().navigation(WeiBoService::class.java).initSDK(AppConfig.application)

        // The stored message count and the launcher badge are both reset to 0 on each such start.
        DataUtil.setValue("message_count", 0)
        BadgeUtil.getInstance().setNotificationBadge(0, this)
        val loginService = ARouter.getInstance().navigation<LoginService>(LoginService::class.java)
        // The push token is saved only for a logged-in user; without a LoginService the step is
        // skipped.
        if (loginService != null && loginService.isLogin()) {
            val pushService = ARouter.getInstance().navigation<PushService>(PushService::class.java)
            pushService.savePushToken()
        }
    }

    override fun initListener() {
        // Each radio button switches tabs using the keys of mFragmentsMap.
        mBinding.rbHome.clickDelay { switchFragmentByTag("MAIN_TAB_HOME") }
        mBinding.rbMine.clickDelay { switchFragmentByTag("MAIN_TAB_MINE") }
    }

    override fun initData() {
        mFragmentsMap = getFragments()
        // Every tab fragment is added at once, with index 0 (home) shown first; switching then
        // only shows and hides them. A recreated screen has its tabs back from the fragment
        // manager, and they are not added twice.
        if (mFragmentsMap.values.none { it.isAdded }) loadFragments(R.id.fl_container, 0, *mFragmentsMap.values.toTypedArray())
        analyticParam()
    }

    /**
     * 解析参数
     *
     */
    private fun analyticParam() {
        // A local copy of the mutable property lets Kotlin smart-cast it to non-null.
        val extras = extras
        /***获取跳转之前携带的信息***/
        if (extras != null) {
            val mainTabType = extras.getString("main_activity_tab_type")
            // Tags other than the two known ones fall through switchFragmentByTag's when and
            // change nothing.
            mainTabType?.let { switchFragmentByTag(it) }
        }
    }

    /**
     * The new intent replaces the stored one and its extras are injected again, so the tab it asks
     * for is shown.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Injection copies the new intent's router_bundle into extras, so analyticParam reads the
        // new request, not the old one.
        ARouter.getInstance().inject(this)
        analyticParam()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckTabEvent(event: CheckMainTabEvent) {
        XLog.d(event.toString())
        // Every other activity is closed first, so this screen is on top. The tab switch then runs
        // 200 ms later, posted to the container.
        AppManager.getInstance().finishActivityStackExcept(this)
        mBinding.flContainer.postDelayed({
            XLog.d("MAIN_TAB_STUDY")
            switchFragmentByTag(event.checkTab)
        }, 200)
    }

    private fun getFragments(): Map<String, BaseBindingTitleFragment<*>> {
        // Each path must yield a BaseBindingTitleFragment, or the cast throws ClassCastException.
        return mapOf<String, BaseBindingTitleFragment<*>>(
            "MAIN_TAB_HOME" to restored(ARouter.getInstance().build("/home/HomeFragment").navigation() as BaseBindingTitleFragment<*>),
            "MAIN_TAB_MINE" to restored(ARouter.getInstance().build("/mine/MineFragment").navigation() as BaseBindingTitleFragment<*>)
        )
    }

    /**
     * The tab that the fragment manager restored under the fragment's tag (its class name, as
     * loadFragments adds it), else the new fragment.
     */
    private fun restored(fragment: BaseBindingTitleFragment<*>) =
        supportFragmentManager.findFragmentByTag(fragment.javaClass.name) as? BaseBindingTitleFragment<*> ?: fragment

    private fun switchFragmentByTag(tag: String) {
        when (tag) {
            "MAIN_TAB_HOME" -> {
                // getValue would throw on a missing key, but only the two tags in the map reach
                // these branches.
                showHideFragment(mFragmentsMap.getValue(tag))
                mCurrentRadioButton = R.id.rb_home
                // Checking the button keeps the radio group in line with the shown tab, even when
                // the switch came from extras or an event.
                mBinding.rgContainer.check(mCurrentRadioButton)
            }
            "MAIN_TAB_MINE" -> {
                showHideFragment(mFragmentsMap.getValue(tag))
                mCurrentRadioButton = R.id.rb_mine
                mBinding.rgContainer.check(mCurrentRadioButton)
            }
        }
    }


    override fun onBackPressed() {
        /**
         * 当点击返回键时
         * 如果间隔时间不足2s 退出程序
         */
        val currentTime = SystemClock.uptimeMillis()
        // Example: a press at 5000 ms stores the time and shows the toast. A press at 6500 ms
        // (1500 later) closes the stack, while a press at 8000 ms (3000 later) starts a new window
        // instead.
        if (mFirstExitTime == 0L) {
            mFirstExitTime = currentTime
            showToast("再按一次退出程序")
        }else{
            // A gap of exactly 2000 ms still counts as inside the window.
            if (currentTime - mFirstExitTime > 2000) {
                mFirstExitTime = currentTime
                showToast("再按一次退出程序")
            }else{
                // super.onBackPressed is never called, so the default back action does not run.
                AppManager.getInstance().finishActivityStack()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every fragment held by the activity's fragment manager receives the result, including
        // both tab fragments.
        supportFragmentManager.fragments.forEach { fragment: Fragment -> fragment.onActivityResult(requestCode, resultCode, data) }
    }

    override fun initViewModel() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSuccessEvent(loginSuccessEvent: LoginSuccessEvent) {
    }

    override fun supportNetLayout(): Boolean {
        return false
    }
}
