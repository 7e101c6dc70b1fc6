/*
 * Checks the upgrade dialog against the versions TestBackend reports. openHome sets the latest and
 * lowest versions, clears what the process-wide dialog kept from earlier tests, accepts consent on
 * the splash screen and starts MainActivity, then waits for the dialog. The small helpers read the
 * dialog's state and views. The cases cover an optional upgrade that cancel ignores, a forced one
 * without cancel, a download that ends in an install request, and a version that is not newer.
 */
package com.brivonex.upgrade.ui

import android.content.ComponentName
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.brivonex.home.HomeFragment
import com.brivonex.mine.set.AboutUsActivity
import com.brivonex.sinahealth.app.MainActivity
import com.brivonex.sinahealth.app.SplashActivity
import com.brivonex.upgrade.R
import com.king.app.updater.service.DownloadService
import com.lanvalio.comm.dataBase.DataUtil
import com.taldania.health.AppTest
import com.taldania.health.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class AppUpgradeDialogTest : AppTest() {

    /**
     * A getter, so each use calls AppUpgradeDialog.get() again instead of holding one reference.
     */
    private val upgrade get() = AppUpgradeDialog.get()
    /**
     * False when no dialog exists at all as well as when it exists but is hidden.
     */
    private fun showing() = upgrade.dialog?.isShowing == true
    /**
     * requireView throws unless the dialog's view exists, so use this only after the dialog has
     * been shown.
     */
    private fun view(id: Int) = upgrade.requireView().findViewById<View>(id)

    /** The backend's latest version set, the app started (consent accepted) on Home, whose first resume checks. */
    private fun openHome(version: String, lowest: String): ActivityController<MainActivity> {
        TestBackend.server.setLatestVersion(version, lowest, 1)
        // The dialog is a process-wide singleton: as in a new process, no toast flag and no dialog left by an earlier screen.
        upgrade.setNeedShowToast(false)
        if (upgrade.isAdded) upgrade.dismissAllowingStateLoss()
        // Dismissal runs as a fragment transaction, so the wait keeps the next screen from meeting
        // the old instance still attached.
        TestBackend.settle({ !upgrade.isAdded })
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Confirms the consent dialog on the splash screen so that it forwards to the main screen.
        ShadowDialog.getLatestDialog().findViewById<View>(com.brivonex.sinahealth.R.id.tv_sure).performClick()
        val main = Robolectric.buildActivity(MainActivity::class.java, TestBackend.startedFrom(splash)).setup()
        // When nothing is offered the wait simply runs out at its limit, and the caller's
        // assertion decides.
        TestBackend.settle({ showing() }, 2000)
        return main
    }

    @Test
    fun newerVersionShowsTheDialogAndCancelIgnoresIt() {
        // With 2.0.0 as the lowest version the upgrade is optional; the 2.5.0 case below forces
        // it.
        val main = openHome("3.2.0", "2.0.0").get()
        assertTrue(showing())
        assertEquals("v3.2.0", (view(R.id.tv_version) as TextView).text.toString())
        assertEquals("1. 首页内容改版\n2. 修复已知问题", (view(R.id.tv_upgrade_content) as TextView).text.toString())
        val desc = (view(R.id.tv_desc) as TextView).text as Spanned
        // single() fails unless the description holds exactly one clickable span.
        val link = desc.getSpans(0, desc.length, ClickableSpan::class.java).single()
        assertEquals("示例官方下载", desc.subSequence(desc.getSpanStart(link), desc.getSpanEnd(link)).toString())
        link.onClick(view(R.id.tv_desc))
        assertEquals(Intent.ACTION_VIEW, TestBackend.startedFrom(main).action)

        view(R.id.tv_cancel).performClick()
        TestBackend.settle({ !showing() })
        assertFalse(showing())
        // Cancel stores the ignored version under common_upgrade_cancel_key.
        assertEquals("3.2.0", DataUtil.getString("common_upgrade_cancel_key", ""))

        // the next start of Home checks again but does not ask for the ignored version
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // This wait is expected to run out, because Home does not offer the ignored 3.2.0 again.
        TestBackend.settle({ showing() }, 2000)
        assertFalse(showing())

        // About's check asks all the same; the screen turns with the dialog up, and the copy restored without its data goes
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup()
        about.get().findViewById<View>(com.brivonex.mine.R.id.ll_updating).performClick()
        TestBackend.settle({ showing() }, 2000)
        about.recreate()
        val restored = { about.get().supportFragmentManager.findFragmentByTag("AppUpgradeDialog") }
        // The copy restored by recreate has no version data and removes itself; the wait ends once
        // nothing holds the tag.
        TestBackend.settle({ restored() == null }, 2000)
        assertNull(restored())
    }

    @Test
    fun forcedVersionHidesCancel() {
        val main = openHome("3.2.0", "2.5.0")
        assertTrue(showing())
        assertEquals(View.GONE, view(R.id.tv_cancel).visibility)
        assertTrue((view(R.id.tv_desc) as TextView).text.startsWith("您当前版本过低，请更新至V3.2.0"))
        // Back does not dismiss a forced dialog.
        upgrade.requireDialog().onBackPressed()
        assertTrue(showing())
        // the screen turns with the dialog up: Home comes back once, and its check shows the dialog again
        main.recreate()
        TestBackend.settle({ showing() }, 2000)
        assertTrue(showing())
        // Exactly one HomeFragment: recreation must not add a second Home beside the restored one.
        assertEquals(1, main.get().supportFragmentManager.fragments.count { it is HomeFragment })
        // Calling finish first makes the destroy below an exit rather than a configuration change.
        main.get().finish() // the dialog goes with its screen
        main.pause().stop().destroy()
        assertFalse(showing())
    }

    @Test
    fun updateNowDownloadsThePackageWithProgress() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(DownloadService::class.java).create().get()
        // Robolectric binds no real services, so this instance's binder is registered for the
        // component, and the dialog's bind reaches it.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadService::class.java), service.onBind(Intent()))
        val main = openHome("3.2.0", "2.0.0").get()
        val progress = view(R.id.progressbar) as ProgressBar
        view(R.id.tv_sure).performClick()
        // Waits until the bar reports 100 before the state after the download is checked.
        TestBackend.settle({ progress.progress == 100 })
        assertEquals(View.VISIBLE, progress.visibility)
        assertEquals(100, progress.progress)
        assertFalse(view(R.id.tv_sure).isEnabled)
        val install = TestBackend.startedFrom(main) // the downloaded package is handed to the installer
        // The install intent carries the Android package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    @Test
    fun noNewerVersionAsksNothingOnHomeAndAboutSaysUpToDate() {
        // 2.2.9 as the latest version is not treated as newer, so Home's check shows nothing.
        openHome("2.2.9", "2.0.0")
        assertFalse(showing())
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        about.findViewById<View>(com.brivonex.mine.R.id.ll_updating).performClick()
        // About's own check answers with a toast instead of the dialog.
        TestBackend.settle({ ShadowToast.getTextOfLatestToast() == "当前已是最新版本" })
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast())
        assertFalse(showing())
    }
}
