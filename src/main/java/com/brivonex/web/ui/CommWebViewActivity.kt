/*
 * Hosts one WebView page opened through the router and connects it to native features. initView
 * reads the URL and title from extras, then initWebView asks WebHtmlUtil whether the URL is an app
 * page. Only an app page gets the JS bridges and the URL built by getAppUrl; any other URL loads
 * as given. A page's file request goes through onShowFileChooser to a camera or gallery method
 * behind a permission check, and the result comes back in onActivityResult through the single
 * pending mCallback, which nativeToH5Null cancels when a permission is denied. The public methods
 * change the title bar, share, save images or ask for permissions, and answer the page through
 * callHandler or evaluateJavascript. gotoLoginView marks a refresh, which onResume carries out
 * once a login token exists.
 */
package com.brivonex.web.ui

import com.brivonex.web_export.router.WebRouterPath
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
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
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.PayTask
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
import com.lanvalio.comm.permissions.PermissionInterceptor
import com.lanvalio.comm.util.DensityUtil
import com.lanvalio.comm.viewbinding.BaseBindingTitleActivity
import com.lanvalio.weibo.service.WeiBoService
import com.lanvalio.weibo.service.WeiBoShareListener
import com.brivonex.login_export.service.LoginService
import com.brivonex.titlebar.OnTitleBarListener
import com.brivonex.toast.comm.ToastUtils
import com.brivonex.web.R
import com.brivonex.web.WebHtmlUtil
import com.brivonex.web.data.Button
import com.brivonex.web.data.ShareData
import com.brivonex.web.data.TitleItem
import com.brivonex.web.databinding.WebCommWebViewBinding
import com.brivonex.web.js.CommBindingJs
import com.brivonex.web.js.OldCommBindingJs
import com.brivonex.web.share.ShareDialog
import com.brivonex.web.share.WebShareDialog
import com.brivonex.web_export.WebViewSetting

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

/**
 * ARouter registers the activity under this path, so it is opened by path rather than by class.
 */
@Route(path = WebRouterPath.COMM_WEB_VIEW)
class CommWebViewActivity : BaseBindingTitleActivity<WebCommWebViewBinding>() {

    /**
     * Request codes passed to startActivityForResult; onActivityResult matches them to pick which
     * URI, if any, answers the page's pending file chooser.
     */
    companion object {
        //拍录像
        const val REQUEST_CODE_VIDEO: Int = 10000

        const val REQUEST_CODE_TAKE_PHOTO: Int = 20000

        const val REQUEST_CODE_PICK_IMG: Int = 30000

    }

    /**
     * initView reads h5_url and h5_title from this bundle; when the bundle is null or a key is
     * missing, the empty defaults of mJumpUrl and mJumpTitle stay.
     */
    @JvmField
    var extras: Bundle? = null

    /**
     * 微博分享等
     */
    @JvmField
    var weiBoSer: WeiBoService? = null
    /**
     * Set only by makeShareData; showShareDialog does nothing while it is null.
     */
    private var mShareData: ShareData? = null
    private var mJumpUrl: String? = ""
    private var mJumpTitle: String? = ""
    /**
     * The file chooser callback WebView is waiting on. At most one is held: onShowFileChooser
     * ignores new requests while it is set, and onActivityCallBack, nativeToH5Null and a non-OK
     * result each answer it and set it back to null.
     */
    private var mCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Output URIs given to the camera apps as EXTRA_OUTPUT. The photo result is read only from
     * mImageUri, and the video result falls back to mVideoUri when the returned intent has no
     * data.
     */
    private var mImageUri: Uri? = null
    private var mVideoUri: Uri? = null
    /**
     * The latest WebView permission request with an origin; once RECORD_AUDIO is granted,
     * requestAudioPermission grants every resource in it.
     */
    private var mRequest: PermissionRequest? = null
    /**
     * Inflated once by setToolbarButton and added to the title bar; later calls and
     * showNewShareBtn reuse it, and the link branch of shouldOverrideUrlLoading hides it.
     */
    private var mButtonIconLayout: View? = null
    /**
     * Captured in initWebView before any page loads; onResume rewrites it and applies it again
     * after login.
     */
    private var webViewUserAgentDefault = ""   //WebView网页自带USER-AGENT
    private var mLoginSer: LoginService? = null
    /**
     * Set by gotoLoginView. onResume clears it only once the login service returns a non-empty
     * token, so it stays set across resumes that have no token.
     */
    private var mNeedRefresh = false

    /**
     * mJumpUrl must be filled before initWebView runs, because initWebView decides from it whether
     * the page is an app page and what to load.
     */
    override fun initView() {
        extras?.getString("h5_url")?.let { mJumpUrl = it }
        extras?.getString("h5_title")?.let { mJumpTitle = it }
        mLoginSer = ARouter.getInstance().navigation(LoginService::class.java)
        // The title bar's back arrow walks back through WebView history via goBack, while the
        // ivFinish view below closes the activity outright.
        baseRootDelegate.titleBar?.run {
            setTitle(mJumpTitle)
            setOnTitleBarListener(object : OnTitleBarListener{
                override fun onLeftClick(v: View) {
                    goBack()
                }

            })
        }
        baseRootDelegate.ivFinish?.run {
            visible(this)
            clickDelay(this) { finish() }
        }
        //初始化mBinding.webView
        initWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // Only the app's own pages get the bridges and the app parameters with the token.
        val appPage = WebHtmlUtil.get().isAppPage(mJumpUrl)
        //初始化mBinding.webView
        mBinding.webView.run {
            // These defaults are applied before everything else, so the user agent captured
            // further down already reflects them.
            WebViewSetting.get().setDefaultWebSettings(this@CommWebViewActivity, this)
            webViewClient = object : WebViewClient() {

                // Every certificate error cancels the load instead of proceeding.
                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    handler?.cancel()
                }

                // Because this returns true in every case, WebView never navigates by itself: each
                // URL is loaded explicitly, handed to another app, or dropped. A null URL is
                // dropped.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    url ?: return true

                    // This is a substring test, so a URL with "http" anywhere, even only in its
                    // query, takes this branch; all other URLs go to the pay interceptor and
                    // scheme handling below.
                    if (url.contains("http") || url.contains("https")) {
                        // An app page that links out hands the link to the browser, so no outside
                        // page gets the bridges or the token that the app page has.
                        if (appPage && url.startsWith("http") && !WebHtmlUtil.get().isAppPage(url)) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            return true
                        }
                        // Buttons and icons that an earlier page put in the title bar are hidden
                        // before the new page loads, so each new page starts with them hidden.
                        baseRootDelegate.titleBar?.run { gone(rightView) }
                        baseRootDelegate.cusRightIcon?.run { gone(this) }
                        if (baseRootDelegate.titleBar != null && mButtonIconLayout != null) {
                            gone(mButtonIconLayout!!)
                        }
                        view?.loadUrl(url)
                        return true
                    } else {
                        // PayTask checks whether the URL is a payment link it handles; its
                        // callback may supply a return URL, which runOnUiThread loads because
                        // WebView calls must happen on the UI thread.
                        val aliPay = PayTask(this@CommWebViewActivity)
                        var ret = aliPay.payInterceptorWithUrl(url, true) {
                            val returnUrl = it.returnUrl
                            if (!returnUrl.isNullOrEmpty()) {
                                runOnUiThread { view?.loadUrl(returnUrl) }
                            }
                        }
                        // This branch only sees URLs without "http", so this scheme test passes
                        // for each of them and any non-empty URL sets ret; the fallback load below
                        // therefore runs only for an empty URL that the interceptor declined.
                        if (!url.startsWith("http://") && !url.startsWith("https://")) {
                            try {
                                if (!TextUtils.isEmpty(url)) {
                                    ret = true
                                    // Other schemes open in whatever app claims them.
                                    // CATEGORY_BROWSABLE, together with the cleared component and
                                    // selector, limits the intent to activities that accept links
                                    // from a browser.
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                    intent.component = null
                                    intent.selector = null
                                    view?.context?.run {
                                        startActivity(intent)
                                        return true
                                    }
                                }
                            } catch (ex: Exception) {
                                // When no app handles the scheme, startActivity throws; the error
                                // is only logged, and the URL still counts as handled because ret
                                // is already true.
                                ex.printStackTrace()
                            }
                        }
                        if (!ret) {
                            view?.loadUrl(url)
                        }
                    }
                    return true
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // Network images stay blocked while the page loads and are unblocked in
                    // onPageFinished, so text and scripts arrive first.
                    view?.settings?.blockNetworkImage = true
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    view?.settings?.blockNetworkImage = false
                }

            }
            webChromeClient = object : WebChromeClient() {

                // Progress runs from 0 to 100, the max set at the end of initWebView. The bar
                // hides once progress reaches 100 and shows again for any lower value, such as
                // when the next page starts.
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    mBinding.progressBar.run {
                        progress = newProgress
                        visibility = if (newProgress >= 100) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    }
                }

                override fun onReceivedTitle(webView: WebView?, title: String?) {
                    super.onReceivedTitle(webView, title)
                    // The page's own title replaces the h5_title shown at start.
                    baseRootDelegate.titleBar?.run { setTitle(title) }
                }

                override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                    // For fullscreen video the orientation flips and the video view takes the
                    // WebView's place in flContainer; onHideCustomView flips the orientation back
                    // and empties the container.
                    fullScreenSwitch()
                    mBinding.webView.visibility = View.GONE
                    mBinding.flContainer.run {
                        visibility = View.VISIBLE
                        addView(view)
                    }
                    super.onShowCustomView(view, callback)
                }

                override fun onHideCustomView() {
                    fullScreenSwitch()
                    mBinding.flContainer.run {
                        visibility = View.GONE
                        mBinding.webView.visibility = View.VISIBLE
                        removeAllViews()
                    }
                    super.onHideCustomView()
                }

                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams,
                ): Boolean {
                    // A chooser is already pending, so this request is reported as handled but its
                    // callback is not stored.
                    if (mCallback != null) {
                        return true
                    }
                    mCallback = filePathCallback
                    val acceptType = fileChooserParams.acceptTypes
                    if (acceptType.isNotEmpty()) {
                        acceptType[0].run {
                            when {
                                contains("video") -> pickOrTakeVideo()
                                fileChooserParams.isCaptureEnabled -> takePhoto()
                                else -> selectImage()
                            }
                        }
                    }
                    return true
                }


                // 录音授权
                override fun onPermissionRequest(request: PermissionRequest?) {
                    request ?: return
                    // Only requests with an origin are kept. Each RESOURCE_AUDIO_CAPTURE entry
                    // starts the audio permission flow; other resource types trigger nothing here.
                    if (request.origin != null) {
                        mRequest = request
                        for (permission in request.resources) {
                            when (permission) {
                                PermissionRequest.RESOURCE_AUDIO_CAPTURE -> requestAudioPermission()
                                else -> {}
                            }
                        }
                    }
                }

            }
            // Downloads started by the page go to downloadFile; only the URL and mime type are
            // used, and the other listener arguments are ignored.
            setDownloadListener { url, _, _, mimeType, _ ->
                downloadFile(url, mimeType)
            }
            // Bridges are added only for app pages, the same test that sends outside links to the
            // browser.
            if (appPage) {
                addJavascriptObject(CommBindingJs(this@CommWebViewActivity), null)
                addJavascriptInterface(OldCommBindingJs(this@CommWebViewActivity), "jsCallSinaHealth")
            }
            // Read after setDefaultWebSettings, so it holds the user agent those defaults
            // produced; onResume builds on this saved value.
            webViewUserAgentDefault = settings.userAgentString
            // This script runs against whatever document is present at this moment, before the
            // loadUrl below starts the real page.
            evaluateJavascript("appCallWebAuth('${WebHtmlUtil.get().getUserAgent(context)}')", {
                Log.d("app调用js webAuth事件:", "$it")
            })
            if (appPage) {
                // App pages load the URL built by getAppUrl; when it returns null, nothing is
                // loaded.
                WebHtmlUtil.get().getAppUrl(mJumpUrl, this@CommWebViewActivity)?.run {
                    loadUrl(this)
                }
            } else {
                // any other link opens as it is
                loadUrl(mJumpUrl.orEmpty())
            }
            mBinding.progressBar.run {
                max = 100
                progress = 0
            }
        }
    }

    /**
     * Each download is named from the current millisecond count plus ".pdf", whatever the mime
     * type; the mime type goes only to the request. Only http and https URLs are queued, and other
     * schemes return silently. The toast appears right after queueing, not when the file arrives.
     */
    private fun downloadFile(url: String, mimeType: String) {
        val fileName = System.currentTimeMillis().toString() + ".pdf"
        val uri = Uri.parse(url)
        if (uri.scheme != "http" && uri.scheme != "https") return
        val request = DownloadManager.Request(uri)
        request.setMimeType(mimeType)
        request.allowScanningByMediaScanner()
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.enqueue(request)
        showToast("已下载，在文件管理中查看")
    }

    private fun requestAudioPermission() {
        // Asks for RECORD_AUDIO and, when it is granted, grants the stored WebView request all its
        // resources. A denial, reported either in the result or when the explanation dialog closes
        // without the permission, answers any pending file chooser with null and shows a toast.
        XXPermissions.with(this).permission(Permission.RECORD_AUDIO)
            .interceptor(PermissionInterceptor().apply {
                dialogDismissListener = {
                    if (!XXPermissions.isGranted(this@CommWebViewActivity, Permission.RECORD_AUDIO)) {
                        nativeToH5Null()
                        showToast(getStrings(R.string.comm_permission_request_audio))
                    }
                }
                permissionSpecificationMessage = "\"易诊通\"需要获取您的录音麦克风的权限，用来实现录音播放的功能。"
            })
            .request { grantedList, isAll ->
                if (isAll) {
                    mRequest?.run {
                        grant(resources)
                    }
                } else {
                    nativeToH5Null()
                    showToast(getStrings(R.string.comm_permission_request_audio))
                }
            }
    }

    private fun nativeToH5Null() {
        // Answering null tells WebView the chooser was cancelled, and clearing the field lets
        // onShowFileChooser accept the next request. Each denial path in this class calls this;
        // with no pending chooser it does nothing.
        mCallback?.onReceiveValue(null)
        mCallback = null
    }


    /**
     * 视频全屏参数
     */
    private fun fullScreenSwitch() {
        // Chooses the opposite of the current orientation, so calling it on show and again on hide
        // returns to the starting orientation.
        requestedOrientation = if (DensityUtil.isLandscape(this)) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }


    override fun initData() {
        // Only switches the base delegate to its content state; no data is loaded here.
        baseRootDelegate.showContent()
    }

    override fun initViewModel() {
    }

    override fun initListener() {
    }


    /**
     * 视频播放全屏
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape hides the status bar with FLAG_FULLSCREEN and portrait brings it back. Each
        // branch clears the other flag, so only one of the two is set at a time.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                this.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                this.window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                this.window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                this.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }

    override fun onBackPressed() {
        // The back key follows the same rule as the title bar arrow.
        goBack()
    }

    fun goBack() {
        when {
            // Steps back through WebView history first; the activity closes only when there is no
            // earlier page.
            mBinding.webView.canGoBack() -> mBinding.webView.goBack()
            else -> {
                finishActivity()
            }
        }
    }

    fun finishActivity() {
        // super refers to the base class, so this does not re-enter the onBackPressed override
        // above and cannot loop back into goBack.
        super.onBackPressed()
        finish()
    }

    override fun onResume() {
        super.onResume()
        mBinding.webView.run {
            WebViewSetting.get().webViewResume(this)
        }
        // Runs only after gotoLoginView and once a token exists. It rewrites the saved user agent,
        // applies it, then refreshes the page so the page sees the login.
        if (mNeedRefresh && !mLoginSer?.getToken().isNullOrEmpty()) {
            mNeedRefresh = false
            //更新登录信息token
            if (webViewUserAgentDefault.contains("aiwen_doctor")) {
                // For example, a user agent "X aiwen_doctor Y" becomes "X aiwen_doctor;app/V Y",
                // where V is the value returned by WebHtmlUtil.getUserAgent.
                webViewUserAgentDefault = webViewUserAgentDefault.replace(
                    "aiwen_doctor",
                    "aiwen_doctor;app/${WebHtmlUtil.get().getUserAgent(this)}"
                )
            }
            mBinding.webView.settings.userAgentString = webViewUserAgentDefault

            //更新url
            val url = mBinding.webView.originalUrl
            // Only URLs with an empty token parameter followed by & are rewritten. appToken is
            // replaced first because "appToken=&" also contains "token=&". For example,
            // "?appToken=&token=&x=1" becomes "?appToken=T&token=&x=1" and then
            // "?appToken=T&token=T&x=1"; replace changes every occurrence.
            if (url?.contains("appToken=&") == true) {
                //此链接带token
                var newUrl = url.replace("appToken=&", "appToken=${mLoginSer?.getToken()}&")
                if (newUrl.contains("token=&")) {
                    newUrl = newUrl.replace("token=&", "token=${mLoginSer?.getToken()}&")
                }
                mBinding.webView.loadUrl(newUrl)
            } else {
                // Other URLs reload in place when getAppUrl accepts them; the URL it builds only
                // decides whether to reload and is not itself loaded.
                WebHtmlUtil.get().getAppUrl(url, this@CommWebViewActivity)?.run {
                    mBinding.webView.reload()
                }
            }

        }
    }

    override fun onPause() {
        super.onPause()
        mBinding.webView.run { WebViewSetting.get().webViewPause(this@run) }
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding.webView.run {
            // The cache is cleared before the WebView is destroyed, and both happen after the base
            // class's own onDestroy.
            WebViewSetting.get().cleanAllCache(this@CommWebViewActivity, this@run)
            WebViewSetting.get().webViewDestroy(this@run)
        }
    }

    /**
     * 显示医生头像
     */
    fun showDoctorHeader(headerUrl: String?) {
        // A null or empty URL leaves the icon as it was. Tapping the avatar sends
        // showDoctorHeadCallback both through the bridge handler and as a direct script call, so
        // the page receives it by either route.
        if (!headerUrl.isNullOrEmpty()) {
            baseRootDelegate.cusRightIcon?.run {
                visible(this)
                displayCircleImage(this, headerUrl)
                clickDelay(this) {
                    mBinding.webView.callHandler("showDoctorHeadCallback") {}
                    mBinding.webView.evaluateJavascript(
                        "showDoctorHeadCallback()", {
                            Log.d("app调用js医生头像事件:", "$it")
                        })
                }
            }
        }
    }

    //更改标题
    fun setToolbarTitle(titleItem: TitleItem) {
        // Hides the avatar icon first. The title icon shows one fixed drawable whenever
        // titleItem.icon is non-empty; the icon's value is only tested for emptiness. A tap on the
        // title calls the page handler named in titleItem.callback.
        baseRootDelegate.cusRightIcon?.run { gone(this) }
        baseRootDelegate.titleBar?.run {
            setTitle(titleItem.title)
            setTitleRightIcon(
                if (titleItem.icon.isNullOrEmpty()) null else getDrawables(R.mipmap.web_clear_icon)
            )
            clickDelay(titleView) {
                mBinding.webView.callHandler(titleItem.callback) { _ ->
                    Log.d("", "")
                }
            }
        }
    }

    //设置右侧 三个小按钮
    fun setToolbarButton(mButtonList: ArrayList<Button>) {
        // The layout is inflated only once. Each call binds the three click listeners to the new
        // list and recomputes visibility from scratch.
        baseRootDelegate.cusRightIcon?.run { gone(this) }
        baseRootDelegate.titleBar?.run {
            //如果mButtonIconLayout 是空的，说明第一次初始化
            if (mButtonIconLayout == null) {
                mButtonIconLayout =
                    LayoutInflater.from(this@CommWebViewActivity).inflate(R.layout.web_toolbar_view, null)
                val titleParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                titleParams.gravity = android.view.Gravity.END
                titleParams.marginEnd = 18
                addView(mButtonIconLayout, titleParams)
            }

            val setting = mButtonIconLayout?.findViewById<ImageView>(R.id.iv_web_setting)
            val share = mButtonIconLayout?.findViewById<ImageView>(R.id.iv_web_share)
            val right = mButtonIconLayout?.findViewById<TextView>(R.id.iv_web_right)

            setting?.run {
                // Each tap runs every SETTING button whose action is useCallback, so duplicates
                // each fire.
                clickDelay(this) {
                    for (button in mButtonList) {
                        if (button.icon == "SETTING" && button.action == "useCallback") {
                            mBinding.webView.callHandler(button.callback, null as Array<Any>?)
                        }
                    }
                }
            }
            share?.run {
                clickDelay(this) {
                    for (button in mButtonList) {
                        if (button.icon == "SHARE" && button.action == "useCallback") {
                            mBinding.webView.callHandler(button.callback, null as Array<Any>?)
                        }
                    }
                }
            }
            right?.run {
                // The text view shows one title, but a tap fires the callback of every titled
                // button that is neither SETTING nor SHARE, whatever its action.
                clickDelay(this) {
                    for (button in mButtonList.filter { it.icon != "SETTING" && it.icon != "SHARE" && !it.title.isNullOrEmpty() }) {
                        mBinding.webView.callHandler(button.callback, null as Array<Any>?)
                    }
                }
            }
            // All three views start hidden and only those matching a button are shown, so buttons
            // from an earlier call disappear. With several titled buttons the text ends as the
            // last one's title: [SHARE, "A", "B"] shows the share icon and the text "B", and a tap
            // on the text calls the callbacks of both A and B.
            visible(mButtonIconLayout)
            setting?.run { gone(this) }
            share?.run { gone(this) }
            right?.run { gone(this) }
            for (button in mButtonList) {
                when {
                    button.icon == "SETTING" -> setting?.run { visible(this) }
                    button.icon == "SHARE" -> {
                        share?.run { visible(this) }
                        // The image is looked up by name among mipmap resources; getIdentifier
                        // returns 0 when no resource has that name.
                        if (button.imgName.isNullOrEmpty().not()) {
                            IAskImageLoader.displayImage(
                                context.resources.getIdentifier(
                                    button.imgName,
                                    "mipmap",
                                    context.packageName
                                ), share
                            )
                        }
                    }
                    button.title.isNullOrEmpty().not() -> {
                        right?.run {
                            visible(this)
                            text = button.title
                        }
                    }
                }
            }
        }
    }

    fun showShareBtn() {
        baseRootDelegate.cusRightIcon?.run { gone(this) }
        baseRootDelegate.titleBar?.run {
            if (rightView.visibility == View.GONE) {
                visible(rightView)
            }
            setRightIcon(R.mipmap.comm_share)
            // Setting a new listener replaces the one from initView, so the left click is wired to
            // goBack again here to keep back navigation.
            setOnTitleBarListener(object : OnTitleBarListener {
                override fun onLeftClick(v: View) {
                    goBack()
                }

                override fun onRightClick(v: View) {
                    showShareDialog()
                }

            })
        }
    }

    fun showNewShareBtn(shareList: String, shareIconName: String? = null) {
        baseRootDelegate.cusRightIcon?.run { gone(this) }
        baseRootDelegate.titleBar?.run {
            // An icon name is resolved as a mipmap by name, and comm_share is used when the name
            // is empty.
            var shareIcon = R.mipmap.comm_share
            if (shareIconName.isNullOrEmpty().not()) {
                shareIcon = context.resources.getIdentifier(shareIconName, "mipmap", context.packageName)
            }
            // When setToolbarButton has already built its layout, the share icon inside it is
            // reused and bound to this share list, replacing its earlier click action, and the
            // title bar's own right view is hidden. Otherwise the title bar's right icon is used.
            if (mButtonIconLayout != null) {
                gone(rightView)
                visible(mButtonIconLayout)
                val share = mButtonIconLayout?.findViewById<ImageView>(R.id.iv_web_share)
                visible(share)
                IAskImageLoader.displayImage(shareIcon, share)
                share?.run {
                    clickDelay(this) {
                        showWebShareDialog(shareList)
                    }
                }

                return
            }
            visible(rightView)
            setRightIcon(shareIcon)
            setOnTitleBarListener(object : OnTitleBarListener {
                override fun onLeftClick(v: View) {
                    goBack()
                }

                override fun onRightClick(v: View) {
                    showWebShareDialog(shareList)
                }

            })
        }
    }

    fun showShareDialog() {
        // Uses the data from makeShareData and shows nothing without it. Every outcome reports
        // share type 1 to the page, with success true only for shareSuccess.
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

    fun showWebShareDialog(shareList: String) {
        // An empty list only shows a toast. The dialog is shown only while mIsOnResume is true;
        // otherwise the call is dropped. The raw string goes to the dialog under SHARE_MSG.
        if (shareList.isEmpty()) {
            ToastUtils.show("分享内容为空")
            return
        }
        if (mIsOnResume) {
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
            val bundle = bundleOf()
            bundle.putString("SHARE_MSG", shareList)
            shareDialog.arguments = bundle
            shareDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.share_dialog)
            shareDialog.show(supportFragmentManager, "WebShareDialog")
        }
    }

    /**
     * 隐藏分享按钮
     */
    fun hiddenShareBtn() {
        // Hides both places a share icon can live: the title bar's right view, and the share icon
        // together with its whole button layout.
        baseRootDelegate.titleBar?.run {
            gone(rightView)
            if(this@CommWebViewActivity.mButtonIconLayout != null){
                mButtonIconLayout?.findViewById<ImageView>(R.id.iv_web_share)?.run { gone(this) }
                gone(this@CommWebViewActivity.mButtonIconLayout)
            }
        }
    }

    /**
     * @param type 分享类型
     * @param success 是否分享成功
     */
    fun shareCallBackH5(type: Int, success: Boolean) {
        // Builds a call such as shareFinish('{"user":"…","success":true,"shareType":1}') and sends
        // it both as a bridge handler name and as a script. A JSONException is only logged, and
        // whatever was put before it is still sent.
        var jsonObject = JSONObject()
        try {
            jsonObject.put("user", WebHtmlUtil.get().getUserAgent(this))
            jsonObject.put("success", success)
            jsonObject.put("shareType", type)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val functionName = "shareFinish('$jsonObject')"
        mBinding.webView.callHandler(functionName) {
            Log.d("分享结束后app调用js：", "")
        }
        mBinding.webView.evaluateJavascript(functionName, {
            Log.d("分享结束后app调用js：", "$it")
        })

    }


    /**
     * 选择 上传图片方式
     */
    private fun showPhotoSelect() {
        // SELECT_PHOTO opens the gallery; any other type opens the camera.
        BottomSelectDialog().apply {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.case_cover_dialog)
            setCallback(object : BottomSelectDialog.IDialogCallback {
                override fun onConfirm(type: String) {
                    when (type) {
                        "SELECT_PHOTO" -> selectImage()
                        else -> takePhoto()
                    }
                }
            })
        }.show(supportFragmentManager, "BottomSelectDialog")
    }

    private fun pickOrTakeVideo() {
        // Needs both READ_MEDIA_IMAGES and CAMERA. The video is written to the file from
        // getOutputMediaFile, exposed through FileProviderUtil and kept in mVideoUri for
        // onActivityResult; if that directory cannot be made, nothing launches.
        XXPermissions.with(this).permission(Permission.READ_MEDIA_IMAGES)
            .permission(Permission.CAMERA).interceptor(PermissionInterceptor().apply {
                permissionSpecificationMessage = "\"易诊通\"需要获取您的相机相册的权限，用来实现拍照，选择图片的功能。"
                dialogDismissListener = {
                    if (!XXPermissions.isGranted(this@CommWebViewActivity, arrayOf(Permission.READ_MEDIA_IMAGES, Permission.CAMERA))) {
                        nativeToH5Null()
                        showToast(getStrings(R.string.comm_permission_request))
                    }
                }
            })
            .request { grantedList, isAll ->
                if (isAll) {
                    val videoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    val videoFile = getOutputMediaFile()
                    if (videoFile != null) {
                        mVideoUri = FileProviderUtil.get().getUriForFile(this, videoFile)
                        videoIntent.putExtra(
                            MediaStore.EXTRA_VIDEO_QUALITY,
                            1
                        ) // 设置视频质量
                        videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mVideoUri)
                        videoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 2000) // 限制录制时长
                        startActivityForResult(videoIntent, REQUEST_CODE_VIDEO)
                    }
                } else {
                    nativeToH5Null()
                    showToast(getStrings(R.string.comm_permission_request))
                }
            }
    }

    /**
     * 拍照上传
     */
    private fun takePhoto() {
        // Camera permission first, then dispatchTakePicture; a denial cancels the pending chooser
        // and shows a toast.
        XXPermissions.with(this).permission(Permission.CAMERA)
            .interceptor(PermissionInterceptor().apply {
                permissionSpecificationMessage = "\"易诊通\"需要获取您的相机权限，用来实现拍照的功能。"
                dialogDismissListener = {
                    if (!XXPermissions.isGranted(this@CommWebViewActivity, Permission.CAMERA)) {
                        nativeToH5Null()
                        showToast(getStrings(R.string.comm_camera_permission_request))
                    }
                }
            })
            .request { grantedList, isAll ->
                if (isAll) {
                    dispatchTakePicture()
                } else {
                    nativeToH5Null()
                    showToast(getStrings(R.string.comm_camera_permission_request))
                }
            }
    }

    /**
     * 打开相机
     */
    private fun dispatchTakePicture() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // With no app that can take a picture, a toast is shown and nothing launches.
        if (takePictureIntent.resolveActivity(packageManager) == null) {
            ToastUtils.show("无法打开相机")
            return
        }
        // 用时间来给照片命名
        val nowTime = System.currentTimeMillis()
        //根据时间戳创建一个文件
        val photoFile = File.createTempFile("IMG_$nowTime", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES))

        // The authority must match a FileProvider declared with this package name plus
        // ".fileProvider". The camera app writes through this URI, which is why the read and write
        // grants are added.
        mImageUri = FileProvider.getUriForFile(this, "$packageName.fileProvider", photoFile)
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri)

        startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PHOTO)
    }

    fun saveImage(url: String, needResetWH: Boolean? = false) {
        // Asks for READ_MEDIA_IMAGES before downloading; a denial also clears any pending file
        // chooser through nativeToH5Null.
        XXPermissions.with(this).permission(Permission.READ_MEDIA_IMAGES)
            .interceptor(PermissionInterceptor().apply {
                permissionSpecificationMessage = "\"易诊通\"需要获取您的相册的权限，用来实现选择图片的功能。"
                dialogDismissListener = {
                    if (!XXPermissions.isGranted(this@CommWebViewActivity, Permission.READ_MEDIA_IMAGES)) {
                        nativeToH5Null()
                        showToast(getStrings(R.string.comm_image_permission_request))
                    }
                }
            })
            .request { grantedList, isAll ->
                if (isAll) {
                    downloadImg(url, needResetWH)
                } else {
                    nativeToH5Null()
                    showToast(getStrings(R.string.comm_image_permission_request))
                }
            }
    }

    fun downloadImg(url: String, needResetWH: Boolean? = false) {
        IAskImageLoader.downloadOnlyImageToBitmap(url, object : IAskImageDownloadListener<Bitmap> {
            override fun onLoadingFailed(imageUri: String?, view: View?) {
                ToastUtils.show("图片获取失败")
            }

            override fun onResourceReady(imageUri: String?, resource: Bitmap, view: View?) {
                var bitmap = resource
                // true makes a 150 by 150 copy whatever the aspect ratio; false or null makes a
                // copy at the original size.
                if (needResetWH == true) {
                    bitmap = Bitmap.createScaledBitmap(resource, 150, 150, true)
                } else {
                    bitmap = Bitmap.createScaledBitmap(resource, resource.width, resource.height, true)
                }
                val imgNameAll = imageUri!!.split("/")
                SaveAsyncTask(imgNameAll.last() + ".jpg").execute(bitmap)
            }
        })
    }

    private fun saveBitmap(bitmap: Bitmap, imageName: String): String {
        // An existing file with the same name is deleted first. After writing a JPEG at quality
        // 90, a media scan broadcast lets galleries list the file. Errors are only logged, and the
        // returned path is built either way by joining imageDir and the name with no separator
        // added.
        val file = File(AppDirConst.get().imageDir, imageName)
        if (file.exists()) {
            file.delete()
        }

        try {
            val out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            out.flush()
            out.close()

            //保存后刷新相册
            val uri = Uri.fromFile(file)
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
            this.sendBroadcast(intent)
            ToastUtils.show("保存成功")
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return AppDirConst.get().imageDir + imageName
    }

    private fun selectImage() {
        // Gallery permission first, then the system picker, whose result returns under
        // REQUEST_CODE_PICK_IMG.
        XXPermissions.with(this).permission(Permission.READ_MEDIA_IMAGES)
            .interceptor(PermissionInterceptor().apply {
                permissionSpecificationMessage = "\"易诊通\"需要获取您的相册的权限，用来实现选择图片的功能。"
                dialogDismissListener = {
                    if (!XXPermissions.isGranted(this@CommWebViewActivity, Permission.READ_MEDIA_IMAGES)) {
                        nativeToH5Null()
                        showToast(getStrings(R.string.comm_image_permission_request))
                    }
                }
            })
            .request { grantedList, isAll ->
                if (isAll) {
                    val photoPickerIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    startActivityForResult(photoPickerIntent, REQUEST_CODE_PICK_IMG)
                } else {
                    nativeToH5Null()
                    showToast(getStrings(R.string.comm_image_permission_request))
                }
            }
    }

    private fun getOutputMediaFile(): File? {
        // Only builds the path; the file itself is left for the recording app to create. Returns
        // null only when the directory is missing and mkdirs fails.
        val mediaStorageDir = File(
            AppDirConst.get().getExternalDir() + File.separator + Environment.DIRECTORY_DCIM
                    + File.separator + "Camera" + File.separator
        )
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null
            }
        }

        val timeStamp: String = TimeUtil.getChinaYMD_HMS().format(Date())
        val mediaFile: File
        mediaFile = File(mediaStorageDir.path + File.separator + "VID_" + timeStamp + ".mp4")

        return mediaFile
    }

    private fun createImageFile(): File? {
        // Create an image file name
        val timeStamp: String = TimeUtil.getChinaYMD_HMS().format(Date())
        // createTempFile adds digits between this prefix and ".jpg", so names stay unique within
        // the same second; the result is null on IOException.
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        var image: File? = null
        try {
            image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",  /* suffix */
                storageDir /* directory */
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return image
    }

    private fun onActivityCallBack(uri: Uri) {
        // Answers the pending chooser with a one-item array and does nothing when no chooser is
        // pending.
        if (mCallback != null) {
            val uris = arrayOf(uri)
            mCallback?.onReceiveValue(uris)
            mCallback = null
        }
    }

    fun getPermissionX(type: String, callBackMethod: String) {
        // Runs one second later on the WebView's thread. The type picks the permission requested
        // ("file", "audio", "image", "camera" or "video"); an unknown type adds none and gets an
        // empty explanation.
        mBinding.webView.postDelayed(Runnable() {
            val permissions = XXPermissions.with(this@CommWebViewActivity)
            val interceptor = PermissionInterceptor().apply {
                permissionSpecificationMessage = when (type) {
                    "file" -> {
                        permissions.permission(Permission.WRITE_EXTERNAL_STORAGE)
                        "\"易诊通\"需要获取您的写入文件的权限，用来文件存储的功能。"
                    }
                    "audio" -> {
                        permissions.permission(Permission.READ_MEDIA_AUDIO)
                        "\"易诊通\"需要获取您的相机、相册、录音麦克风的权限，用来实现拍照，选择图片，录音和播放录音的功能。"
                    }
                    "image" -> {
                        permissions.permission(Permission.READ_MEDIA_IMAGES)
                        "\"易诊通\"需要获取您的相册的权限，用来实现选择图片的功能。"
                    }
                    "camera" -> {
                        permissions.permission(Permission.CAMERA)
                        "\"易诊通\"需要获取您的相机的权限，用来实现拍照的功能。"
                    }
                    "video" -> {
                        permissions.permission(Permission.READ_MEDIA_VIDEO)
                        "\"易诊通\"需要获取您的相机、相册、视频的权限，用来实现拍照，选择图片，播放视频的功能。"
                    }
                    else -> ""
                }
                // For "file" and unknown types, dismissing the dialog clears the chooser without
                // checking any permission.
                dialogDismissListener = {
                    when (type) {
                        "audio" -> {
                            if (!XXPermissions.isGranted(this@CommWebViewActivity, Permission.READ_MEDIA_AUDIO)) {
                                nativeToH5Null()
                                showToast(getStrings(R.string.comm_permission_request_audio))
                            }
                        }
                        "image" -> {
                            if (!XXPermissions.isGranted(this@CommWebViewActivity, Permission.READ_MEDIA_IMAGES)) {
                                nativeToH5Null()
                                showToast(getStrings(R.string.comm_image_permission_request))
                            }
                        }
                        "camera" -> {
                            if (!XXPermissions.isGranted(this@CommWebViewActivity, Permission.CAMERA)) {
                                nativeToH5Null()
                                showToast(getStrings(R.string.comm_camera_permission_request))
                            }
                        }
                        "video" -> {
                            if (!XXPermissions.isGranted(this@CommWebViewActivity, Permission.READ_MEDIA_VIDEO)) {
                                nativeToH5Null()
                                showToast(getStrings(R.string.comm_permission_request_camera_recode))
                            }
                        }
                        else -> nativeToH5Null()
                    }
                }
            }
            permissions.interceptor(interceptor)
            permissions
                .request { grantedList, isAll ->
                    if (isAll) {
                        //直接返回同意状态
                        val back: HashMap<String, Any> = getHashMap()
                        // The array holds the map itself, so the entry put on the next line still
                        // reaches the page. For example, a granted "camera" calls callBackMethod
                        // with {camera: true}.
                        val paramsJson = arrayOf<Any>(back)
                        back[type] = isAll
                        mBinding.webView.callHandler(callBackMethod, paramsJson) {}
                    } else {
                        // A denial sends nothing to callBackMethod. It only clears a pending file
                        // chooser and, for the four media types, shows a toast.
                        nativeToH5Null()
                        when (type) {
                            "audio" -> showToast(getStrings(R.string.comm_permission_request_audio))
                            "image" -> showToast(getStrings(R.string.comm_image_permission_request))
                            "camera" -> showToast(getStrings(R.string.comm_camera_permission_request))
                            "video" -> showToast(getStrings(R.string.comm_permission_request_camera_recode))
                        }
                    }
                }
        }, 1000)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_VIDEO -> {
                    // Prefers the URI returned by the recorder and falls back to the file URI
                    // given as EXTRA_OUTPUT.
                    val videoUri = data?.data ?: mVideoUri
                    if (videoUri != null) onActivityCallBack(videoUri) else nativeToH5Null()
                }
                REQUEST_CODE_PICK_IMG -> {
                    // When the picker returns no data or no URI, the chooser stays pending.
                    if (data != null) {
                        data.data?.run { onActivityCallBack(this) }
                    }
                }
                REQUEST_CODE_TAKE_PHOTO -> {
                    if(mImageUri != null){
                        onActivityCallBack(mImageUri!!)
                    }
                }
                else -> {}
            }
        } else {
            // Any non-OK result answers the chooser with null, whatever its request code.
            mCallback?.onReceiveValue(null)
            mCallback = null
        }
        // Every result is also passed to weiBoSer after the chooser handling, whatever the request
        // code.
        weiBoSer?.onWeiBoActivityResult(this, requestCode, resultCode, data)
    }


    /**
     * Compression runs in doInBackground; onPostExecute runs on the main thread and writes the
     * file there through saveBitmap.
     */
    inner class SaveAsyncTask(private val imageName: String) : AsyncTask<Bitmap, Void, Bitmap>() {

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun onPostExecute(bitmap: Bitmap) {
            super.onPostExecute(bitmap)
            saveBitmap(bitmap, imageName)
        }

        /**
         * Recompresses until the JPEG is at most 500 KB, counted in whole kilobytes. Quality
         * starts at 100, and the first loop pass reuses 100 before dropping to 90, 80 and so on.
         * For example, 1200 KB at quality 100 gives 1200 KB again, and quality 90 is tried next. A
         * 512,999-byte result counts as 500 KB after integer division and ends the loop.
         */
        override fun doInBackground(vararg params: Bitmap?): Bitmap? {
            val image = params[0]
            val output = ByteArrayOutputStream()
            var options = 100
            image?.compress(Bitmap.CompressFormat.JPEG, 100, output)

            while (output.toByteArray().size / 1024 > 500) { //循环判断如果压缩后图片是否大于500kb,大于继续压缩
                output.reset() //重置output即清空output
                image?.compress(Bitmap.CompressFormat.JPEG, options, output) //这里压缩options%，把压缩后的数据存放到output中
                options -= 10
            }

            // The compressed bytes are decoded back into a Bitmap, so saveBitmap compresses it
            // once more at quality 90.
            val ins = ByteArrayInputStream(output.toByteArray())
            return BitmapFactory.decodeStream(ins, null, null)
        }
    }

    override fun supportNetLayout(): Boolean {
        return false
    }

    fun makeShareData(shareData: ShareData?) {
        // Stores the data for showShareDialog; null clears it.
        mShareData = shareData
    }

    fun gotoLoginView() {
        // Only marks a refresh; onResume does the work once a token is available.
        mNeedRefresh = true
    }
}
