/*
 * Shows a bottom sheet of share targets for a web page and sends its ShareData to the chosen one.
 * A click on a social target records it in the shared SHARE_TYPE, starts getShareImgBitmap and
 * dismisses the dialog. getShareImgBitmap loads the thumbnail and then calls shareMessage, which
 * looks up the service through ARouter by that type. Copy-link skips this path and writes a URL to
 * the clipboard. The activity and data come from the constructor or, after a restore, from
 * onCreate.
 */
package com.brivonex.patient.web.share

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.alibaba.android.arouter.launcher.ARouter
import com.taldania.service.WeChatService
import com.lanvalio.comm.AppConfig
import com.lanvalio.comm.event.clickDelay
import com.lanvalio.comm.loader.ImageLoader
import com.lanvalio.comm.util.ClipboardUtil
import com.lanvalio.weibo.service.WeiBoService
import com.lanvalio.weibo.service.WeiBoShareListener
import com.brivonex.imageloader.listener.ImageListener
import com.brivonex.patient.R
import com.brivonex.patient.web.data.ShareData
import com.brivonex.toast.comm.ToastUtils

import io.flutter.Log

class ShareDialog() : DialogFragment() {
    private lateinit var mActivity: Activity
    private lateinit var shareData: ShareData
    /**
     * Only the Weibo share receives this listener, and a restored dialog has none.
     */
    private var listener: WeiBoShareListener? = null

    /**
     * The data also goes into the arguments, so a dialog that the fragment manager restores after
     * the screen is recreated has it, with its activity taken from its host and no listener.
     */
    constructor(mActivity: Activity, shareData: ShareData, listener: WeiBoShareListener?) : this() {
        this.mActivity = mActivity
        this.shareData = shareData
        this.listener = listener
        arguments = bundleOf("SHARE_DETAIL_MODEL" to shareData)
    }

    /**
     * These views are set in onViewCreated before initListener runs, because initListener
     * dereferences them.
     */
    lateinit var mWeiChatLayout: LinearLayout
    lateinit var mWeiPyqLayout: LinearLayout
    lateinit var mWeiBoLayout: LinearLayout
    lateinit var mCopyLinkLayout: LinearLayout
    lateinit var mTvCancel: TextView

    /**
     * Stays null until a thumbnail loads, and shareMessage replaces a null with the app icon.
     */
    private var mBitmap: Bitmap? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog built through the secondary constructor already has both fields, so only a
        // restored instance takes this branch. The cast throws if the argument is missing.
        if (!::mActivity.isInitialized) {
            mActivity = requireActivity()
            shareData = requireArguments().getSerializable("SHARE_DETAIL_MODEL") as ShareData
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.web_share_dialog, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mWeiChatLayout = view.findViewById(R.id.ll_weiChat)
        mWeiPyqLayout = view.findViewById(R.id.ll_wei_pyq)
        mWeiBoLayout = view.findViewById(R.id.ll_weiBo)
        mCopyLinkLayout = view.findViewById(R.id.ll_copy_link)
        mTvCancel = view.findViewById(R.id.tv_cancel)


        initListener()
    }

    /**
     * Each handler dismisses the dialog itself. For the social targets, the share goes on in the
     * load callback and does not wait for the dismissal.
     */
    fun initListener() {
        mWeiChatLayout.clickDelay {
            SHARE_TYPE = WEI_XIN_CHAT
            getShareImgBitmap()
            dialog?.dismiss()
        }
        mWeiPyqLayout.clickDelay {
            SHARE_TYPE = WEI_XIN_PYQ
            getShareImgBitmap()
            dialog?.dismiss()
        }
        mWeiBoLayout.clickDelay {
            SHARE_TYPE = WEI_BO
            getShareImgBitmap()
            dialog?.dismiss()
        }
        mCopyLinkLayout.clickDelay {
            SHARE_TYPE = COPY_LINK
            // If copyUrl is null or "", url is copied and stored back into shareData. For example,
            // copyUrl "" with url "a" puts "a" on the clipboard.
            if (shareData.copyUrl.isNullOrEmpty()) {
                shareData.copyUrl = shareData.url
            }
            ClipboardUtil.get().setClipContent(
                AppConfig.application, shareData.copyUrl
            )
            ToastUtils.show("复制成功")
            dialog?.dismiss()
        }
        mTvCancel.clickDelay {
            dialog?.dismiss()
        }
    }

    /**
     * 获取分享图片的Bitmap后执行分享
     */
    fun getShareImgBitmap() {
        // With no image URL the share starts at once and uses the app icon.
        if (shareData.img.isNullOrEmpty()) {
            shareMessage()
        } else {
            ImageLoader.getBitmap(AppConfig.application, shareData.img, object : ImageListener<Bitmap> {
                override fun onSuccess(resource: Bitmap?) {
                    // A successful load can still pass null, and then shareMessage falls back to
                    // the icon.
                    mBitmap = resource
                    shareMessage()
                }

                override fun onFailed(e: Exception?) {
                    e?.message?.let { Log.d("图片转换失败====", it) }
                    // A failed load still shares, with the icon as the thumbnail.
                    shareMessage()
                }
            })
        }
    }

    /**
     * 执行分享操作
     */
    fun shareMessage() {
        if (mBitmap == null) {
            mBitmap = BitmapFactory.decodeResource(context?.resources, R.mipmap.common_icon_app)
        }
        // SHARE_TYPE can hold COPY_LINK, its starting value, and no branch handles it, so only the
        // bitmap is prepared.
        when (SHARE_TYPE) {
            WEI_BO -> {
                val weiboService = ARouter.getInstance().navigation(WeiBoService::class.java)
                // If ARouter returns no service, the share is skipped without any message.
                weiboService?.let {
                    it.shareH5Url(
                        shareData.url,
                        shareData.title,
                        shareData.content,
                        mBitmap, mActivity, listener)
                }
            }

            WEI_XIN_CHAT -> {
                val weiXin = ARouter.getInstance().navigation(WeChatService::class.java)
                weiXin?.let {
                    // Chat uses friendUrl and passes 0.
                    it.shareH5ToWeChat(
                        shareData.friendUrl,
                        shareData.title,
                        shareData.content,
                        mBitmap, 0)
                }
            }

            WEI_XIN_PYQ -> {
                val weiXin = ARouter.getInstance().navigation(WeChatService::class.java)
                weiXin?.let {
                    // This target uses wechatUrl and passes 1, while chat passes 0.
                    it.shareH5ToWeChat(
                        shareData.wechatUrl,
                        shareData.title,
                        shareData.content,
                        mBitmap, 1)
                }
            }
        }
    }

    override fun onStart() {

        // Width, gravity and dim are applied before super.onStart(), which shows the dialog, so it
        // opens full-width at the bottom.
        val window = dialog?.window
        window?.setWindowAnimations(R.style.bottom_anim_dialog)
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.gravity = Gravity.BOTTOM
        layoutParams?.dimAmount = 0.5f
        dialog?.window?.attributes = layoutParams

        super.onStart()
    }

    companion object {
        /**
         * Lives in the companion, so one value is shared by every ShareDialog instance. It starts
         * at 4, the same as COPY_LINK.
         */
        var SHARE_TYPE = 4
        const val WEI_XIN_CHAT = 2
        const val WEI_XIN_PYQ = 3
        const val WEI_BO = 1
        const val COPY_LINK = 4
    }
}
