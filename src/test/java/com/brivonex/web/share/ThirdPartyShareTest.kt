package com.brivonex.web.share

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.brivonex.jump.JumpUtil
import com.brivonex.login.install
import com.brivonex.login.waitAMoment
import com.brivonex.login.weChatGot
import com.brivonex.sinahealth.app.SplashActivity
import com.brivonex.web.R
import com.brivonex.web.ui.CommWebViewActivity
import com.taldania.health.AppTest
import com.taldania.health.TestBackend
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The page's share sheet hands the page to WeChat (chat, moments) and Weibo through their SDKs. Native graphics: the
 * thumbnail is a real PNG then (legacy graphics' compress gives raw pixels, over WeChat's 64 KB thumbnail limit). That
 * is another Robolectric sandbox, so this test leaves the backend stand-in to the others (it asserts nothing there).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThirdPartyShareTest : AppTest() {
    private val url = "https://h5.example/article/531"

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

    private fun weChatScene(): Int {
        val req = SendMessageToWX.Req(weChatGot())
        assertEquals(url, (req.message.mediaObject as WXWebpageObject).webpageUrl)
        assertEquals("Spring", req.message.title)
        return req.scene
    }

    @Test
    fun pageGoesToWeChatChatAndMomentsAndToWeibo() {
        JumpUtil.get().jumpTo(url)
        val page = Robolectric.buildActivity(CommWebViewActivity::class.java,
            TestBackend.startedFrom(Robolectric.buildActivity(SplashActivity::class.java).get())).setup().get()

        share(page, "WE_CHAT")
        assertEquals("请先安装微信App", ShadowToast.getTextOfLatestToast())
        install("com.tencent.mm")
        share(page, "WE_CHAT")
        assertEquals(SendMessageToWX.Req.WXSceneSession, weChatScene())
        share(page, "WE_CHAT_CIRCLE")
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, weChatScene())

        install("com.sina.weibo")
        share(page, "WEI_BO")
        val asked = shadowOf(page).nextStartedActivity
        assertEquals("com.sina.weibo", asked.`package`)
        assertEquals(url, asked.getStringExtra("url"))
        shadowOf(page).receiveResult(asked, Activity.RESULT_OK, Intent().putExtra("errCode", 0))
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast())
    }
}
