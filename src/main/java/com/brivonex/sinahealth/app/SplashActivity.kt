/*
 * Gates app start on privacy consent: onCreate reads the stored HAS_PRIVACY_RIGHT flag from
 * DataUtil and either goes straight to whenHasPrivacyRight or shows the agreement dialog.
 * Cancelling that dialog leads to a second confirmation dialog, whose text comes from
 * getSecondaryConfirmationContent, and the accept path of either dialog runs agreeToUseApp.
 * agreeToUseApp stores the flag, updates PrivacySentry and initialises the WeChat and Weibo
 * services before handing on to whenHasPrivacyRight. whenHasPrivacyRight clears the badge, saves
 * the push token for a logged-in user and routes to the main screen. The two text builders read
 * protocol names and addresses from the first two entries of the login config's protocolInfoVos
 * and mark them with coloured, clickable spans that open a web view route.
 */
package com.brivonex.sinahealth.app

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.taldania.service.WeChatService
import com.lanvalio.comm.AppConfig
import com.lanvalio.comm.app.AppManager
import com.lanvalio.comm.dataBase.DataUtil
import com.lanvalio.comm.event.clickDelay
import com.lanvalio.comm.viewbinding.BaseActivity
import com.lanvalio.weibo.service.WeiBoService
import com.brivonex.app_export.router.AppRouterPath
import com.brivonex.basenet.BaseBuildConfig
import com.brivonex.basenet.constant.CommlibConst
import com.brivonex.dialog.comm.CommDialog
import com.brivonex.login_export.service.LoginService
import com.brivonex.push_export.service.PushService
import com.brivonex.push_export.utils.BadgeUtil
import com.brivonex.sinahealth.R
import com.yl.lib.sentry.hook.PrivacySentry

@Route(path = AppRouterPath.SPLASH_ACTIVITY)
class SplashActivity : BaseActivity() {
    /**
     * Set only in whenHasPrivacyRight from the ARouter lookup, so it is null until then; the code
     * there checks it for null before calling isLogin.
     */
    private var mLoginSer: LoginService? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar(false)
        // The flag defaults to false, so any install where agreeToUseApp has never run shows the
        // agreement dialog. Once the flag is stored as true, every later launch skips both
        // dialogs.
        if (DataUtil.getBoolean("HAS_PRIVACY_RIGHT", false)) {
            whenHasPrivacyRight()
        } else {
            showTipDialog()
        }
    }

    private fun showTipDialog() {
        CommDialog.Builder(this)
            .setDialogView(R.layout.activity_agreement_tip)
            .setGravity(Gravity.CENTER_VERTICAL)
            .setScreenWidthP(1f)
            .setAnimStyle(R.style.bottom_anim_dialog)
            .setBuildChildListener { dialog, view, layoutRes ->
                val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
                val tvSure = view.findViewById<TextView>(R.id.tv_sure)
                // The dialog shows the privacy agreement, as MainActivity's does.
                view.findViewById<WebView>(R.id.webview).loadUrl(BaseBuildConfig.privacyProtocolUrlT())
                // Declining the first dialog closes it and opens the second confirmation dialog
                // instead of leaving, so the user gets one more chance to agree.
                tvCancel.clickDelay {
                    dialog.dismiss()
                    showSecondaryConfirmationDialog()
                }
                // The dialog is not dismissed here; agreeToUseApp ends in whenHasPrivacyRight,
                // which finishes this activity.
                tvSure.clickDelay {
                    agreeToUseApp()
                }
            }
            .show()
    }

    /**
     * Declining here calls finishActivityStack without storing the flag, so the next launch starts
     * again at showTipDialog. The positive button takes the same agreeToUseApp path as the first
     * dialog.
     */
    fun showSecondaryConfirmationDialog() {
        CommDialog.Builder(this)
            .setTitle("温馨提示")
            .setContent(getSecondaryConfirmationContent())
            .setContentGravity(Gravity.START)
            .setNegativeButton("退出应用") { dialog ->
                dialog.dismiss()
                AppManager.getInstance().finishActivityStack()
            }
            .setPositiveButton("同意") { dialog ->
                agreeToUseApp()
            }
            .show()
    }

    /**
     * The consent flag is saved before the SDKs are initialised and before navigation, so if the
     * user leaves after this point, the next launch takes the direct path in onCreate. In this
     * class these initSDK calls occur only here, so they run on the launch where consent is given,
     * not on later launches that find the flag already set.
     */
    fun agreeToUseApp() {
        PrivacySentry.Privacy.updatePrivacyShow()
        PrivacySentry.Privacy.closeVisitorModel()
        DataUtil.setValue("HAS_PRIVACY_RIGHT", true)
        ARouter.getInstance().navigation(WeChatService::class.java).initSDK(AppConfig.application)
        ARouter.getInstance().navigation(WeiBoService::class.java).initSDK(AppConfig.application)
        whenHasPrivacyRight()
    }

    /**
     * Resets the stored message count and the app badge to zero on every launch that has consent,
     * then opens the main screen.
     */
    private fun whenHasPrivacyRight() {
        DataUtil.setValue("message_count", 0)
        BadgeUtil.getInstance().setNotificationBadge(0, this)
        // The ARouter lookup result is null-checked before isLogin, and the push token is saved
        // only when a user is logged in.
        mLoginSer = ARouter.getInstance().navigation<LoginService>(LoginService::class.java)
        if (mLoginSer != null && mLoginSer!!.isLogin()) {
            ARouter.getInstance().navigation<PushService>(
                PushService::class.java
            ).savePushToken()
        }
        // Finishing after navigation removes the splash screen from the back stack, so pressing
        // back on the main screen does not return here.
        ARouter.getInstance().build(AppRouterPath.MAIN_ACTIVITY).navigation(this)
        finish()
    }

    /**
     * Joins tip, the first protocol name, optionally 和 and the second name, then the fixed closing
     * text, and colours and links each part by offset. Example with names 《A》 and 《B》 (3 chars
     * each): tip is 6 chars, so the text is 6+3+1+3+45 = 58 chars. The first link covers 6..9, 和
     * covers 9..10, and the second link starts at 58-45-3 = 10 and covers 10..13.
     */
    private fun getSecondaryConfirmationContent(): SpannableStringBuilder {
        val tip = "如果您不同意"
        var userProtocolAddress = ""
        var privacyProtocolName = ""
        var secondTip = "，我们将无法为您提供爱问医生app的产品和服务！\n\n请点击同意，开始使用我们的产品和服务！"
        var privacyProtocolAddress = ""
        var userProtocolName = ""
        val content = SpannableStringBuilder()
        val loginConfig = CommlibConst.getLoginConfigData()
        val middleTip = "和"
        val protocolInfoVos = loginConfig?.protocolInfoVos
        // Entry 0 supplies the first protocol and entry 1 the second. With a null or empty list,
        // both names and addresses stay empty and the spans built on them have zero length.
        if (!protocolInfoVos.isNullOrEmpty()) {
            userProtocolAddress = protocolInfoVos[0].protocolAddress
            userProtocolName = "《" + protocolInfoVos[0].protocolName + "》"
        }
        // With a single entry, privacyProtocolName stays empty and the text leaves out 和 and the
        // second name, so the second link's start and end both fall at the start of the closing
        // text.
        if (!protocolInfoVos.isNullOrEmpty() && protocolInfoVos.size >= 2) {
            privacyProtocolAddress = protocolInfoVos[1].protocolAddress
            privacyProtocolName = "《" + protocolInfoVos[1].protocolName + "》"
        }
        secondTip =
            if (privacyProtocolName.isEmpty()) tip + userProtocolName + secondTip else tip + userProtocolName + middleTip + privacyProtocolName + secondTip
        content.append(secondTip)
        val userProtocolStr = tip.length + userProtocolName.length
        // 45 is the length of the closing sentence that follows the protocol names
        val privacyProtocolStartStr = secondTip.length - 45 - privacyProtocolName.length
        val privacyProtocolEndStr = privacyProtocolStartStr + privacyProtocolName.length
        content.setSpan(
            object : ClickableSpan() {
                // Opens the shared web view route, passing the protocol name as h5_title and its
                // address as h5_url inside router_bundle; both values are captured from the locals
                // set above.
                override fun onClick(widget: View) {
                    val bundle = Bundle()
                    bundle.putString("h5_title", userProtocolName)
                    bundle.putString("h5_url", userProtocolAddress)
                    ARouter.getInstance().build("/ui/CommWebViewActivity")
                        .withBundle("router_bundle", bundle)
                        .navigation()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Keeps the link paint from the superclass but turns off the underline it
                    // would draw.
                    ds.isUnderlineText = false
                }
            }, tip.length, userProtocolStr, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        content.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val bundle = Bundle()
                    bundle.putString("h5_title", privacyProtocolName)
                    bundle.putString("h5_url", privacyProtocolAddress)
                    ARouter.getInstance().build("/ui/CommWebViewActivity")
                        .withBundle("router_bundle", bundle)
                        .navigation()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }, privacyProtocolStartStr, privacyProtocolEndStr, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Plain text is grey and protocol names use the C_423BB8 colour. The five ranges cover the
        // tip, the first name, 和, the second name, and the rest of the text to the end.
        content.setSpan(
            ForegroundColorSpan(getColors(R.color.C_999999)),
            0,
            tip.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        content.setSpan(
            ForegroundColorSpan(getColors(R.color.C_423BB8)),
            tip.length,
            userProtocolStr,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        content.setSpan(
            ForegroundColorSpan(getColors(R.color.C_999999)),
            privacyProtocolStartStr - middleTip.length,
            privacyProtocolStartStr,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        content.setSpan(
            ForegroundColorSpan(getColors(R.color.C_423BB8)),
            privacyProtocolStartStr,
            privacyProtocolEndStr,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        content.setSpan(
            ForegroundColorSpan(getColors(R.color.C_999999)),
            privacyProtocolEndStr,
            secondTip.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return content
    }
    /**
     * Builds its text the same way as getSecondaryConfirmationContent, but with a longer preface
     * and a middleTip that follows the names. The second name's start is counted back using
     * middleTip.length, so middleTip's wording can change freely, while the first link depends on
     * the fixed start of 37.
     */
    private fun getProtocolTipContent() : SpannableStringBuilder {
        val tip = "欢迎使用爱问医生！为了更好的保障您的个人权益，在使用本产品前，请您审慎阅读"
        var userProtocolAddress = ""
        var privacyProtocolName = ""
        val content = SpannableStringBuilder()
        val loginConfig = CommlibConst.getLoginConfigData()
        val middleTip = "，以了解我们如何收集、使用、存储、保护、对外提供您的个人信息以及您享有的相关权利。\n\n" +
                "特别提示：为了您能更好地使用和体验爱问医生产品服务和功能，如您使用科普文章发布功能及钱包编辑功能添加银行卡时，爱问医生将启用前台服务，分别进行视频数据同步和城市数据同步。\n\n" +
                "如您同意以上内容，请点击同意，开始使用我们的产品和服务！"
        var privacyProtocolAddress = ""
        var userProtocolName = ""
        val protocolInfoVos = loginConfig?.protocolInfoVos
        if (!protocolInfoVos.isNullOrEmpty()) {
            userProtocolAddress = protocolInfoVos[0].protocolAddress
            userProtocolName = "《" + protocolInfoVos[0].protocolName + "》"
        }
        if (!protocolInfoVos.isNullOrEmpty() && protocolInfoVos.size >= 2) {
            privacyProtocolAddress = protocolInfoVos[1].protocolAddress
            privacyProtocolName = "《" + protocolInfoVos[1].protocolName + "》"
        }
        val secondTip =
            if (privacyProtocolName.isEmpty()) tip + userProtocolName + middleTip
        else tip + userProtocolName + "和" + privacyProtocolName + middleTip
        content.append(secondTip)
        // 37 equals the length of tip, so the first link begins right after the preface, and
        // changing tip's text requires changing this number. Example with 《A》 and 《B》: the first
        // link covers 37..40, 和 sits at 40, and the second link covers 41..44.
        val protocolStartStr = 37
        val protocolEndStr = protocolStartStr + userProtocolName.length
        // Subtracting middleTip and the second name from the full length gives the position just
        // after 和. With no second name, both ends equal the start of middleTip.
        val privacyProtocolStartStr = secondTip.length - middleTip.length - privacyProtocolName.length
        val privacyProtocolEndStr = privacyProtocolStartStr + privacyProtocolName.length
        //设置点击事件
        content.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("h5_title", userProtocolName)
                bundle.putString("h5_url", userProtocolAddress)
                ARouter.getInstance()
                    .build("/ui/CommWebViewActivity")
                    .withBundle("router_bundle", bundle)
                    .navigation()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, protocolStartStr, protocolEndStr,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        content.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("h5_title", privacyProtocolName)
                bundle.putString("h5_url", privacyProtocolAddress)
                ARouter.getInstance()
                    .build("/ui/CommWebViewActivity")
                    .withBundle("router_bundle", bundle)
                    .navigation()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, privacyProtocolStartStr, privacyProtocolEndStr,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        content.setSpan(ForegroundColorSpan(getColors(R.color.C_999999)),
            0, protocolStartStr,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        content.setSpan(ForegroundColorSpan(getColors(R.color.C_423BB8)),
            protocolStartStr, protocolEndStr,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Colours the one character before the second name, which is 和 when a second protocol
        // exists.
        content.setSpan(ForegroundColorSpan(getColors(R.color.C_999999)),
            privacyProtocolStartStr - 1, privacyProtocolStartStr,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        content.setSpan(ForegroundColorSpan(getColors(R.color.C_423BB8)),
            privacyProtocolStartStr, privacyProtocolEndStr,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The grey tail runs from the end of the second name through middleTip to the end of the
        // text.
        content.setSpan(ForegroundColorSpan(getColors(R.color.C_999999)),
            privacyProtocolEndStr, secondTip.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return content
    }
}
