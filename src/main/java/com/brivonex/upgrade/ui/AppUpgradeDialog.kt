/*
 * Checks the server for a newer app version as one step of a dialog chain, then shows, skips or
 * re-shows an upgrade dialog. intercept stores the chain and starts the request. The result picks
 * a force, common or remembered-cancel path. Each path either shows the dialog through the chain's
 * activity or fragment, or calls process on the chain so the next step runs; dismissing the dialog
 * also calls process. Cancels are remembered per version in DataUtil. The update button hands the
 * download URL to AppUpdater and mirrors its callbacks in the button and progress bar.
 */
package com.brivonex.upgrade.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFormatException
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.elvishew.xlog.XLog
import com.king.app.updater.AppUpdater
import com.king.app.updater.callback.UpdateCallback
import com.king.app.updater.http.OkHttpManager
import com.lanvalio.comm.AppConfig
import com.lanvalio.comm.BaseSingleton
import com.lanvalio.comm.app.AppManager
import com.lanvalio.comm.dataBase.DataUtil
import com.lanvalio.comm.dialog.CustomDialogFragment
import com.lanvalio.comm.dialog.chain.DialogChain
import com.lanvalio.comm.dialog.chain.DialogInterceptor
import com.lanvalio.comm.extand.gone
import com.lanvalio.comm.extand.visible
import com.lanvalio.comm.util.AndroidUtil
import com.lanvalio.comm.util.DensityUtil
import com.brivonex.toast.comm.ToastUtils
import com.brivonex.upgrade.R
import com.brivonex.upgrade.data.UpgradeData
import com.brivonex.upgrade.net.AppUpgradeNetHelper
import com.brivonex.upgrade.net.AppUpgradeRxObserver
import com.brivonex.upgrade.net.UpgradeRepository
import java.io.File

/**
 * 自定义 更新弹窗
 * The constructor is public for the fragment manager, which makes a new copy when the screen is
 * recreated; the app itself uses the single instance from get().
 */
class AppUpgradeDialog : CustomDialogFragment(), DialogInterceptor {

    private val TAG = "AppUpgradeDialog"

    /**
     * Created on first use, so a dialog that never reaches intercept makes no repository.
     */
    private val mUpgradeRepository by lazy { (UpgradeRepository()) }

    /**
     * When true, the user sees the "already latest" toasts, and showCommonUpgradeDialog skips the
     * remembered-cancel check, so a version the user dismissed earlier is offered again.
     */
    private var mNeedShowToast: Boolean = false
    /**
     * When true, getNetAppUpgradeInfo's show paths display the dialog only if isForceUpdate holds;
     * otherwise they pass straight to the next chain step.
     */
    private var mIsResumeFromBack: Boolean = false

    private var mTvSure: TextView? = null

    private var mProgressBar: ProgressBar? = null

    /**
     * Set only in intercept; showDialog, onDismiss and getCurActivity all read it, so intercept
     * must run before any of them.
     */
    private lateinit var mChain: DialogChain

    /**
     * Assigned only in onSucceed, after the URL was checked as non-empty; the view and click code
     * assume it is set.
     */
    private var mUpgradeData: UpgradeData? = null

    /**
     * A copy that the fragment manager restores has no upgrade data and no chain: it closes before
     * it shows, and the next check shows the dialog again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked before any view is built, so a copy restored without data never inflates the
        // layout.
        if (mUpgradeData == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning no view here pairs with the dismiss in onCreate for copies that have no data.
        if (mUpgradeData == null) return null
        // A transparent window background leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        return inflater.inflate(R.layout.upgrade_dialog, container, false)
    }

    /**
     * Builds the notice text and makes its last six characters red and clickable, opening the
     * browser download page.
     */
    private fun getText(): SpannableStringBuilder {
        val spanStr = SpannableStringBuilder()
        val strTips = if (isForceUpdate()) {
            "您当前版本过低，请更新至V"
        } else {
            "您有最新版本V"
        }
        spanStr.append("$strTips${mUpgradeData?.version}，欢迎体验！若点击立即更新未能成功下载，可前往示例官方下载")

        // The offset 23 counts the characters of the fixed sentence tail before its last six. For
        // example, "您有最新版本V" (7) plus version "2.1.0" (5) gives start 35, so the span covers 35 to
        // 41, the end of the 41-character text. Any change to the wording must update these
        // numbers.
        val start = strTips.length + mUpgradeData?.version!!.length + 23
        spanStr.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF0000")),
            start,
            start + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spanStr.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                goSystemBrowser()
            }

            override fun updateDrawState(ds: TextPaint) {
                // Only the default ClickableSpan drawing is applied; nothing is overridden.
                super.updateDrawState(ds)
            }
        }, start, start + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spanStr
    }

    /**
     * Opens a fixed download page with an ACTION_VIEW intent, letting the system choose the app.
     */
    fun goSystemBrowser() {
        val url = "https://download.example/zt/app/down/?referer=type%3Dapp%26path%3Dindex"
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mTvDesc = view.findViewById<TextView>(R.id.tv_desc)
        val mTvUpgradeContent = view.findViewById<TextView>(R.id.tv_upgrade_content)
        mProgressBar = view.findViewById(R.id.progressbar)
        val mTvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        mTvSure = view.findViewById(R.id.tv_sure)
        val mTvVersion = view.findViewById<TextView>(R.id.tv_version)
        mTvVersion.text = "v${mUpgradeData?.version}"
        mTvUpgradeContent.text = mUpgradeData?.description
        // Lets a long description scroll inside its TextView instead of growing the dialog.
        mTvUpgradeContent.movementMethod = ScrollingMovementMethod.getInstance()

        // Without LinkMovementMethod, the ClickableSpan in getText would not receive taps.
        mTvDesc.movementMethod = LinkMovementMethod.getInstance()
        mTvDesc.text = getText()

        // Back presses and outside taps cannot close the dialog, so only the two buttons end it.
        dialog?.apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }

        val isForceUpgrade = isForceUpdate()

        if (isForceUpgrade) {
            mTvCancel.gone()
        } else {
            mTvCancel.visible()
        }

        // In forced mode, cancelling closes the dialog and calls finishActivityStack. Otherwise
        // the version is saved under the key for its update type and under "upgrade_version_name",
        // which checkShowUpgradeAlert later compares against. Dismissing then triggers onDismiss,
        // which moves the chain on.
        mTvCancel.setOnClickListener {
            if (isForceUpdate()) {
                dialog?.dismiss()
                AppManager.getInstance().finishActivityStack()
            } else {
                if (mUpgradeData?.forceUpdate == UpgradeData.IGNORE_UPDATE) {
                    DataUtil.setString(
                        "upgrade_ignore_update",
                        mUpgradeData!!.version
                    )
                    DataUtil.setString("upgrade_version_name", mUpgradeData!!.version)
                } else if (mUpgradeData?.forceUpdate == UpgradeData.SILENT_IGNORE_UPDATE) {
                    DataUtil.setString(
                        "silent_ignore_update",
                        mUpgradeData!!.version
                    )
                    DataUtil.setString("upgrade_version_name", mUpgradeData!!.version)
                } else if (mUpgradeData?.forceUpdate == UpgradeData.COMMON_UPDATE) {
                    DataUtil.setString(
                        "common_upgrade_cancel_key",
                        mUpgradeData!!.version
                    )
                    DataUtil.setString("upgrade_version_name", mUpgradeData!!.version)
                }
                dialog?.dismiss()
            }
        }

        mTvSure?.setOnClickListener { checkDownloadPermission() }
    }

    @SuppressLint("CheckResult")
    private fun checkDownloadPermission() {
        XLog.tag(TAG).d("没有获取权限，直接用内部存储")
        startDownload(
            ""
        )
    }

    private fun startDownload(apkPath: String) {
        XLog.tag(TAG).d("startDownload, apkPath: $apkPath")
        // An empty or missing URL stops here with a toast, and the dialog stays open.
        if (mUpgradeData?.downloadUrl.isNullOrEmpty()) {
            ToastUtils.show("App下载链接为空")
            return
        }
        // The !! requires a live host from getCurActivity; its application context is used, so the
        // download is not tied to the activity.
        AppUpdater.Builder(getCurActivity()!!.applicationContext)
            .setUrl(mUpgradeData?.downloadUrl!!)
            .build()
            .setHttpManager(OkHttpManager.getInstance())
            .setUpdateCallback(object : UpdateCallback {
                override fun onStart(url: String) {
                    XLog.tag(TAG).d("startDownload, onStart")
                    mProgressBar?.visible()

                    // The button stays disabled while downloading; only onError and onCancel
                    // re-enable it and restore its label.
                    mTvSure?.isEnabled = false
                    mTvSure?.text = "正在下载"


                }

                override fun onProgress(progress: Long, total: Long, isChanged: Boolean) {
                    // Long integer percentage: 512 of 2048 bytes gives 25. The total must be
                    // non-zero.
                    val rate = progress * 100 / total
                    XLog.tag(TAG).d("startDownload, apk下载：$rate")
                    mProgressBar?.progress = rate.toInt()
                }

                // Completion is only logged; the button stays disabled and the progress bar stays
                // visible.
                override fun onFinish(file: File) {
                    XLog.tag(TAG).d("startDownload, onComplete")
                }

                override fun onError(e: Exception) {
                    XLog.tag(TAG).d("startDownload, onFail: ${e.printStackTrace()}")

                    mTvSure?.isEnabled = true
                    mTvSure?.text = "立即更新"
                    mProgressBar?.progress = 0
                    mProgressBar?.gone()

                    ToastUtils.show(e.message)
                }

                override fun onDownloading(isDownloading: Boolean) {

                }

                override fun onCancel() {
                    XLog.tag(TAG).d("startDownload, cancel")
                    mTvSure?.isEnabled = true
                    mTvSure?.text = "立即更新"
                    mProgressBar?.progress = 0
                    mProgressBar?.gone()

                }
            })
            .start()
    }

    /**
     * Prefers the chain's activity, then the host of the chain's fragment, accepting either only
     * if it is neither finishing nor destroyed; otherwise it returns null.
     */
    private fun getCurActivity(): Activity? {
        if (mChain.activity != null && !mChain.activity!!.isDestroyed && !mChain.activity!!.isFinishing) {
            return mChain.activity
        } else if (mChain.fragment != null && mChain.fragment!!.activity != null && !mChain.fragment!!.requireActivity().isDestroyed && !mChain.fragment!!.requireActivity().isFinishing) {
            return mChain.fragment!!.activity
        }
        return null
    }

    override fun onPause() {
        super.onPause()
        // Closes the dialog once its host activity is going away.
        if (activity != null && (requireActivity().isFinishing || requireActivity().isDestroyed)) {
            dialog?.dismiss()
        }
    }

    /**
     * Has a side effect: if the installed version is below allowLowestVersion, it overwrites
     * forceUpdate with FORCE_UPDATE for this data object. Later calls and the cancel button then
     * treat the update as forced. A ParcelFormatException is only printed, leaving forceUpdate as
     * the server sent it.
     */
    private fun isForceUpdate(): Boolean {
        try {
            var appVersionName = AndroidUtil.get().getAppVersionName(AppConfig.application)
            if (AndroidUtil.get()
                    .checkNeedUpgrade(appVersionName, mUpgradeData?.allowLowestVersion)
            ) {
                mUpgradeData?.forceUpdate = UpgradeData.FORCE_UPDATE
            }
        } catch (e: ParcelFormatException) {
            e.printStackTrace()
        }
        return mUpgradeData?.forceUpdate == UpgradeData.FORCE_UPDATE
    }

    private fun showForceUpgradeDialog() {
        // After a return from background, only a forced update is shown; anything else yields to
        // the next chain step.
        if (mIsResumeFromBack) {
            if (isForceUpdate()) {
                showDialog()
            } else {
                mChain.process()
            }
        } else {
            showDialog()
        }
    }

    private fun showCommonUpgradeDialog() {
        // A user-requested check takes the force path directly, bypassing the saved-cancel check
        // in checkShowUpgradeAlert.
        if (mNeedShowToast) {
            showForceUpgradeDialog()
        } else {
            if (checkShowUpgradeAlert()) {
                if (mIsResumeFromBack) {
                    if (isForceUpdate()) {
                        showDialog()
                    } else {
                        mChain.process()
                    }
                } else {
                    showDialog()
                }
            } else {
                mChain.process()
            }
        }
    }

    /**
     * Shows through the chain activity's supportFragmentManager, or else the chain fragment's
     * childFragmentManager, and returns early if already showing. With neither host, the chain
     * moves on so it never stalls. State loss is allowed because the host may already have saved
     * its state.
     */
    private fun showDialog() {
        if (mChain.activity != null) {
            if (dialog?.isShowing == true) return
            mChain.activity?.supportFragmentManager?.let { showAllowingStateLoss(it, "AppUpgradeDialog") }
        } else if (mChain.fragment != null) {
            if (dialog?.isShowing == true) return
            mChain.fragment?.childFragmentManager?.let { showAllowingStateLoss(it, "AppUpgradeDialog") }
        } else {
            mChain.process()
        }
    }

    /**
     * Each close, whether from a button, onPause or the no-data check, continues the chain here.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mChain.process()
    }

    override fun onStart() {
        // Centres the window, dims behind it to 0.7, and sets its width to the screen width minus
        // 60 dp. For example, a 1080 px screen at density 3 gives 1080 - 180 = 900 px. Setting the
        // attributes back on the window is what makes it apply the changed values.
        dialog?.window?.apply {
            attributes?.apply {
                gravity = Gravity.CENTER
                dimAmount = 0.7f
                //宽度为屏幕宽度减去60dp
                val deviceWidth = DensityUtil.getScreenWidth(requireContext())
                width = deviceWidth - DensityUtil.dip2px(requireContext(), 60f)
                //高度自适应，内容多少即为多高
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }?.let {
            dialog?.window?.attributes = it.attributes
        }
        // The style is set before super.onStart runs.
        setStyle(STYLE_NORMAL, R.style.upgrade_dialog)
        super.onStart()
    }

    /**
     * Entry point from the dialog chain: keeps the chain for later process calls, then asks the
     * server for upgrade data.
     */
    override fun intercept(chain: DialogChain) {
        mChain = chain
        getNetAppUpgradeInfo()
    }

    /**
     * retryTimes counts earlier failed attempts. Unlisted error codes retry at once, so at most
     * three requests are sent (0, 1, 2) before the chain moves on.
     */
    private fun getNetAppUpgradeInfo(retryTimes: Int = 0) {

        val version = AndroidUtil.get().getAppVersionName(AppConfig.application)

        AppUpgradeNetHelper.toSubscribe(
            mUpgradeRepository.checkUpgrade(),
            object : AppUpgradeRxObserver<UpgradeData?>() {
                override fun onCompleted() {

                }

                override fun onSucceed(data: UpgradeData?) {
                    // Missing data or an empty download URL means nothing to offer; the toast
                    // appears only for user-requested checks.
                    if (data == null || data.downloadUrl.isNullOrEmpty()) {
                        mChain.process()
                        if (mNeedShowToast && data?.downloadUrl.isNullOrEmpty()) {
                            ToastUtils.show("当前已是最新版本")
                        }
                        return
                    }
                    mUpgradeData = data
                    // True when the server version counts as newer than the installed one. Only
                    // then does forceUpdate pick the path. Types other than force and common are
                    // shown only when isForceUpdate promotes them, or when the user asked for the
                    // check.
                    if (AndroidUtil.get().checkNeedUpgrade(version, data.version)) {
                        when (data.forceUpdate) {
                            UpgradeData.FORCE_UPDATE -> {
                                showForceUpgradeDialog()
                            }
                            UpgradeData.COMMON_UPDATE -> {
                                showCommonUpgradeDialog()
                            }
                            else -> {
                                if (isForceUpdate() || mNeedShowToast) {
                                    showCommonUpgradeDialog()
                                } else {
                                    mChain.process()
                                }
                            }
                        }
                    } else {
                        if (mNeedShowToast) {
                            ToastUtils.show("当前已是最新版本")
                        }
                        mChain.process()
                    }
                }

                override fun onError(code: Int, errorMsg: String?) {
                    super.onError(code, errorMsg)
                    XLog.tag(TAG).e("code: $code  message: $errorMsg")
                    // These three codes end the check without retry. Only 30002 gives the "already
                    // latest" toast, and only 1001 gives the connection toast.
                    if (code == 30002) {
                        if (mNeedShowToast) {
                            ToastUtils.show("当前已是最新版本")
                        }
                        mChain.process()
                    } else if (code == 20001) {
                        mChain.process()
                    } else if (code == 1001) {
                        ToastUtils.show("网络连接异常，请检查您的网络状态")
                        mChain.process()
                    } else if (retryTimes + 1 < 3) {
                        getNetAppUpgradeInfo(retryTimes + 1)
                    } else {
                        mChain.process()
                    }
                }
            })
    }

    /**
     * 检查是否需要弹窗 true 需要 false 不需要
     */
    fun checkShowUpgradeAlert(): Boolean {
        // Nothing saved yet means no earlier cancel, so the dialog shows. Otherwise the server
        // version must be newer than the last cancelled one.
        var lastVersion = DataUtil.getString("upgrade_version_name", "")
        if (lastVersion.isNullOrEmpty()) return true

        //判断是否以前有更新弹窗提示 versionName小于以前提示的，不再弹窗
        if (!AndroidUtil.get().checkNeedUpgrade(lastVersion, mUpgradeData!!.version)) {
            return false
        }

        // Reads the version saved by the cancel button under the key for this update type. For an
        // unlisted type it uses an empty string, which skips the second check. For example, if
        // 2.1.0 was cancelled, a server version of 2.1.0 returns false, while 2.2.0 returns true.
        val mIgnoreVersionName =
            if (mUpgradeData?.forceUpdate == UpgradeData.IGNORE_UPDATE) {
                DataUtil.getString(
                    "upgrade_ignore_update",
                    ""
                ).toString()
            } else if (mUpgradeData?.forceUpdate == UpgradeData.SILENT_IGNORE_UPDATE) {
                DataUtil.getString(
                    "silent_ignore_update",
                    ""
                ).toString()
            } else if (mUpgradeData?.forceUpdate == UpgradeData.COMMON_UPDATE) {
                DataUtil.getString(
                    "common_upgrade_cancel_key",
                    ""
                ).toString()
            } else {
                ""
            }
        //判断之前弹窗 点击稍后升级的版本 是否需要重新弹出
        if (mIgnoreVersionName.isNotEmpty()) {
            if (!AndroidUtil.get().checkNeedUpgrade(mIgnoreVersionName, mUpgradeData!!.version)) {
                return false
            }
        }
        return true
    }

    /**
     * 设置是否需要显示 当前已经是最新版本的提示
     */
    fun setNeedShowToast(needShowToast: Boolean): AppUpgradeDialog {
        // Returns this so calls can be chained with setResumeFromBackScene before the dialog joins
        // a chain.
        this.mNeedShowToast = needShowToast
        return this
    }

    /**
     * 设置是否是从后台恢复，默认否
     */
    fun setResumeFromBackScene(fromBack: Boolean): AppUpgradeDialog {
        this.mIsResumeFromBack = fromBack
        return this
    }


    companion object : BaseSingleton<AppUpgradeDialog>() {
        /**
         * Supplies a new dialog through the public constructor whenever BaseSingleton needs one.
         */
        override fun creator() = AppUpgradeDialog()

    }
}
