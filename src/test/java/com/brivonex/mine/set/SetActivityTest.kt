/*
 * Drives the settings screen for a logged-in user: the profile rows, opening their pages, and
 * logging out, which must reach the server and reset the Mine tab. It also covers the nickname
 * rule as enforced by the save button's enabled state, and choosing an avatar. For the avatar, a
 * picked image goes through a faked picker result, an upload to TestBackend, and the avatar saved
 * in LoginService. The choose helper keeps each started picker request queued until it is answered
 * or peeked again.
 */
package com.brivonex.mine.set

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.brivonex.login_export.service.LoginService
import com.brivonex.mine.R
import com.brivonex.login.logIn
import com.brivonex.mine.openMineTab
import com.brivonex.mine.tapOpens
import com.brivonex.mine.tapText
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.taldania.health.AppTest
import com.taldania.health.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

class SetActivityTest : AppTest() {
    /**
     * Looked up through ARouter on each use, the same service the screens reach.
     */
    private val login get() = ARouter.getInstance().navigation(LoginService::class.java)

    @Test
    fun settingsShowTheUserOpenTheirPagesAndLogOutTellsTheServer() {
        // The Mine tab is opened before logging in, so the pause and resume are needed for it to
        // show the user.
        val mine = openMineTab()
        logIn("13800000201")
        mine.pause().resume()
        val set = tapOpens(mine.get(), mine.get().findViewById(R.id.iv_set), SetActivity::class.java).get()
        TestBackend.settle({ set.findViewById<TextView>(R.id.tv_nickName_content).text == "用户0201" })
        assertEquals("用户0201", set.findViewById<TextView>(R.id.tv_nickName_content).text)
        set.findViewById<View>(R.id.ll_patient).performClick()
        assertEquals("com.brivonex.web.ui.CommWebViewActivity", TestBackend.startedFrom(set).component!!.className)

        set.findViewById<View>(R.id.tv_login_out).performClick()
        TestBackend.settle({ !login.isLogin() })
        assertFalse(login.isLogin())
        // After logout the screen shows its login row in place of the profile.
        assertTrue(set.findViewById<View>(R.id.ll_login).isShown)
        mine.pause().resume()
        assertEquals("登录/注册", mine.get().findViewById<TextView>(R.id.tv_user_name).text)
    }

    @Test
    fun nicknameOutsideTheRuleCannotBeSavedAndAValidOneIs() {
        logIn("13800000202")
        val controller = Robolectric.buildActivity(SetActivity::class.java).setup()
        val nick = tapOpens(controller.get(), controller.get().findViewById(R.id.ll_nickName), ChangeNicknameActivity::class.java).get()
        val field = nick.findViewById<EditText>(R.id.et_nickname)
        val save = nick.findViewById<View>(R.id.tv_save)
        // Each of these keeps save disabled: an inner space, blanks only, a 16-character name, and
        // a trailing punctuation mark.
        for (refused in listOf("a b", "  ", "a".repeat(16), "张三!")) {
            field.setText(refused)
            assertFalse(refused, save.isEnabled)
        }
        // Leading and trailing spaces do not block saving, and the stored name below has none.
        field.setText(" 张三_01 ")
        assertTrue(save.isEnabled)
        save.performClick()
        TestBackend.settle({ nick.isFinishing })
        assertTrue(nick.isFinishing)

        controller.pause().resume()
        TestBackend.settle({ login.getLoginData().userName == "张三_01" })
        assertEquals("张三_01", controller.get().findViewById<TextView>(R.id.tv_nickName_content).text)
    }

    @Test
    fun pickedImageIsUploadedAndSavedAsTheAvatarAndTheCameraCanTakeOne() {
        logIn("13800000203")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        val set = Robolectric.buildActivity(SetActivity::class.java).setup().get()
        // Each call waits a second, opens the avatar dialog, taps the row, and returns the request
        // code of the screen it started. The request stays queued for the result below.
        fun choose(row: String): Int {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            set.findViewById<View>(R.id.iv_header).performClick()
            tapText(ShadowDialog.getLatestDialog().window!!.decorView, row)
            return shadowOf(set).peekNextStartedActivityForResult().requestCode
        }
        // The album row starts its picker with request code 188.
        assertEquals(188, choose("从相册选择"))
        val png = File(app.cacheDir, "picked.png").apply { writeBytes(Base64.decode(PNG, Base64.DEFAULT)) }
        // PictureSelector packs the media list into the result intent its picker returns.
        val picked = PictureSelector.putIntentResult(arrayListOf(LocalMedia.generateLocalMedia(app, png.path)))
        // This takes the queued request and feeds the picker's answer back to the screen.
        shadowOf(set).receiveResult(shadowOf(set).nextStartedActivityForResult.intent, Activity.RESULT_OK, picked)
        // The saved avatar must be an address under the test server's image upload path.
        val uploaded = TestBackend.server.baseUrl() + "upload/image/"
        TestBackend.settle({ login.getLoginData().avatar.orEmpty().startsWith(uploaded) })
        assertTrue(login.getLoginData().avatar, login.getLoginData().avatar.orEmpty().startsWith(uploaded))

        // The camera row starts with a different request code, 10000.
        assertEquals(10000, choose("拍照"))
    }

    private companion object {
        /**
         * Base64 of the PNG written as the picked file.
         */
        const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
    }
}
