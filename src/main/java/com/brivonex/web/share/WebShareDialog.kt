/*
 * Shows a bottom sheet with a four-column grid of share channels, built from a JSON array that the
 * caller must put in the arguments under SHARE_MSG before the dialog is shown. onCreate parses
 * that array into mShareList, and onViewCreated binds the list to the grid and wires up the tap
 * handler. A tap records the click through statisticShareData, loads a thumbnail into mBitmap, and
 * then calls gotoShare, which routes by channelType and dismisses the sheet. mBitmap is written
 * before gotoShare runs and read by the Weibo and WeChat share methods. mActivity supplies the
 * ViewModel scope and the fragment manager for the QR-code dialogs.
 */
package com.brivonex.web.share

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.taldania.service.WeChatService
import com.lanvalio.comm.AppConfig
import com.lanvalio.comm.event.clickDelay
import com.lanvalio.comm.json.JsonUtil
import com.lanvalio.comm.loader.ImageLoader
import com.lanvalio.comm.util.ClipboardUtil
import com.lanvalio.weibo.service.WeiBoService
import com.lanvalio.weibo.service.WeiBoShareListener
import com.brivonex.basenet.handleResponse
import com.brivonex.imageloader.listener.ImageListener
import com.brivonex.toast.comm.ToastUtils
import com.brivonex.web.R
import com.brivonex.web.data.ShareData
import com.brivonex.web.net.ShareViewModel
import com.brivonex.web.share.adapter.ShareDialogAdapter
import org.json.JSONArray

/**
 * The activity and listener are taken through the constructor instead of arguments: a dialog
 * that the fragment manager restores after the screen is recreated takes its activity from its
 * host and has no listener.
 */
class WebShareDialog : DialogFragment {
    /**
     * Must be set before any tap, because statisticShareData and the show*Dialog methods read it;
     * onCreate fills it when the constructor did not.
     */
    private lateinit var mActivity: AppCompatActivity
    /**
     * Passed only to the Weibo share; the WeChat and QR-code paths never report through it.
     */
    private var listener: WeiBoShareListener? = null
    private var mShareMsg: String? = null
    private var mRecyclerView: RecyclerView? = null
    private var mShareAdapter: ShareDialogAdapter? = null
    /**
     * This same instance is handed to the adapter, so grid positions index straight into it.
     */
    private val mShareList:ArrayList<ShareData> = arrayListOf<ShareData>()
    /**
     * Replaced on every tap; it stays the launcher icon unless an image load succeeds, and a
     * success that delivers null leaves it null.
     */
    private var mBitmap: Bitmap? = null
    /**
     * Used by the fragment manager when it restores the dialog.
     */
    constructor()
    constructor(mActivity: AppCompatActivity,listener: WeiBoShareListener?){
       this.mActivity = mActivity
       this.listener = listener
    }
    companion object{
        const val SHARE_MSG = "SHARE_MSG"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::mActivity.isInitialized) mActivity = requireActivity() as AppCompatActivity
        mShareMsg = arguments?.getString(SHARE_MSG)
        // The list is rebuilt from the arguments alone, so its contents always follow SHARE_MSG.
        mShareList.clear()
        // SHARE_MSG is read as a JSON array of objects, and each element is parsed to ShareData
        // separately; for example, a two-object array gives two grid cells.
        val shareArray = JSONArray(mShareMsg)
        for (j in 0 until shareArray.length()) {
            val shareData = JsonUtil.parseJsonToObj(
                shareArray.optJSONObject(j).toString(),
                ShareData::class.java
            )
            // Elements that do not parse to a ShareData are dropped, so the list can be shorter
            // than the array and positions then follow the list, not the array.
            shareData?.let {
                mShareList.add(it)
            }
        }

        Log.d("WebShareDialog", "mShareList====" + mShareList)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.web_new_share_dialog, container)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        mShareAdapter = ShareDialogAdapter(R.layout.web_share_dialog_item, mShareList)
        mRecyclerView?.adapter = mShareAdapter
        // Four columns per row, so six channels lay out as one row of four and one row of two.
        val gridLayoutManager = GridLayoutManager(AppConfig.application, 4)
        mRecyclerView!!.layoutManager = gridLayoutManager
        // Cancel only closes the sheet; nothing is reported or shared.
        view.findViewById<View>(R.id.tv_cancel).clickDelay { dialog?.dismiss() }
        view.findViewById<TextView>(R.id.tv_title)
        initListener()
    }

    private fun initListener() {

        // The position is checked against the list so that a stale tap shows a toast instead of
        // indexing past the end.
        mShareAdapter?.setOnItemClickListener { _, _, i ->
            if (i >= mShareList.size) {
                ToastUtils.show("分享数据有误，请刷新重试")
                return@setOnItemClickListener
            }
            mShareList[i]?.let {
                //先请求图片
                getShareImgBitmap(it)
            }

        }
    }
    /**
     * 获取分享的图片
     */
    private fun getShareImgBitmap(shareData: ShareData) {
        // Reset on each tap so that an image loaded for an earlier channel is never sent with this
        // one.
        mBitmap = BitmapFactory.decodeResource(context?.resources, R.mipmap.comm_ic_launcher)
        //统计分享
        statisticShareData(shareData)
        // With no image URL there is nothing to load: the share goes out at once, with the
        // launcher icon as mBitmap.
        if (shareData.img.isNullOrEmpty()) {
            return gotoShare(shareData)
        }
        // The load is asynchronous and both callbacks go on to share, so a failed load still
        // shares, using the launcher icon.
        ImageLoader.getBitmap(AppConfig.application, shareData.img, object : ImageListener<Bitmap> {
            override fun onSuccess(t: Bitmap?) {
                mBitmap = t
                gotoShare(shareData)
            }

            override fun onFailed(e: java.lang.Exception?) {
                e?.message?.let { Log.d("图片转换失败====", it) }
                gotoShare(shareData)

            }


        })

    }
    /**
     * 统计分享数据
     */
    private fun statisticShareData(shareData: ShareData) {
        // Seconds, to match the unit stored in clickTimestamp.
        val timestamp = System.currentTimeMillis() / 1000
        println("当前时间的时间戳（秒）：$timestamp")
        // The stamp lives on the ShareData object held in mShareList, so it carries over between
        // taps while the dialog lives. A tap within 5 s of the stored stamp only refreshes it and
        // sends no report: with a stamp of 1000, a tap at 1003 sends nothing and stores 1003, and
        // a later tap at 1009 is reported.
        if (shareData.clickTimestamp != null && shareData.clickTimestamp!! > 0.0) {
            println("测试挂掉原因======：2222222")
            if (timestamp - shareData.clickTimestamp!! <5) {
                //重新赋值为当前时间戳
                shareData.clickTimestamp = timestamp
            } else {
                //超过5秒数据,重新赋值为当前时间戳
                shareData.clickTimestamp = timestamp
                // The ViewModel is the page's, so the report outlives this dialog, which closes
                // right after the tap; it is observed with the dialog as lifecycle owner, so a
                // result arriving after dismissal is not delivered.
                ViewModelProvider(mActivity).get(ShareViewModel::class.java).statisticalShareData(shareData).observe(this) {
                    handleResponse(it, onFail = {
                        println("测试挂掉原因======：33333333")

                    }, onEmpty = {
                        println("测试挂掉原因======：4444444444")
                    }, onError = {
                        println("测试挂掉原因======：5555555555")
                    })
                }
            }
        } else {
            // An entry with no stamp, or a stamp of zero or less, is always reported on its first
            // tap.
            shareData.clickTimestamp = timestamp
            // Success is ignored; the fail, empty and error outcomes are only printed and never
            // shown to the user.
            ViewModelProvider(mActivity).get(ShareViewModel::class.java).statisticalShareData(shareData).observe(this) {
                handleResponse(it, onFail = {
                    println("测试挂掉原因======：33333333")

                }, onEmpty = {
                    println("测试挂掉原因======：4444444444")
                }, onError = {
                    println("测试挂掉原因======：5555555555")
                })
            }
        }

    }

    /**
     * 按分享渠道执行分享
     */
    private fun gotoShare(shareData: ShareData) {
        // A null channelType becomes "", which, like any unlisted type, matches no branch, so
        // nothing is shared and the sheet stays open.
        when (shareData.channelType ?: "") {
            "WEI_BO" -> {
                Log.d("微博分享", "=============")
                shareToWeiBo(shareData)
                // The sheet closes only after the share has been handed off, which happens after
                // the image load has finished.
                dialog?.dismiss()
            }
            "WE_CHAT" -> {
                Log.d("微信分享", "=============")
                shareToWeChat(shareData)
                dialog?.dismiss()
            }
            "WE_CHAT_CIRCLE" -> {
                Log.d("微信朋友圈分享", "=============")
                shareToWeChatPYQ(shareData)
                dialog?.dismiss()
            }
            "QR_CODE" -> {
                Log.d("分享二维码", "=============")
                // The child dialog is shown on the activity's fragment manager, so it stays up
                // after this sheet closes. A business type outside these four opens nothing, but
                // the sheet still closes.
                if (shareData.shareBusinessType == "DOCTOR_SHARING") {
                    showShareDoctorDialog(shareData)
                } else if (shareData.shareBusinessType == "COMMUNITY_SHARING") {
                    showShareCommunityDialog(shareData)
                } else if (shareData.shareBusinessType == "COMMUNITY_ARTICLE") {
                    showShareArticleDialog(shareData)
                } else if (shareData.shareBusinessType == "COMMUNITY_DOCTOR") {
                    showShareCommunityDoctorDialog(shareData)
                }
                dialog?.dismiss()
            }

            //复制链接
            "COPY_LINK" -> {
                Log.d("复制链接", "=============")
                // When copyUrl is null or empty, url is written into it, and this also changes the
                // stored ShareData.
                if (shareData.copyUrl.isNullOrEmpty()) shareData.copyUrl = shareData.url
                ClipboardUtil.get().setClipContent(AppConfig.application, shareData.copyUrl)
                ToastUtils.show("复制成功")
                dialog?.dismiss()
            }

        }

    }

    /**
     * 微博分享
     */
    private fun shareToWeiBo(shareData: ShareData) {
        // The service is looked up through ARouter on every call; if none is found, the safe call
        // skips the share with no message.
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

    /**
     * 微信好友分享
     */
    private fun shareToWeChat(shareData: ShareData) {
        val weChatService =
            ARouter.getInstance().navigation(WeChatService::class.java)
        // Differs from shareToWeChatPYQ only in the scene: session here, timeline there.
        weChatService?.shareH5ToWeChat(shareData.url, shareData.title, shareData.content,mBitmap, WeChatService.SceneType.session)
    }

    /**
     * 微信朋友圈分享
     */
    private fun shareToWeChatPYQ(shareData: ShareData) {
        val weChatService =
            ARouter.getInstance().navigation(WeChatService::class.java)
        weChatService?.shareH5ToWeChat(shareData.url, shareData.title, shareData.content,mBitmap, WeChatService.SceneType.timeline)
    }


    /**
     * The four show*Dialog methods differ only in dialog class and tag. Each one passes the whole
     * ShareData under SHARE_DETAIL_MODEL through putSerializable, which requires ShareData to be
     * Serializable.
     */
    private fun showShareArticleDialog(shareData: ShareData) {
        val shareDialog = ShareArticleDialog()
        val bundle = Bundle()
        bundle.putSerializable("SHARE_DETAIL_MODEL", shareData)
        shareDialog.arguments = bundle
        shareDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.share_dialog)
        shareDialog.show(mActivity.supportFragmentManager, "ShareArticleDialog")
    }

    private fun showShareCommunityDialog(shareData: ShareData) {
        val shareDialog = ShareCommunityDialog()
        val bundle = Bundle()
        bundle.putSerializable("SHARE_DETAIL_MODEL", shareData)
        shareDialog.arguments = bundle
        shareDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.share_dialog)
        shareDialog.show(mActivity.supportFragmentManager, "ShareCommunityDialog")
    }

    /**
     * 分享医生
     */
    private fun showShareDoctorDialog(shareData: ShareData) {
        val shareDialog = ShareDoctorDialog()
        val bundle = Bundle()
        bundle.putSerializable("SHARE_DETAIL_MODEL", shareData)
        shareDialog.arguments = bundle
        shareDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.share_dialog)
        shareDialog.show(mActivity.supportFragmentManager, "ShareDoctorDialog")
    }

    private fun showShareCommunityDoctorDialog(shareData: ShareData) {
        val shareDialog = ShareCommunityDoctorDialog()
        val bundle = Bundle()
        bundle.putSerializable("SHARE_DETAIL_MODEL", shareData)
        shareDialog.arguments = bundle
        shareDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.share_dialog)
        shareDialog.show(mActivity.supportFragmentManager, "ShareCommunityDoctorDialog")
    }




    /**
     * Runs on every start, so the sheet comes back full width at the bottom with a 50% dim behind
     * it even after the window is recreated.
     */
    override fun onStart() {
        dialog?.window?.let { window ->
            window.setWindowAnimations(R.style.bottom_anim_dialog)
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.BOTTOM
            params.dimAmount = 0.5f
            // The changed attributes are assigned back to the window, since editing the copy
            // returned by attributes alone would not update the window.
            dialog!!.window!!.attributes = params
        }
        super.onStart()
    }
}
