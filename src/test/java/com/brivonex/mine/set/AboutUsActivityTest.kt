/*
 * Checks the About screen: the version label built from BuildConfig and the recommendation switch,
 * whose off state a newly built screen still reads. It also covers copying the official account
 * name, which also shows a dialog, the agreement page, and the update check against a newer
 * version set on TestBackend.
 */
package com.brivonex.mine.set

import android.content.ClipboardManager
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.brivonex.mine.R
import com.brivonex.sinahealth.BuildConfig
import com.brivonex.upgrade.ui.AppUpgradeDialog
import com.taldania.health.AppTest
import com.taldania.health.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class AboutUsActivityTest : AppTest() {

    @Test
    fun showsTheVersionAndKeepsTheRecommendationSwitch() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("v" + BuildConfig.VERSION_NAME, about.findViewById<TextView>(R.id.tv_version).text.toString())
        val switch = about.findViewById<CompoundButton>(R.id.switch_btn)
        assertTrue(switch.isChecked)
        // Turning the switch off shows a warning toast. A second screen built afterwards reads it
        // off, so the choice is stored and not held only by the first screen.
        switch.performClick()
        assertEquals("关闭个性化推荐后将会减少推荐内容，可能会影响您的浏览体验", ShadowToast.getTextOfLatestToast())

        val again = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertFalse(again.findViewById<CompoundButton>(R.id.switch_btn).isChecked)
    }

    @Test
    fun officialAccountNameIsCopiedAndAgreementOpens() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        about.findViewById<View>(R.id.ll_weiXin).performClick()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        // The copied name is the text of the clipboard's first item.
        assertEquals("示例公众号", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        about.findViewById<View>(R.id.ll_user_pro).performClick()
        assertEquals("com.brivonex.web.ui.CommWebViewActivity", TestBackend.startedFrom(about).component!!.className)
    }

    @Test
    fun checkUpdateAsksTheServerAndOffersTheNewerVersion() {
        // The server is given a newer version before the screen asks, and the dialog is expected
        // to offer 3.2.0.
        TestBackend.server.setLatestVersion("3.2.0", "2.0.0", 1)
        // the upgrade dialog is one per process: an earlier test's main screen may still show it
        AppUpgradeDialog.get().dialog?.dismiss()
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        about.findViewById<View>(R.id.ll_updating).performClick()
        // Reads the version only from a dialog still showing, so a dismissed dialog yields null
        // and the settle keeps waiting.
        fun offered() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tv_version)?.text
        TestBackend.settle({ offered() != null })
        assertEquals("v3.2.0", offered())
    }
}
