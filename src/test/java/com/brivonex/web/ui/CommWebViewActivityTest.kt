/*
 * Tests the shared web screen that openPage starts. The first case covers the URL loaded with app
 * parameters, the auth script, and how title, progress, SSL errors, tel links and back with
 * history are handled. Others cover page calls through pageCalls and the old jsCallSinaHealth
 * interface, calls into the page held back until the page's init call, and reload with the token
 * after logging in from the page. The last covers the file chooser and the download listener.
 * Client callbacks are invoked directly through the WebView's shadow, since Robolectric loads no
 * real page.
 */
package com.brivonex.web.ui

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import com.alibaba.android.arouter.launcher.ARouter
import com.brivonex.basenet.BaseBuildConfig
import com.brivonex.login.logIn
import com.brivonex.login.ui.LoginActivity
import com.brivonex.login_export.service.LoginService
import com.brivonex.web.R
import com.brivonex.web.js.OldCommBindingJs
import com.brivonex.web.nextScreen
import com.brivonex.web.openPage
import com.brivonex.web.pageCalls
import com.taldania.health.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

class CommWebViewActivityTest : AppTest() {

    @Test
    fun pageOpensWithAppParametersTitleProgressAndBackThroughHistory() {
        val page = openPage("${BaseBuildConfig.domain}page?id=1").get()
        val web = page.mBinding.webView
        val shadow = shadowOf(web)
        // App parameters follow the page's own id=1, joined with &; token and appToken are empty
        // before login, and the loaded URL is the failure message.
        assertTrue(shadow.lastLoadedUrl, shadow.lastLoadedUrl.startsWith(
            "${BaseBuildConfig.domain}page?id=1&token=&appToken=&isApp=2&clientType=app&versionCode=229&source=android&appChannel="))
        // The page then receives a JSON string through appCallWebAuth, starting with isApp set to
        // true.
        assertTrue(shadow.lastEvaluatedJavascript.startsWith("appCallWebAuth('{\"isApp\":true,"))

        shadow.webChromeClient.onReceivedTitle(web, "Doctors")
        assertEquals("Doctors", page.getBaseRootDelegate().titleBar!!.titleView.text.toString())
        // Below 100 the progress bar is shown with that value; at 100 it is hidden.
        shadow.webChromeClient.onProgressChanged(web, 40)
        assertEquals(View.VISIBLE, page.mBinding.progressBar.visibility)
        assertEquals(40, page.mBinding.progressBar.progress)
        shadow.webChromeClient.onProgressChanged(web, 100)
        assertEquals(View.GONE, page.mBinding.progressBar.visibility)

        val ssl = ReflectionHelpers.callConstructor<SslErrorHandler>(SslErrorHandler::class.java)
        // An SSL error cancels the load.
        shadow.webViewClient.onReceivedSslError(web, ssl, null)
        assertTrue(shadowOf(ssl).wasCancelCalled())
        // true means the WebView does not load the tel: link itself; the screen starts an activity
        // with that URI as its data.
        assertTrue(shadow.webViewClient.shouldOverrideUrlLoading(web, "tel:10086"))
        assertEquals(Uri.parse("tel:10086"), shadowOf(page).nextStartedActivity.data)

        // With history, back goes back inside the WebView and keeps the screen; without history,
        // back finishes the screen.
        shadow.setCanGoBack(true)
        page.onBackPressed()
        assertEquals(1, shadow.goBackInvocations)
        assertFalse(page.isFinishing)
        shadow.setCanGoBack(false)
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }

    @Test
    fun pageCallsReachCommBindingJsAndOldBridge() {
        val page = openPage("${BaseBuildConfig.domain}doctor").get()
        val web = page.mBinding.webView
        val titleBar = page.getBaseRootDelegate().titleBar!!

        // checkInApp answers code 0 with data true, while a method the bridge does not know gets
        // code -1.
        assertEquals("{\"code\":0,\"data\":true}", web.pageCalls("checkInApp", "{}"))
        // The login info comes back as a JSON string nested inside the reply, hence the escaped
        // quotes around source and android.
        assertTrue(web.pageCalls("transmitLoginInfo", "{}").contains("\\\"source\\\":\\\"android\\\""))
        assertEquals("{\"code\":-1}", web.pageCalls("noSuchMethod", "{}"))
        web.pageCalls("setTitle", "{\"title\":\"Clinic\"}")
        assertEquals("Clinic", titleBar.titleView.text.toString())

        // Share data makes the title bar's right button visible; tapping it opens
        // ShareStudyDialog, and hidden true hides the button again.
        web.pageCalls("hiddenShare", "{\"share\":{\"title\":\"T\",\"url\":\"${BaseBuildConfig.domain}doctor\"}}")
        assertEquals(View.VISIBLE, titleBar.rightView.visibility)
        titleBar.rightView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.supportFragmentManager.findFragmentByTag("ShareStudyDialog")!!.isAdded)
        web.pageCalls("hiddenShare", "{\"hidden\":true}")
        assertEquals(View.GONE, titleBar.rightView.visibility)

        // One call sets the title and two buttons: a text button with callback onSave, and an icon
        // button named SHARE that shows as iv_web_share.
        web.pageCalls("configNavigation", "{\"titleItem\":{\"title\":\"Nav\"},\"buttons\":[{\"action\":\"useCallback\"," +
            "\"callback\":\"onSave\",\"title\":\"保存\"},{\"action\":\"useCallback\",\"callback\":\"onShare\",\"icon\":\"SHARE\"}]}")
        assertEquals("Nav", titleBar.titleView.text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.iv_web_share).visibility)

        // the old bridge, as pages call it: window.jsCallSinaHealth.appTitle(json)
        val old = shadowOf(web).getJavascriptInterface("jsCallSinaHealth") as OldCommBindingJs
        old.appTitle("{\"title\":\"Old page\"}")
        // The old bridge's work reaches the title only once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Old page", titleBar.titleView.text.toString())

        // calls into the page wait until the page says it is ready
        web.callHandler("shareFinish", arrayOf<Any>("x"))
        assertFalse(shadowOf(web).lastEvaluatedJavascript.contains("shareFinish"))
        // Until this call nothing ran; the page's _dsb.dsinit releases the queued call as script
        // naming shareFinish.
        web.pageCalls("_dsb.dsinit", "{}")
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("\"method\":\"shareFinish\""))
        // the text button calls its own callback only
        page.findViewById<View>(R.id.iv_web_right).performClick()
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("\"method\":\"onSave\""))

        // a link out of the app's pages goes to the browser; an outside page opens as it is, without the bridges
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://outside.example/a"))
        assertEquals("https://outside.example/a", shadowOf(page).nextStartedActivity.dataString)
        val outside = openPage("https://outside.example/b").get().mBinding.webView
        assertEquals("https://outside.example/b", shadowOf(outside).lastLoadedUrl)
        // -1 is the same answer an unknown method gets on the app's own pages.
        assertEquals("{\"code\":-1}", outside.pageCalls("checkInApp", "{}"))
        assertNull(shadowOf(outside).getJavascriptInterface("jsCallSinaHealth"))
    }

    @Test
    fun loginFromThePageReloadsItWithTheToken() {
        val controller = openPage("${BaseBuildConfig.domain}member")
        val page = controller.get()
        // appLogin sends the page to login; the page is paused and stopped meanwhile, logIn signs
        // in through the LoginActivity returned by nextScreen, and resuming triggers the reload
        // checked below.
        page.mBinding.webView.pageCalls("appLogin", "{}")
        controller.pause().stop()
        logIn("13700000007", nextScreen(LoginActivity::class.java))
        controller.restart().resume()
        val token = ARouter.getInstance().navigation(LoginService::class.java).getToken()
        assertTrue(token.isNotEmpty())
        // The token fills both token and appToken in the reloaded URL, and the user agent carries
        // it as a JSON field.
        assertTrue(shadowOf(page.mBinding.webView).lastLoadedUrl.contains("token=$token&appToken=$token&isApp"))
        assertTrue(page.mBinding.webView.settings.userAgentString.contains("\"token\":\"$token\""))
    }

    @Test
    fun fileChooserTakesAPhotoOrPicksOneAndDownloadsGoToTheDownloadManager() {
        // Granted up front so the chooser does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val page = openPage("${BaseBuildConfig.domain}upload").get()
        // Registers an activity for the capture intent, so the image-capture request has something
        // to resolve to.
        shadowOf(page.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        val web = page.mBinding.webView
        var chosen: Array<Uri>? = null
        /** The page's <input type=file>: the app asks the user's camera or gallery, the page gets what comes back. */
        fun choose(capture: Boolean, result: Intent?): Intent {
            // Only isCaptureEnabled varies between the two requests; the rest describes one image
            // to open.
            val params = object : WebChromeClient.FileChooserParams() {
                override fun getMode() = MODE_OPEN
                override fun getAcceptTypes() = arrayOf("image/*")
                override fun isCaptureEnabled() = capture
                override fun getTitle() = null
                override fun getFilenameHint() = null
                override fun createIntent() = Intent()
            }
            shadowOf(web).webChromeClient.onShowFileChooser(web, ValueCallback { chosen = it }, params)
            shadowOf(Looper.getMainLooper()).idle()
            // The request the screen started for a result; answering it sends the result back the
            // way the system would.
            val asked = shadowOf(page).nextStartedActivityForResult.intent
            shadowOf(page).receiveResult(asked, Activity.RESULT_OK, result)
            return asked
        }
        // A capture returns no data, so the page gets the URI the app put in EXTRA_OUTPUT.
        val camera = choose(true, null)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        assertEquals(camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT), chosen!!.single())
        val photo = Uri.parse("content://media/external/images/media/7")
        // Without capture the app asks with ACTION_PICK and hands on the picked URI.
        assertEquals(Intent.ACTION_PICK, choose(false, Intent().setData(photo)).action)
        assertEquals(photo, chosen!!.single())

        // A PDF of length 10 with empty user agent and disposition: it becomes one DownloadManager
        // request, and a toast confirms it.
        shadowOf(web).downloadListener.onDownloadStart("${BaseBuildConfig.domain}report.pdf", "", "", "application/pdf", 10)
        val downloads = page.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        assertEquals(1, shadowOf(downloads).requestCount)
        assertEquals("已下载，在文件管理中查看", ShadowToast.getTextOfLatestToast())
    }
}
