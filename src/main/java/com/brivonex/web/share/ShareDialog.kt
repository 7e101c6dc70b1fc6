/*
 * Shows a bottom share sheet for one ShareData and sends it to the chosen target. Each share
 * option sets the shared SHARE_TYPE, then getShareImgBitmap loads the data's image, if any, and
 * hands off to shareMessage. shareMessage picks the service by SHARE_TYPE and sends the title,
 * content, a target-specific URL and a bitmap. The copy option skips image loading and puts a link
 * on the clipboard.
 */
package com.brivonex.web.share

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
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
import com.brivonex.toast.comm.ToastUtils
import com.brivonex.web.R
import com.brivonex.web.data.ShareData

class ShareDialog() : DialogFragment() {
    private lateinit var mActivity: Activity
    private lateinit var shareData: ShareData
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

    companion object {
        const val WEI_BO = 1
        const val WEI_XIN_CHAT = 2
        const val WEI_XIN_PYQ = 3
        const val COPY_LINK = 4
        /**
         * Lives in the companion, so one value is shared by every ShareDialog. A click writes it
         * before an image load starts, but shareMessage reads it only when that load returns, so a
         * write from another instance in between changes the target.
         */
        var SHARE_TYPE: Int = COPY_LINK
    }

    lateinit var mWeiChatLayout: LinearLayout
    lateinit var mWeiPyqLayout: LinearLayout
    lateinit var mWeiBoLayout: LinearLayout
    lateinit var mCopyLinkLayout: LinearLayout
    lateinit var mTvCancel: TextView
    /**
     * Stays null until an image load succeeds or shareMessage falls back to the launcher icon.
     * Once set, this instance reuses it for later shares.
     */
    private var mBitmap: Bitmap? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the secondary constructor sets mActivity, so an uninitialized field marks the
        // restored path. The cast throws if the key is missing or holds another type.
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


    private fun initListener() {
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
            // Falls back to url when copyUrl is null or empty. The fallback is written into
            // shareData, so later reads of copyUrl see the same link.
            if (shareData.copyUrl.isNullOrEmpty()) {
                shareData.copyUrl = shareData.url
            }
            ClipboardUtil.get().setClipContent(AppConfig.application, shareData.copyUrl)
            ToastUtils.show("复制成功")
            dialog?.dismiss()
        }
        mTvCancel.clickDelay {
            dialog?.dismiss()
        }
    }

    private fun getShareImgBitmap() {
        // With no image the share runs at once. Otherwise it runs from the loader callback, on
        // success or failure alike, so each load leads to one share call.
        if (shareData.img.isNullOrEmpty()) {
            shareMessage()
        } else {
            ImageLoader.getBitmap(AppConfig.application, shareData.img,
                object : ImageListener<Bitmap> {
                    override fun onSuccess(t: Bitmap?) {
                        // A successful load may still deliver null, which shareMessage then
                        // replaces with the launcher icon.
                        mBitmap = t
                        shareMessage()
                    }

                    override fun onFailed(e: Exception?) {
                        val message = e?.message
                        shareMessage()
                    }

                }
            )
        }
    }


    private fun shareMessage() {
        // Covers a missing image as well as a failed or null load.
        if (mBitmap == null) {
            mBitmap = BitmapFactory.decodeResource(context?.resources, R.mipmap.comm_ic_launcher)
        }
        // COPY_LINK has no branch because its click handler never calls this method.
        when (SHARE_TYPE) {
            WEI_BO -> {
                val weiBoService =
                    ARouter.getInstance().navigation(WeiBoService::class.java)
                weiBoService?.shareH5Url(
                    shareData.url,
                    shareData.title,
                    shareData.content,
                    mBitmap,
                    mActivity,
                    listener
                )
            }
            WEI_XIN_CHAT -> {
                val weChatService = ARouter.getInstance().navigation(WeChatService::class.java)
                // The two WeChatService branches differ only in the URL field and the scene:
                // friendUrl with session, wechatUrl with timeline.
                weChatService?.shareH5ToWeChat(
                    shareData.friendUrl, shareData.title, shareData.content, mBitmap, WeChatService.SceneType.session
                )
            }
            WEI_XIN_PYQ -> {
                val weChatService = ARouter.getInstance().navigation(WeChatService::class.java)
                weChatService?.shareH5ToWeChat(
                    shareData.wechatUrl, shareData.title, shareData.content, mBitmap, WeChatService.SceneType.timeline
                )
            }
        }
    }

    override fun onStart() {
        // The window settings are applied before super.onStart, which shows the dialog. It then
        // opens full width at the bottom, with the background half dimmed and the
        // bottom_anim_dialog animation.
        val dialogWindow: Window? = dialog?.window
        dialogWindow?.setWindowAnimations(R.style.bottom_anim_dialog)
        val lp: WindowManager.LayoutParams? = dialogWindow?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.gravity = Gravity.BOTTOM
        lp?.dimAmount = 0.5F
        dialog?.window?.attributes = lp
        super.onStart()
    }
}
