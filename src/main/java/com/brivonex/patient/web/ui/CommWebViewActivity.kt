/*
 * Hosts an H5 page in a WebView and serves as the native side of its JavaScript bridges. initView
 * reads the URL and title from the router bundle, then initWebView installs the clients and
 * registers CommBindingJs and OldCommBindingJs. It then either sends an outside link to the
 * browser and closes, or loads the app URL. The other public methods change the title bar's title,
 * buttons and share icons, and run the permission, camera, video, gallery and image-saving flows.
 * A file chooser's callback waits in mCallback until onActivityResult answers it through
 * onActivityCallBack. gotoLoginView sets mNeedRefresh so that onResume can put the new token into
 * the user agent and URL and refresh the page.
 */
package com.brivonex.patient.web.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.net.http.SslError
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alipay.sdk.app.PayTask
import com.alipay.sdk.util.H5PayResultModel
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lanvalio.comm.date.TimeUtil
import com.lanvalio.comm.dialog.BottomSelectDialog
import com.lanvalio.comm.event.clickDelay
import com.lanvalio.comm.extand.gone
import com.lanvalio.comm.extand.visible
import com.lanvalio.comm.file.AppDirConst
import com.lanvalio.comm.file.FileProviderUtil
import com.lanvalio.comm.image.IAskImageDownloadListener
import com.lanvalio.comm.image.IAskImageLoader
import com.lanvalio.comm.json.getHashMap
import com.lanvalio.comm.loader.displayCircleImage
import com.lanvalio.comm.util.DensityUtil
import com.lanvalio.comm.util.PermissionInterceptor
import com.lanvalio.comm.viewbinding.BaseBindingTitleActivity
import com.lanvalio.weibo.service.WeiBoService
import com.lanvalio.weibo.service.WeiBoShareListener
import com.brivonex.patient.R
import com.brivonex.patient.databinding.WebCommWebViewBinding
import com.brivonex.patient.jump.JumpFlutter
import com.brivonex.patient.jump.JumpNative
import com.brivonex.patient.web.WebViewSetting
import com.brivonex.patient.web.data.Button
import com.brivonex.patient.web.data.ShareData
import com.brivonex.patient.web.data.TitleItem
import com.brivonex.patient.web.js.CommBindingJs
import com.brivonex.patient.web.js.OldCommBindingJs
import com.brivonex.patient.web.share.ShareDialog
import com.brivonex.patient.web.share.WebShareDialog
import com.brivonex.patient.web.utils.WebHtmlUtil
import com.brivonex.titlebar.OnTitleBarListener
import com.brivonex.toast.comm.ToastUtils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

/**
 * des 通用web
 */
@Route(path = "/app/CommWebViewActivity")
class CommWebViewActivity : BaseBindingTitleActivity<WebCommWebViewBinding>() {
    /**
     * URL from the "h5_url" extra, empty when absent; initWebView checks it for outside links and
     * passes it to getAppUrl.
     */
    var mJumpUrl = ""
    var mJumpTitle = ""
    /**
     * Set only by gotoLoginView and cleared in onResume once a non-empty token exists, so the page
     * refreshes once per login trip; while no token is present it stays set and is checked again
     * on every resume.
     */
    var mNeedRefresh = false
    /**
     * User agent captured in initWebView before any change; onResume fills its empty token fields
     * and writes it back to the settings.
     */
    var webViewUserAgentDefault = ""
    /**
     * Toolbar button layout, inflated once by setToolbarButton and added to the title bar; while
     * it is null, showNewShareBtn falls back to the title bar's own right view.
     */
    var mButtonIconLayout: View? = null
    /**
     * Set by makeShareData; showShareDialog does nothing while it is null.
     */
    var mShareData: ShareData? = null //分享数据
    /**
     * Pending file-chooser callback; while it is non-null, further onShowFileChooser calls are
     * claimed but their callbacks are not kept; it is reset after a URI or null is delivered.
     */
    var mCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Last WebView permission request; requestAudioPermission grants every resource it asked for
     * once the permission is given.
     */
    var mRequest: PermissionRequest? = null
    /**
     * Content URI of the file the camera writes to, kept because REQUEST_CODE_TAKE_PHOTO reads it
     * back instead of the result intent's data.
     */
    var mImageUri: Uri? = null


    /**
     * Router-injected bundle with "h5_url" and "h5_title"; if it is null, both fields stay empty.
     */
    @Autowired(name = "router_bundle")
    @JvmField
    var extras: Bundle? = null

    /**
     * Injected share service; onActivityResult forwards every result to it, whatever the request
     * code.
     */
    @JvmField
    @Autowired
    var weiBoSer: WeiBoService? = null

    /**
     * Reads the extras before initWebView, because initWebView uses mJumpUrl to decide what to
     * load. The title bar's left button steps back through web history, while ivFinish closes the
     * page at once whatever the history.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        extras?.getString("h5_url")?.let { mJumpUrl = it }
        extras?.getString("h5_title")?.let { mJumpTitle = it }

        val rootDelegate = getBaseRootDelegate()
        rootDelegate.titleBar?.apply {
            //设置标题
            this.setTitle(mJumpTitle)
            this.setOnTitleBarListener(object : OnTitleBarListener {
                override fun onLeftClick(v: View) = goBack()
            })
        }
        rootDelegate.ivFinish?.let {
            it.visible()
            it.clickDelay { finish() }
        }
        initWebView()

    }

    /**
     * Order matters: settings, clients and bridges are in place, and the default user agent is
     * captured, before the outside-link check and the single loadUrl at the end.
     */
    fun initWebView() {
        val mWebView = mBinding.webView
        WebViewSetting.get().setDefaultWebSettings(this, mWebView)
        mWebView.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Any certificate error cancels the load, so such a page is never shown.
                handler?.cancel()
            }

            // Always returns true, so the WebView never navigates on its own: each URL is loaded
            // here by loadUrl, taken by the pay interceptor, or handed to another activity.
            override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                url?.let {
                    // Any URL containing "http" anywhere takes this branch; an app page first has
                    // the title bar's right-side views hidden, so the new page must set its
                    // buttons again, and is then loaded in place.
                    if (it.contains("http") || it.contains("https")) {
                        // A link out of the app's pages goes to the browser, so no outside page
                        // gets the bridges or the user agent with the token.
                        if (it.startsWith("http") && !com.brivonex.web.WebHtmlUtil.get().isAppPage(it)) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                            return true
                        }
                        //重置分享按钮
                        getBaseRootDelegate().titleBar?.rightView.gone()
                        getBaseRootDelegate().cusRightIcon?.gone()
                        if (getBaseRootDelegate().titleBar != null && mButtonIconLayout != null) {
                            mButtonIconLayout?.gone()
                        }
                        webView?.loadUrl(it)
                        return true
                    }
                    // Other URLs go to PayTask.payInterceptorWithUrl, whose return value says
                    // whether it took the URL; its result callback loads the return URL through
                    // runOnUiThread because WebView calls must run on the UI thread.
                    var overrideUrl = PayTask(this@CommWebViewActivity).payInterceptorWithUrl(it, true) { result: H5PayResultModel ->
                        val returnUrl = result.returnUrl
                        if (!TextUtils.isEmpty(returnUrl)) {
                            runOnUiThread { webView?.loadUrl(returnUrl) }
                        }
                    }
                    // For a non-web scheme such as a tel: link, a browsable VIEW intent with no
                    // component or selector is started; overrideUrl is set before startActivity,
                    // so even when no app handles it and the exception is printed, the URL is not
                    // loaded in the page.
                    if (!it.startsWith("http://") and !it.startsWith("https://")) {
                        try {
                            if (!TextUtils.isEmpty(it)) {
                                overrideUrl = true
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                intent.component = null
                                intent.selector = null
                                webView?.context?.startActivity(intent)
                                overrideUrl = true
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Loads the URL only when neither the pay interceptor nor the external-intent
                    // step claimed it.
                    if (!overrideUrl) {
                        webView?.loadUrl(it)
                    }

                }

                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Network images are held back while the page loads and are fetched once
                // onPageFinished clears the flag.
                view?.settings?.blockNetworkImage = true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                view?.settings?.blockNetworkImage = false
            }
        }
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                val bar = mBinding.progressBar
                // The bar tracks load progress on its 0–100 scale, e.g. 60 keeps it visible and
                // 100 hides it.
                bar.progress = newProgress
                bar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // The page's own title replaces the router title each time one is received.
                getBaseRootDelegate().titleBar?.setTitle(title)
            }

            // For full-screen video the WebView is hidden and the player view goes into
            // flContainer; fullScreenSwitch flips the orientation from whatever it currently is,
            // so the show and hide pair returns to portrait only when it started in portrait.
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                //屏幕横向显示视频播放
                fullScreenSwitch()
                mBinding.webView.visibility = View.GONE
                mBinding.flContainer.visibility = View.VISIBLE
                mBinding.flContainer.addView(view)
                super.onShowCustomView(view, callback)
            }

            // Reverses onShowCustomView: flips orientation again, shows the WebView and removes
            // the player view from flContainer.
            override fun onHideCustomView() {
                //恢复手机屏幕为竖屏显示状态
                fullScreenSwitch()
                mBinding.flContainer.visibility = View.GONE
                mBinding.webView.visibility = View.VISIBLE
                mBinding.flContainer.removeAllViews()
                super.onHideCustomView()
            }

            override fun onShowFileChooser(mWebView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams): Boolean {
                if (mCallback != null) {
                    return true
                }
                mCallback = filePathCallback
                val acceptTypes = fileChooserParams.acceptTypes
                if (acceptTypes.isNotEmpty()) {
                    val type = acceptTypes[0]
                    if (type.contains("video")) { //相机录制 限制时间
                        pickOrTakeVideo()
                    } else {
                        if (fileChooserParams.isCaptureEnabled) {
                            takePhoto()
                        } else {
                            selectImage()
                        }
                    }

                }

                return true
            }

            // A null request or origin is ignored; of the requested resources only audio capture
            // starts a permission request, and others leave the request unanswered.
            override fun onPermissionRequest(request: PermissionRequest?) {
                if (request == null || request.origin == null) return
                mRequest = request
                for (resource in request.resources) {
                    when (resource) {
                        PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                            requestAudioPermission()
                        }

                        else -> {}
                    }

                }

            }

        }
        // Two bridges: one registered through addJavascriptObject with a null namespace, the other
        // exposed to page scripts as the global jsCallSinaHealth.
        mWebView.addJavascriptObject(CommBindingJs(this), null)
        mWebView.addJavascriptInterface(OldCommBindingJs(this), "jsCallSinaHealth")
        //把当前用户信息传给h5
        webViewUserAgentDefault = mWebView.settings.userAgentString
        // Runs appCallWebAuth with the user agent from WebHtmlUtil; it is evaluated before the
        // loadUrl below in this method.
        mWebView.evaluateJavascript("appCallWebAuth('${WebHtmlUtil.get().getUserAgent(mWebView.context)}')") {}
        // An outside link opens in the browser instead: this web view's user agent carries the token.
        if (mJumpUrl.startsWith("http") && !com.brivonex.web.WebHtmlUtil.get().isAppPage(mJumpUrl)) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(mJumpUrl)))
            // finish and return come before getAppUrl, so this WebView never loads the outside
            // URL.
            finish()
            return
        }
        // getAppUrl may return null, and then nothing is loaded.
        WebHtmlUtil.get().getAppUrl(mJumpUrl, this@CommWebViewActivity)?.let { mWebView.loadUrl(it) }
        mBinding.progressBar.run {
            max = 100
            progress = 0
        }
    }

    /**
     * 请求录音权限
     */
    fun requestAudioPermission() {
        // Asks for READ_MEDIA_AUDIO; when all of it is granted, the saved mRequest gets every
        // resource it asked for, so a newer WebView request that has replaced mRequest is the one
        // granted.
        val permissionIntercept = PermissionInterceptor()
        permissionIntercept.setPermissionSpecificationMessage("\"康宁助手\"需要获取您的录音麦克风的权限，用来实现录音播放的功能。")
        XXPermissions.with(this).permission(Permission.READ_MEDIA_AUDIO).interceptor(permissionIntercept)
            .request { _, all ->
                if (all) {
                    mRequest?.grant(mRequest?.resources)
                    mRequest?.origin
                } else {
                    showToast(getStrings(R.string.comm_permission_request_audio))
                }
            }

    }

    /**
     * Chooses the opposite of the current orientation; onConfigurationChanged then sets the
     * matching full-screen window flags.
     */
    fun fullScreenSwitch() {
        if (DensityUtil.isLandscape(this)) {
            //转为竖屏了
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    override fun initListener() {

    }

    override fun initViewModel() {


    }

    override fun initData() {
        // Switches the base layout to its content view once data setup runs.
        getBaseRootDelegate().showContent()
    }

    /**
     * Landscape gets the full-screen flag and loses the force-not-fullscreen flag, portrait the
     * reverse; other orientations leave the flags unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }

            else -> {}
        }
    }

    override fun onBackPressed() {
        goBack()
    }

    /**
     * Steps back in web history first and leaves the activity only when there is none.
     */
    fun goBack() {
        if (mBinding.webView.canGoBack()) mBinding.webView.goBack()
        else {
            finishActivity()
        }
    }

    fun finishActivity() {
        // Calls the superclass's onBackPressed directly, bypassing this class's override, so this
        // does not loop back into goBack.
        super.onBackPressed()
        finish()
    }


    override fun supportNetLayout() = false

    override fun onResume() {
        super.onResume()
        // Resumes the WebView, then does the one-time refresh after a login trip.
        WebViewSetting.get().webViewResume(mBinding.webView)

        if (mNeedRefresh) {
            val jumpNative = JumpNative.get()
            // True only when mAppInfo exists and its token is non-empty.
            val hasToken = ((jumpNative.mAppInfo != null && jumpNative.mAppInfo?.token != null) && jumpNative.mAppInfo?.token?.isNotEmpty() == true)
            if (hasToken) {
                mNeedRefresh = false
                var oldStr = webViewUserAgentDefault
                // Only this exact empty pair is replaced, e.g. "token":"","appToken":"" with token
                // abc becomes "token":"abc","appToken":"abc"; a user agent with different spacing
                // is left as it is.
                if (oldStr.contains( "\"token\":\"\",\"appToken\":\"\"")) {
                    val inStr = "\"token\":\"${jumpNative.mAppInfo?.token}\",\"appToken\":" + "\"${jumpNative.mAppInfo?.token}\""
                    oldStr = oldStr.replace("\"token\":\"\",\"appToken\":\"\"", inStr)
                }
                webViewUserAgentDefault = oldStr
                mBinding.webView.settings.userAgentString = webViewUserAgentDefault

                val originalUrl = mBinding.webView.originalUrl

                // Needs the literal "appToken=&", e.g. "?appToken=&token=&x=1" becomes
                // "?appToken=abc&token=abc&x=1"; the second replace still matches because
                // "appToken=abc&" does not contain "token=&".
                if (originalUrl != null && originalUrl.contains("appToken=&")) {
                    var loadUrl = originalUrl.replace("appToken=&", "appToken=${jumpNative.mAppInfo?.token}&")

                    if (loadUrl.contains("token=&")) {
                        loadUrl = loadUrl.replace("token=&", "token=${jumpNative.mAppInfo?.token}&")
                    }
                    mBinding.webView.loadUrl(loadUrl)

                } else {
                    // Without empty token parameters, the current page is reloaded only if
                    // getAppUrl accepts its original URL.
                    if (WebHtmlUtil.get().getAppUrl(originalUrl, this@CommWebViewActivity) != null) {
                        mBinding.webView.reload()
                    }
                }
            }

        }

    }

    override fun onPause() {
        super.onPause()
        // Pauses the WebView together with the activity.
        WebViewSetting.get().webViewPause(mBinding.webView)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the cache before destroying the WebView, which is unusable afterwards.
        WebViewSetting.get().cleanAllCache(mBinding.webView)
        WebViewSetting.get().webViewDestroy(mBinding.webView)
    }


    /**
     * flutter页面，登录页面
     */
    fun gotoLoginView(link: String) {
        // The flag is set before leaving so that onResume, on return, puts the new token in and
        // refreshes the page.
        mNeedRefresh = true
        val jumpFlutter = JumpFlutter.get()
        jumpFlutter.goToSomePage(this, link)


    }

    /**
     * 展示医生头像
     */
    fun showDoctorHeader(userLogo: String?) {
        // A null or empty logo changes nothing; otherwise the round avatar shows, and a click
        // calls showDoctorHeadCallback both as a bridge handler and as a global page function.
        if (!userLogo.isNullOrEmpty()) {
            getBaseRootDelegate().cusRightIcon?.let { it.visible();it.displayCircleImage(userLogo);}
            getBaseRootDelegate().cusRightIcon?.clickDelay {
                //点击回调h5方法
                mBinding.webView.callHandler("showDoctorHeadCallback") {}
                mBinding.webView.evaluateJavascript("showDoctorHeadCallback()") {}
            }


        }

    }

    /**
     * 设定title 样式
     */
    fun setToolbarTitle(titleItem: TitleItem) {
        // Hides the avatar icon. Any non-empty titleItem.icon shows one fixed drawable beside the
        // title, since its value is not read, and a click on the title calls titleItem.callback.
        getBaseRootDelegate().cusRightIcon?.gone()
        getBaseRootDelegate().titleBar?.let { it ->
            //设置标题
            it.setTitle(titleItem.title)
            it.setTitleRightIcon(if (titleItem.icon.isNullOrEmpty()) null else getDrawables(R.mipmap.app_web_clear_icon))
            it.getTitleView().clickDelay { mBinding.webView.callHandler(titleItem.callback) {} }
        }

    }

    /**
     * 设置右侧Button
     */
    @SuppressLint("InflateParams")
    fun setToolbarButton(mButtonList: ArrayList<Button>) {
        // Hides the avatar icon, inflates the button layout only on the first call and reuses it
        // later; each call binds the three click listeners again to the new list.
        getBaseRootDelegate().cusRightIcon?.gone()
        getBaseRootDelegate().titleBar?.let { titleBar ->
            if (mButtonIconLayout == null) {
                mButtonIconLayout = LayoutInflater.from(this).inflate(R.layout.web_toolbar_view, null)
                val mParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                mParams.gravity = titleBar.right
                mParams.setMarginEnd(18)
                titleBar.addView(mButtonIconLayout, mParams)
            }

            val mSettingView = mButtonIconLayout?.findViewById<ImageView>(R.id.iv_web_setting)
            val mShareView = mButtonIconLayout?.findViewById<ImageView>(R.id.iv_web_share)
            val mRightView = mButtonIconLayout?.findViewById<TextView>(R.id.iv_web_right)
            // A click calls the callback of each SETTING button whose action is "useCallback".
            mSettingView?.clickDelay {
                for (buttonObj in mButtonList) {
                    if (buttonObj.icon == "SETTING") {
                        if (buttonObj.action == "useCallback") {
                            // callback为H5回调方法名
                            mBinding.webView.callHandler(buttonObj.callback, null as Array<Any?>?)
                        }
                    }
                }
            }
            // Same as the settings icon, for SHARE buttons.
            mShareView?.clickDelay {
                for (buttonObj in mButtonList) {
                    if (buttonObj.icon == "SHARE") {
                        if (buttonObj.action == "useCallback") {
                            // callback为H5回调方法名
                            mBinding.webView.callHandler(buttonObj.callback, null as Array<Any?>?)
                        }
                    }
                }
            }
            // The text button calls the callback of every button in the list, SETTING and SHARE
            // ones included.
            mRightView?.clickDelay {
                for (buttonObj in mButtonList) {
                    // callback为H5回调方法名
                    mBinding.webView.callHandler(buttonObj.callback, null as Array<Any?>?)
                }
            }

            // All three views are hidden, then shown from the list; e.g. [SETTING, {title "Save"}]
            // shows the settings icon and the text "Save", and with several titled buttons the
            // last one's title is kept.
            mButtonIconLayout?.visible()
            mSettingView?.gone()
            mShareView?.gone()
            mRightView?.gone()
            for (buttonObj in mButtonList) {
                if (buttonObj.icon == "SETTING") {
                    mSettingView?.visible()
                    continue

                }
                if (buttonObj.icon == "SHARE") { //分享icon
                    mShareView?.visible()
                    if (!buttonObj.imgName.isNullOrEmpty()) {
                        // imgName is looked up as a mipmap resource name; a name with no match
                        // resolves to id 0.
                        IAskImageLoader.displayImage(titleBar.context.resources.getIdentifier(buttonObj.imgName, "mipmap", titleBar.context.packageName), mShareView)
                    }
                    continue
                }
                // 其它按钮只显示文字
                val isOnlyText = buttonObj.title != null && buttonObj.title.isNotEmpty()
                if (isOnlyText) {
                    mRightView?.visible()
                    mRightView?.text = buttonObj.title
                }
            }


        }


    }


    /**
     * 右侧只显示分享
     */
    fun showShareBtn() {
        // Replaces the title bar listener, keeping the left button as goBack; the right icon opens
        // showShareDialog, which does nothing until makeShareData has run.
        getBaseRootDelegate().cusRightIcon?.gone()
        getBaseRootDelegate().titleBar?.let { it ->
            if (it.rightView.visibility == View.GONE) it.rightView.visible()
            it.setRightIcon(R.mipmap.comm_share)
            it.setOnTitleBarListener(object : OnTitleBarListener {
                override fun onLeftClick(v: View) = goBack()
                override fun onRightClick(v: View) = showShareDialog()
            })
        }

    }

    /**
     * A null or empty imgNames uses the default share icon, and an unknown name resolves to id 0.
     * With the button layout present, its share icon is used and the native right view hidden;
     * otherwise the native right view is set up only if it is hidden, so an already visible one
     * keeps its icon and listener.
     */
    fun showNewShareBtn(shareList: String, imgNames: String? = null) {
        getBaseRootDelegate().cusRightIcon?.gone()
        getBaseRootDelegate().titleBar?.let { it ->
            // 如果不传 imgNames 默认分享图标
            val icon = if (imgNames.isNullOrEmpty()) R.mipmap.comm_share else {
                it.context.resources.getIdentifier(imgNames, "mipmap", it.context.packageName)
            }
            if (mButtonIconLayout != null) {
                it.rightView.gone() //原生rightView 消失
                mButtonIconLayout?.visible()
                val mShareView = mButtonIconLayout?.findViewById<ImageView>(R.id.iv_web_share)
                mShareView?.visible()
                IAskImageLoader.displayImage(icon, mShareView)
                mShareView?.clickDelay {
                    showWebShareDialog(shareList)
                }
            } else {
                if (it.rightView.visibility == View.GONE) {
                    it.rightView.visible()
                    it.setRightIcon(icon)
                    it.setOnTitleBarListener(object : OnTitleBarListener {
                        override fun onLeftClick(v: View) = goBack()
                        override fun onRightClick(v: View) = showWebShareDialog(shareList)
                    })
                }
            }

        }

    }

    /**
     * 增加分享数据
     * @param mShareData ShareData
     */
    fun makeShareData(mShareData: ShareData?) {
        // Stores the data that showShareDialog uses.
        this.mShareData = mShareData
    }

    /** 分享 */
    fun showShareDialog() {
        // Does nothing without share data; every outcome reports share type 1 to the page, with
        // failure and cancel both reported as false.
        mShareData?.let {
            val shareDialog = ShareDialog(this, it, object : WeiBoShareListener {
                override fun shareSuccess() {
                    shareCallBackH5(1, true)
                }

                override fun shareFail() {
                    shareCallBackH5(1, false)
                }

                override fun shareCancel() {
                    shareCallBackH5(1, false)
                }
            })
            shareDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.share_dialog)
            shareDialog.show(supportFragmentManager, "ShareStudyDialog")
        }

    }

    /**
     * An empty list shows a toast; while mIsOnResume is false the dialog is skipped without
     * notice.
     */
    fun showWebShareDialog(shareList: String) {
        if (shareList.isEmpty()) {
            ToastUtils.show("分享内容为空")
            return
        }
        if (!mIsOnResume) return
        val shareDialog = WebShareDialog(this, object : WeiBoShareListener {
            override fun shareSuccess() {
                shareCallBackH5(1, true)
            }

            override fun shareFail() {
                shareCallBackH5(1, false)
            }

            override fun shareCancel() {
                shareCallBackH5(1, false)
            }
        })

        val bundle = Bundle()
        // The share list goes to the dialog unchanged under the "SHARE_MSG" key.
        bundle.putString("SHARE_MSG", shareList)
        shareDialog.arguments = bundle
        shareDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.share_dialog)
        shareDialog.show(this.supportFragmentManager, "WebShareDialog")

    }

    //隐藏分享按钮 原生ShareDialog
    fun hiddenShareBtn() {

        // Hides the native right view and the whole button layout, which also hides its settings
        // and text buttons.
        getBaseRootDelegate().titleBar?.let { titleBar ->
            titleBar.rightView.gone()
            mButtonIconLayout?.let { mLayout ->
                mLayout.findViewById<ImageView>(R.id.iv_web_share)?.gone()
                mLayout.gone()
            }

        }

    }

    /**
     * 分享回调
     */
    fun shareCallBackH5(type: Int, success: Boolean) {
        // Builds the user, success and shareType JSON and embeds it in single quotes, e.g.
        // shareFinish('{…,"success":true,"shareType":1}'); the same string is passed as a bridge
        // handler name and also evaluated as script.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("user", WebHtmlUtil.get().getUserAgent(this))
            jsonObject.put("success", success)
            jsonObject.put("shareType", type)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val json = "shareFinish('$jsonObject')"
        //androidX 调用H5方法
        mBinding.webView.callHandler(json) {}

        mBinding.webView.evaluateJavascript(json) {  }
    }

    fun showPhotoSelect() {
        // "SELECT_PHOTO" opens the gallery; any other choice opens the camera.
        val dialog = BottomSelectDialog()
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.case_cover_dialog)
        dialog.setCallback(object : BottomSelectDialog.IDialogCallback {
            override fun onConfirm(type: String) {
                if (type == "SELECT_PHOTO") selectImage() else takePhoto()
            }

        })
        dialog.show(supportFragmentManager, "BottomSelectDialog")
    }

    /**
     * 选择视频
     */
    fun pickOrTakeVideo() {
        // Asks for image and camera permissions, then records into a new file in DCIM/Camera. If
        // getOutputMediaFile returns null, nothing starts and mCallback stays pending; the result
        // is read from the returned intent's data, not from this file URI.
        val permissionIntercept = PermissionInterceptor()
        permissionIntercept.setPermissionSpecificationMessage("\"康宁助手\"需要获取您的相机相册的权限，用来实现拍照，选择图片的功能。")
        XXPermissions.with(this).permission(Permission.READ_MEDIA_IMAGES).permission(Permission.CAMERA).interceptor(permissionIntercept)
            .request { _, all ->
                if (all) {
                    val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    val file = getOutputMediaFile()
                    file?.let {
                        val fileUri = FileProviderUtil.get().getUriForFile(this, it)
                        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1) //  0:最低质量，限制长度的，适合彩信发送等  1: 高分辨率
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
                        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 2000)
                        startActivityForResult(intent, REQUEST_CODE_VIDEO)
                    }
                } else {
                    showToast(getStrings(R.string.comm_permission_request))
                }
            }


    }

    /**
     * 拍照
     */
    fun takePhoto() {
        // Runs only when a camera app resolves the intent; mImageUri is stored before the capture
        // starts because onActivityResult reads the photo back from it.
        val permissionIntercept = PermissionInterceptor()
        permissionIntercept.setPermissionSpecificationMessage("\"康宁助手\"需要获取您的相机相册的权限，用来实现拍照，选择图片的功能。")
        XXPermissions.with(this).permission(Permission.READ_MEDIA_IMAGES).permission(Permission.CAMERA).interceptor(permissionIntercept)
            .request { _, all ->
                if (all) {
                    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    if (takePictureIntent.resolveActivity(packageManager) != null) {
                        val photoFile = createImageFile()
                        photoFile?.let {
                            val mUri = FileProviderUtil.get().getUriForFile(this, it)
                            mImageUri = mUri
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri)
                            startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PHOTO)
                        }
                    }
                } else {
                    showToast(getStrings(R.string.comm_permission_request))
                }
            }
    }

    /**
     * 保存图片
     * @param url String
     * @param defaultStatue Boolean?
     */
    fun saveImage(url: String, defaultStatue: Boolean? = false) {
        // Asks for image and camera permissions before downloading; a denial shows a toast and
        // saves nothing.
        val permissionIntercept = PermissionInterceptor()
        permissionIntercept.setPermissionSpecificationMessage("\"康宁助手\"需要获取您的相机相册的权限，用来实现拍照，选择图片的功能。")
        XXPermissions.with(this).permission(Permission.READ_MEDIA_IMAGES).permission(Permission.CAMERA).interceptor(permissionIntercept)
            .request { _, all ->
                if (all) {
                    downloadImg(url, defaultStatue)
                } else {
                    showToast(getStrings(R.string.comm_permission_request))
                }
            }


    }

    /**
     * The file name is the URL's last path segment plus ".jpg", e.g. ".../a/photo.png" gives
     * "photo.png.jpg". defaultStatue true scales the image to 150×150, otherwise a same-size copy
     * is made; a failed download only shows a toast.
     */
    fun downloadImg(url: String, defaultStatue: Boolean? = false) {
        IAskImageLoader.downloadOnlyImageToBitmap(url, object : IAskImageDownloadListener<Bitmap> {
            override fun onLoadingFailed(url: String?, view: View?) {
                ToastUtils.show("图片获取失败")
            }

            override fun onResourceReady(url: String?, resource: Bitmap, view: View?) {
                val bitmap = if (defaultStatue == true) Bitmap.createScaledBitmap(resource, 150, 150, true)
                else Bitmap.createScaledBitmap(resource, resource.width, resource.height, true)
                val splits = url?.split("/")
                val execute = SaveAsyncTask(splits!!.last() + ".jpg")
                execute.execute(bitmap)
            }

        })
    }

    /**
     * 保存图片到手机
     * @param bitmap Bitmap
     * @param name String
     * @return String
     */
    fun saveBitmap(bitmap: Bitmap, name: String): String {
        // An existing file of the same name is deleted first. The image is written as JPEG at
        // quality 90 and a media-scan broadcast is sent; errors are only printed, and the path is
        // returned either way.
        val file = File(AppDirConst.get().imageDir, name)
        if (file.exists()) {
            file.delete()
        }
        try {
            //保存图片
            val fileOutputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
            val uri = Uri.fromFile(file)
            //发送广播通知系统图库更新
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            ToastUtils.show("保存成功")
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return AppDirConst.get().imageDir + name
    }

    /**
     * Shrinks the bitmap off the main thread, then saves it in onPostExecute, which runs on the UI
     * thread.
     */
    inner class SaveAsyncTask(val imageName: String) : AsyncTask<Bitmap, Void, Bitmap>() {
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Bitmap?): Bitmap? {
            val bitmap = params[0]
            val byteArrayOutputStream = ByteArrayOutputStream()
            //图片质量压缩
            var options = 100
            // The first pass is at quality 100. The loop test uses integer KB, so 512,999 bytes
            // counts as 500 and stops it. A larger result is compressed again at 100, then 90, 80
            // and so on, until it is at most 500 KB.
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
            // 循环判断如果压缩后图片是否大于500kb,大于继续压缩
            while (byteArrayOutputStream.toByteArray().size / 1024 > 500) {
                // 重置baos即清空baos
                byteArrayOutputStream.reset()
                // 这里压缩options%，把压缩后的数据存放到baos中
                bitmap?.compress(Bitmap.CompressFormat.JPEG, options, byteArrayOutputStream)
                options -= 10
            }
            val byteArrayInputStream = ByteArrayInputStream(byteArrayOutputStream.toByteArray())
            // The compressed bytes are decoded back into a bitmap, which saveBitmap compresses
            // again at quality 90.
            val bitmap1 = BitmapFactory.decodeStream(byteArrayInputStream, null, null)
            return bitmap1
        }

        override fun onPostExecute(result: Bitmap) {
            super.onPostExecute(result)
            saveBitmap(result, imageName)
        }

    }

    /**
     * 创建图片保存本地
     * @return File?
     */
    fun createImageFile(): File? {
        // Create an image file name
        val day = TimeUtil.getChinaYMD_HMS().format(Date())
        val imageFileName = "JPEG_" + day + "_"
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return try {
            File.createTempFile(imageFileName,  /* prefix */".jpg",  /* suffix */storageDir /* directory */)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Asks for image and camera permissions, then opens the gallery picker for images.
     */
    fun selectImage() {
        val permissionIntercept = PermissionInterceptor()
        permissionIntercept.setPermissionSpecificationMessage("\"康宁助手\"需要获取您的相机相册的权限，用来实现拍照，选择图片的功能。")
        XXPermissions.with(this).permission(Permission.READ_MEDIA_IMAGES).permission(Permission.CAMERA).interceptor(permissionIntercept)
            .request { _, all ->
                if (all) {
                    val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    startActivityForResult(intent, REQUEST_CODE_PICK_IMG)
                } else {
                    showToast(getStrings(R.string.comm_permission_request))
                }
            }

    }

    /**
     * Builds DCIM/Camera under AppDirConst's external dir and returns null if it cannot be
     * created; the name is VID_ plus a timestamp, so two calls in the same second get the same
     * file.
     */
    fun getOutputMediaFile(): File? {
        val videoDir = File(AppDirConst.get().externalDir + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator)
        if (!videoDir.exists()) {
            if (!videoDir.mkdirs()) {
                return null
            }
        }
        val day = TimeUtil.getChinaYMD_HMS().format(Date())
        return File(videoDir.path + File.separator + "VID_" + day + ".mp4")
    }

    /**
     * A result other than OK answers the pending chooser with null and clears it, so the page can
     * open another one. OK results for the three request codes deliver their URI; every result
     * also goes to weiBoSer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_VIDEO -> {
                    if (data != null) {
                        val mUri = data.data
                        mUri?.let { onActivityCallBack(it) }
                    }
                }

                REQUEST_CODE_TAKE_PHOTO -> {
                    mImageUri?.let { onActivityCallBack(it) }
                }

                REQUEST_CODE_PICK_IMG -> {
                    if (data != null) {
                        val mImgUri = data.data
                        mImgUri?.let { onActivityCallBack(it) }
                    }
                }

                else -> {}
            }
        } else {
            mCallback?.onReceiveValue(null)
            mCallback = null
        }
        weiBoSer?.onWeiBoActivityResult(this, requestCode, resultCode, data)
    }

    /**
     * The page gets a one-element array, and clearing mCallback lets the next chooser request be
     * accepted.
     */
    fun onActivityCallBack(uri: Uri) {
        mCallback?.let {
            val uris = arrayOf(uri)
            it.onReceiveValue(uris)
            mCallback = null
        }


    }

    /**
     * 申请录音录像权限
     */
    fun getPermissionX(type: String, callBackMethod: String) {
        // Runs after a 1000 ms delay posted on the WebView. "audio" adds READ_MEDIA_AUDIO and
        // "video" adds READ_MEDIA_VIDEO, and every type also asks for images and camera. When all
        // are granted, callBackMethod gets a map such as {"audio": true}. A denial shows a toast
        // for camera, audio or video, and for other types shows nothing.
        mBinding.webView.postDelayed({
            val permissionIntercept = PermissionInterceptor()
            val permissionMe = XXPermissions.with(this)
            permissionIntercept.setPermissionSpecificationMessage(
                when (type) {
                    "audio" -> "\"康宁助手\"需要获取您的相机、相册、录音麦克风的权限，用来实现拍照，选择图片，录音和播放录音的功能。"
                    "video" -> "\"康宁助手\"需要获取您的相机、相册、视频的权限，用来实现拍照，选择图片，播放视频的功能。"
                    else -> "\"康宁助手\"需要获取您的相机相册的权限，用来实现拍照，选择图片的功能。"
                }
            )
            if (type == "audio") {
                permissionMe.permission(Permission.READ_MEDIA_AUDIO)
            } else if (type == "video") {
                permissionMe.permission(Permission.READ_MEDIA_VIDEO)
            }
            permissionMe.permission(Permission.READ_MEDIA_IMAGES).permission(Permission.CAMERA)

            permissionMe.interceptor(permissionIntercept)
                .request { _, all ->
                    if (all) {
                        val jsonObject = getHashMap()
                        jsonObject[type] = all
                        mBinding.webView.callHandler(callBackMethod, arrayOf(jsonObject)) {}
                    } else {
                        when (type) {
                            "camera" -> showToast(getStrings(R.string.comm_permission_request_camera_recode))
                            "audio" -> showToast(getStrings(R.string.comm_permission_request_audio))
                            "video" -> showToast(getStrings(R.string.comm_permission_request_camera_recode))
                            else -> {}
                        }
                    }
                }
        }, 1000)

    }

    /**
     * Distinct request codes passed to startActivityForResult and matched in onActivityResult.
     */
    companion object {
        const val REQUEST_CODE_VIDEO = 10000
        const val REQUEST_CODE_TAKE_PHOTO = 20000
        const val REQUEST_CODE_PICK_IMG = 30000
    }

}
