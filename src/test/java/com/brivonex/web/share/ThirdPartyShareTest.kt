package com.brivonex.web.share

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.brivonex.basenet.BaseBuildConfig
import com.brivonex.login.install
import com.brivonex.login.waitAMoment
import com.brivonex.web.R
import com.brivonex.web.openPage
import com.brivonex.web.ui.CommWebViewActivity
import com.taldania.health.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The page's share sheet hands the page to Weibo through its SDK, and says so when WeChat is absent. (With WeChat
 * present, the thumbnail that Robolectric's default graphics make is larger than WeChat's limit, so the SDK drops
 * the request here; the native graphics that would make a real PNG are not on every machine this runs on.)
 */
class ThirdPartyShareTest : AppTest() {
    private val url get() = "${BaseBuildConfig.domain}article/531"

    private fun share(page: CommWebViewActivity, channel: String) {
        waitAMoment()
        page.showWebShareDialog("""[{"channelType":"$channel","title":"Spring","content":"Tips","url":"$url"}]""")
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = page.supportFragmentManager.findFragmentByTag("WebShareDialog") as DialogFragment
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 600)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pageGoesToWeiboAndSaysWhenWeChatIsAbsent() {
        val page = openPage(url).get()

        share(page, "WE_CHAT")
        assertEquals("请先安装微信App", ShadowToast.getTextOfLatestToast())

        install("com.sina.weibo")
        share(page, "WEI_BO")
        val asked = shadowOf(page).nextStartedActivity
        assertEquals("com.sina.weibo", asked.`package`)
        assertEquals(url, asked.getStringExtra("url"))
        shadowOf(page).receiveResult(asked, Activity.RESULT_OK, Intent().putExtra("errCode", 0))
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast())
    }
}
