/*
 * Tests the page's share sheets and posters through the page bridge. shareSheet has the page call
 * appNewShare with a channel list as a JSON string and finds the sheet by tag; tap gives the
 * sheet's list a layout so its rows get holders, then clicks one. One case has copy link fill the
 * clipboard and report the share. Others have two sheets survive a recreate and check the doctor
 * poster's QR code, saved state and saved picture. The last two run poster layouts with a null
 * name and with long text on a phone-sized screen.
 */
package com.brivonex.web.share

import android.app.AppOpsManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.brivonex.basenet.BaseBuildConfig
import com.brivonex.web.R
import com.brivonex.web.openPage
import com.brivonex.web.pageCalls
import com.brivonex.web.ui.CommWebViewActivity
import com.lanvalio.comm.file.AppDirConst
import com.taldania.health.AppTest
import com.taldania.health.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

class WebShareDialogTest : AppTest() {

    /** The page asks for its share sheet with these channels; returns the sheet's fragment. */
    private fun shareSheet(page: CommWebViewActivity, channels: String): DialogFragment {
        // The list goes in as the string value of shareList, so its quotes are escaped once more:
        // [{"channelType":"COPY_LINK"}] becomes {"shareList":"[{\"channelType\":\"COPY_LINK\"}]"}.
        page.mBinding.webView.pageCalls("appNewShare", "{\"shareList\":\"${channels.replace("\"", "\\\"")}\"}")
        // The cast throws if the call added no fragment tagged WebShareDialog.
        return page.supportFragmentManager.findFragmentByTag("WebShareDialog") as DialogFragment
    }

    private fun tap(sheet: DialogFragment, position: Int) {
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Nothing lays the list out in the test, so it is measured and laid out by hand at 1080 by
        // 600; without that findViewHolderForAdapterPosition returns null and the !! throws.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 600)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun copyLinkCopiesTheLinkAndReportsTheShare() {
        val url = "${BaseBuildConfig.domain}article/9"
        val page = openPage(url).get()
        val sheet = shareSheet(page, "[{\"channelType\":\"WE_CHAT\",\"channelName\":\"微信\",\"url\":\"$url\"}," +
            "{\"channelType\":\"COPY_LINK\",\"channelName\":\"复制链接\",\"url\":\"$url\"}]")
        // Position 1 is the COPY_LINK entry, the second in the list.
        tap(sheet, 1)

        val clip = page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(url, clip.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        // The report reaches the server later, hence the wait; the copy counts under COPY, and the
        // untapped WeChat entry stays at 0 under WECHAT.
        TestBackend.settle({ TestBackend.server.shareCount(url, "COPY") > 0 })
        assertEquals(1, TestBackend.server.shareCount(url, "COPY"))
        assertEquals(0, TestBackend.server.shareCount(url, "WECHAT"))
    }

    @Test
    fun shareSheetsComeBackWithTheScreenWhenItIsRecreated() {
        val url = "${BaseBuildConfig.domain}article/10"
        val controller = openPage(url)
        // hiddenShare hands the page's share data to the screen, and showShareDialog opens its own
        // sheet, tagged ShareStudyDialog.
        controller.get().mBinding.webView.pageCalls("hiddenShare", "{\"share\":{\"title\":\"T\",\"url\":\"$url\"}}")
        controller.get().showShareDialog()
        // This sheet's link ends in /new, so the clipboard tells which sheet did the copying.
        shareSheet(controller.get(), "[{\"channelType\":\"COPY_LINK\",\"channelName\":\"复制链接\",\"url\":\"$url/new\"}]")
        shadowOf(Looper.getMainLooper()).idle()
        // the screen turns with both sheets up: each comes back and still copies its link
        controller.recreate()
        val page = controller.get()
        val clip = page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        tap(page.supportFragmentManager.findFragmentByTag("WebShareDialog") as DialogFragment, 0)
        assertEquals("$url/new", clip.primaryClip!!.getItemAt(0).text.toString())
        val sheet = page.supportFragmentManager.findFragmentByTag("ShareStudyDialog") as DialogFragment
        sheet.requireView().findViewById<View>(R.id.ll_copy_link).performClick()
        assertEquals(url, clip.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun doctorPosterShowsItsQrCodeAndIsSavedToTheGallery() {
        val url = "${BaseBuildConfig.domain}doctor/3"
        val controller = openPage(url)
        val page = controller.get()
        val sheet = shareSheet(page, "[{\"channelType\":\"QR_CODE\",\"shareBusinessType\":\"DOCTOR_SHARING\",\"url\":\"$url\"," +
            "\"qrInfo\":{\"title\":\"Dr. Li\",\"name\":\"Li\",\"tagList\":[\"heart\"],\"qrUrl\":\"$url\"}}]")
        tap(sheet, 0)
        // Idling lets the poster dialog, added after the tap, be committed before the lookup by
        // tag.
        shadowOf(Looper.getMainLooper()).idle()
        val poster = page.supportFragmentManager.findFragmentByTag("ShareDoctorDialog") as DialogFragment
        val view = poster.requireView()
        assertNotNull((view.findViewById<ImageView>(R.id.iv_qr).drawable as BitmapDrawable).bitmap)
        TestBackend.settle({ TestBackend.server.shareCount(url, "QRCODE") > 0 })
        // leaving the app and coming back with the poster up: the screen's state, its share data in it, goes to the system
        val state = Bundle()
        controller.pause().stop().saveInstanceState(state)
        // Writing the saved bundle into a Parcel throws if it holds anything that cannot be
        // parcelled; the parcel is recycled at once.
        Parcel.obtain().run { writeBundle(state); recycle() }
        controller.restart().resume()

        // the device's shared storage (Robolectric has none until asked), and the user allows the app all-files access
        ShadowEnvironment.addExternalDir("emulated/0")
        shadowOf(page.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, page.applicationInfo.uid, page.packageName, AppOpsManager.MODE_ALLOWED)
        // File names present before saving, so the difference below leaves only the new picture;
        // list() gives null for a missing directory and the !! then throws.
        val before = File(AppDirConst.get().imageDir).list()!!.toSet()
        view.findViewById<View>(R.id.tv_save).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        val saved = File(AppDirConst.get().imageDir).list()!!.toSet() - before
        assertEquals(1, saved.size)
        // the picture holds the whole poster, down to its QR code and caption
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(File(AppDirConst.get().imageDir, saved.single()).path, size)
        // inJustDecodeBounds fills outHeight without decoding pixels; the saved picture's height
        // must equal the laid-out height of ll_whiter_bg.
        assertEquals(view.findViewById<View>(R.id.ll_whiter_bg).height, size.outHeight)
        // The last broadcast asks the media scanner to index the saved file.
        val scan = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last()
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.action)
    }

    @Test
    fun postersWithoutANameStillShow() {
        val url = "${BaseBuildConfig.domain}community/5"
        val page = openPage(url).get()
        // Each pair is a poster type and the tag its dialog uses; the tag also serves as the
        // assertion message, naming the poster that failed.
        for ((type, tag) in listOf("COMMUNITY_ARTICLE" to "ShareArticleDialog", "COMMUNITY_DOCTOR" to "ShareCommunityDoctorDialog")) {
            tap(shareSheet(page, "[{\"channelType\":\"QR_CODE\",\"shareBusinessType\":\"$type\",\"url\":\"$url\"," +
                "\"qrInfo\":{\"title\":\"Talk\",\"name\":null,\"qrUrl\":\"$url\"}}]"), 0)
            shadowOf(Looper.getMainLooper()).idle()
            val poster = page.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
            assertEquals(tag, "Talk", poster.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
            // Dismissed and idled so the next type starts with no poster open.
            poster.dismiss()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun everyPosterKeepsItsSaveButtonInsideItsWindowOnAPhone() {
        val url = "${BaseBuildConfig.domain}doctor/3"
        val page = openPage(url).get()
        // The Kotlin literal yields backslash, backslash, n; decoding the outer JSON leaves
        // backslash n inside shareList, and decoding the list turns that into a newline.
        val long = (1..12).joinToString("\\\\n") { "擅长冠心病、高血压的诊治" } // twelve lines, JSON-escaped twice
        for ((type, tag) in listOf("DOCTOR_SHARING" to "ShareDoctorDialog", "COMMUNITY_ARTICLE" to "ShareArticleDialog",
                "COMMUNITY_SHARING" to "ShareCommunityDialog", "COMMUNITY_DOCTOR" to "ShareCommunityDoctorDialog")) {
            tap(shareSheet(page, "[{\"channelType\":\"QR_CODE\",\"shareBusinessType\":\"$type\",\"url\":\"$url\",\"qrInfo\":" +
                "{\"title\":\"$long\",\"name\":\"$long\",\"descStr\":\"$long\",\"tagList\":[\"heart\"],\"qrUrl\":\"$url\"}}]"), 0)
            shadowOf(Looper.getMainLooper()).idle()
            val poster = page.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
            val save = poster.requireView().findViewById<View>(R.id.tv_save)
            val at = IntArray(2).also { save.getLocationInWindow(it) }
            // The button's top in window coordinates plus its height may not exceed the dialog's
            // decor view height, so long text cannot push it below the window; isShown rules out a
            // hidden button.
            assertTrue(tag, save.isShown && at[1] + save.height <= poster.requireDialog().window!!.decorView.height)
            poster.dismiss()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
