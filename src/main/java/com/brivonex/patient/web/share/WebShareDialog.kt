/*
 * Shows a bottom sheet grid of share channels parsed from a JSON array in the arguments, and
 * shares the entry the user taps. onCreate turns the SHARE_MSG text into ShareData items, and
 * onViewCreated binds them to a four-column grid. A tap runs getShareImgBitmap, which reports the
 * tap through ShareViewModel, loads a thumbnail and then hands off to gotoShare. gotoShare picks
 * the channel by channelType: WeChat friend, WeChat Moments, Weibo, a clipboard copy, or a
 * follow-up QR-code dialog chosen by shareBusinessType. mBitmap is shared state: it is reset to
 * the app icon on each tap and replaced by the loaded image before gotoShare reads it.
 */
package com.brivonex.patient.web.share

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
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
import com.brivonex.patient.R
import com.brivonex.patient.net.ShareViewModel
import com.brivonex.patient.web.data.ShareData
import com.brivonex.patient.web.share.adapter.ShareDialogAdapter
import com.brivonex.toast.comm.ToastUtils

import org.json.JSONArray

/**
 * Describe:webShare
 **/
class WebShareDialog() : DialogFragment() {
    /**
     * Host activity used for the view-model scope, the Weibo call and the fragment manager of
     * follow-up dialogs; it is set by the two-argument constructor or in onCreate.
     */
    lateinit var mActivity: AppCompatActivity
    /**
     * Passed on to the Weibo service only; it is null when the no-argument constructor is used.
     */
    var listener: WeiBoShareListener? = null

    /**
     * A dialog that the fragment manager restores after the screen is recreated takes its
     * activity from its host and has no listener; its channels are in the arguments.
     */
    constructor(mActivity: AppCompatActivity, listener: WeiBoShareListener?) : this() {
        this.mActivity = mActivity
        this.listener = listener
    }



    var mRecyclerView: RecyclerView? = null
    var mShareAdapter: ShareDialogAdapter? = null
    var mShareMsg:String ?= null
    /**
     * Channels in the order of the JSON array; onCreate fills it before onViewCreated binds it,
     * and the adapter reads this same list instance.
     */
    var mShareList  = ArrayList<ShareData>()
    /**
     * Thumbnail handed to the WeChat and Weibo services.
     */
    var mBitmap: Bitmap? = null

    companion object {
        /**
         * Argument key whose value must be the text of a JSON array of ShareData objects.
         */
        const val SHARE_MSG="SHARE_MSG"
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the host when the no-argument constructor was used; the cast throws if the
        // host is not an AppCompatActivity.
        if (!::mActivity.isInitialized) mActivity = requireActivity() as AppCompatActivity
        mShareMsg = arguments?.getString(SHARE_MSG)
        mShareList.clear()
        // A missing argument or text that is not a JSON array makes this throw, so the arguments
        // must carry SHARE_MSG.
        val sharemsg:JSONArray = JSONArray(mShareMsg)
        for (i in 0 until sharemsg.length()){
            var msg = sharemsg.optJSONObject(i).toString()
            // Each element is turned back into text so the shared JSON helper can map it; elements
            // that parse to null are skipped, so the grid can hold fewer entries than the array.
            var bean = JsonUtil.parseJsonToObj(
                msg,
                ShareData::class.java
            )
            bean?.let {
                mShareList.add(it)
            }

        }
        "mShareList====$mShareList"

    }




    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.web_new_share_dialog,container)



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView = view.findViewById(R.id.recycler_view)

        mShareAdapter = ShareDialogAdapter(R.layout.share_dialog_item, mShareList)
        mRecyclerView?.adapter = mShareAdapter
        // Four columns, so eight channels fill two rows.
        val gridLayoutManager = GridLayoutManager(AppConfig.application, 4)
        mRecyclerView!!.layoutManager = gridLayoutManager

        view.findViewById<TextView>(R.id.tv_cancel).clickDelay {
            this.dialog?.dismiss()

        }

        view.findViewById<TextView>(R.id.tv_title)

        // Must run after the adapter is created, because initListener does nothing while
        // mShareAdapter is null.
        initListener()



    }

    fun initListener() {
        // position indexes mShareList directly, because the adapter was built on this same list.
        mShareAdapter?.setOnItemClickListener { _, view, position ->
            if (position > mShareList.size){
               ToastUtils.show("分享数据有误，请刷新重试")
            } else{
                val shareInfo = mShareList[position]
                shareInfo?.apply {
                  getShareImgBitmap(shareInfo)
                }
            }
        }

    }
    fun getShareImgBitmap(shareData: ShareData){
        // Reset on each tap so a thumbnail from an earlier entry is not reused; if the image load
        // fails, this icon is what gets shared.
        mBitmap = BitmapFactory.decodeResource(context?.resources, R.mipmap.common_icon_app)
        val imgUrl = shareData.img
        // The report is sent before any sharing and whether or not the image loads.
        staticShareData(shareData)
        if(!imgUrl.isNullOrEmpty()){
            // Sharing waits for the load: both callbacks call gotoShare, so the share runs once
            // whether or not the image arrives.
            ImageLoader.getBitmap(
                AppConfig.application, shareData.img, object : ImageListener<Bitmap?> {
                override fun onSuccess(bitmap: Bitmap?) {
                    mBitmap = bitmap
                    gotoShare(shareData)
                }
                override fun onFailed(e: Exception?) {
                   e?.message
                   gotoShare(shareData)
                }
            })
        } else {
            gotoShare(shareData)
        }
    }

    /**
     * Reports a tap to the server, skipping taps on the same ShareData item that come within five
     * seconds of the previous one.
     */
    fun staticShareData(data: ShareData) {


        // Kept in seconds to match clickTimestamp.
        val currentTimeMillis =
            System.currentTimeMillis() / 1000 // 当前时间的时间戳，单位是秒

        val ss="当前时间的时间戳（秒）："+currentTimeMillis

        println(ss)

        //防抖动处理
        if (data.clickTimestamp != null && data.clickTimestamp!! > 0.toDouble()) {
            println("测试挂掉原因======：2222222")
            // Example: last tap at 1000, new tap at 1003 gives 3, which is under 5, so there is no
            // report and the stamp moves to 1003. Taps every few seconds keep pushing the window
            // forward and send no report. Sharing itself still goes ahead in getShareImgBitmap.
            if ((currentTimeMillis - data.clickTimestamp!!)< 5) {

                data.clickTimestamp = currentTimeMillis
                return

            }
        }
        // Stored on the item held in mShareList, so the window covers later taps on the same entry
        // while this dialog lives.
        data.clickTimestamp = currentTimeMillis
        // Scoped to the page, so the report outlives this dialog, which closes right after the
        // tap; observed with the dialog as owner, so the result is dropped once it is destroyed.
        val shareViewModel = ViewModelProvider(mActivity)[ShareViewModel::class.java]
        val statisticalShareData = shareViewModel.statisticalShareData(data)

        // The three handleResponse branches only print; nothing in the dialog depends on the
        // result.
        statisticalShareData.observe(this) { baseResponse ->
            baseResponse.handleResponse(
                {
                    println("测试挂掉原因======：33333333")
                },
                {
                    println("测试挂掉原因======：4444444444")
                },
                {
                    println("测试挂掉原因======：5555555555")
                }
            )
        }
    }

    /**
     * An unknown channelType does nothing and leaves the dialog open.
     */
    fun gotoShare(data: ShareData){
        when (data.channelType) {
            "WE_CHAT" -> {
                shareToWeChat(data)
                this.dialog?.dismiss()
            }

            "WE_CHAT_CIRCLE" -> {
                shareToWeChatPYQ(data)
                this.dialog?.dismiss()

            }
            "QR_CODE" -> {

                // An unknown business type shows no follow-up dialog, but the share dialog is
                // still dismissed.
                when (data.shareBusinessType) {
                    "DOCTOR_SHARING" -> {
                        showShareDoctorDialog(data)
                    }
                    "COMMUNITY_SHARING" -> {
                        showShareCommunityDialog(data)
                    }
                    "COMMUNITY_ARTICLE" -> {
                        showShareArticleDialog(data)
                    }
                    "COMMUNITY_DOCTOR" -> {
                        showShareCommunityDoctorDialog(data)
                    }
                }
                this.dialog?.dismiss()

            }
            "COPY_LINK" -> {

                // Falls back to url when copyUrl is null or empty, and writes that value back into
                // the item.
                if (data.copyUrl.isNullOrEmpty()){
                    data.copyUrl = data.url
                }


                ClipboardUtil.get().setClipContent(AppConfig.application, data.copyUrl)
                ToastUtils.show("复制成功")
                this.dialog?.dismiss()

            }
            "WEI_BO" -> {
                shareToWeiBo(data)
                this.dialog?.dismiss()
            }
        }
    }






    /**
     * 新浪微博H5链接分享
     */
    fun shareToWeiBo(data: ShareData) {
        // ARouter finds the service by its interface; when none is registered the result is null,
        // and the tap only closes the dialog.
        val weiBoService = ARouter.getInstance().navigation(
            WeiBoService::class.java
        )
        weiBoService?.shareH5Url(data.url, data.title, data.content, mBitmap, mActivity, listener)
    }

    /**
     * 微信H5链接分享-朋友圈
     */
    fun shareToWeChatPYQ(data: ShareData) {
        val weChatService = ARouter.getInstance().navigation(
            WeChatService::class.java
        )
        // This last argument, 1 here and 0 in shareToWeChat, is the only difference between the
        // two WeChat paths.
        weChatService?.shareH5ToWeChat(data.url, data.title, data.content, mBitmap, 1)
    }


    /**
     * The four follow-up dialogs differ only in class and tag. Each gets the whole ShareData as a
     * Serializable under SHARE_DETAIL_MODEL and is shown on the activity's manager, so it stays up
     * after this dialog is dismissed.
     */
    fun showShareArticleDialog(data: ShareData) {
        val shareDialog = ShareArticleDialog()
        val bundle = Bundle()
        bundle.putSerializable("SHARE_DETAIL_MODEL", data)
        shareDialog.arguments = bundle
        shareDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.share_dialog)
        shareDialog.show(mActivity.supportFragmentManager, "ShareArticleDialog")
    }

    fun showShareCommunityDialog(data: ShareData) {
        val shareDialog = ShareCommunityDialog()
        val bundle = Bundle()
        bundle.putSerializable("SHARE_DETAIL_MODEL", data)
        shareDialog.arguments = bundle
        shareDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.share_dialog)
        shareDialog.show(mActivity.supportFragmentManager, "ShareCommunityDialog")
    }

    fun showShareDoctorDialog(data: ShareData) {
        val shareDialog = ShareDoctorDialog()
        val bundle = Bundle()
        bundle.putSerializable("SHARE_DETAIL_MODEL", data)
        shareDialog.arguments = bundle
        shareDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.share_dialog)
        shareDialog.show(mActivity.supportFragmentManager, "ShareDoctorDialog")
    }

    fun showShareCommunityDoctorDialog(data: ShareData) {
        val shareDialog = ShareCommunityDoctorDialog()
        val bundle = Bundle()
        bundle.putSerializable("SHARE_DETAIL_MODEL", data)
        shareDialog.arguments = bundle
        shareDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.share_dialog)
        shareDialog.show(mActivity.supportFragmentManager, "ShareCommunityDoctorDialog")
    }

    /**
     * 微信H5链接分享-朋友
     */
    fun shareToWeChat(data: ShareData) {
        val weChatService = ARouter.getInstance().navigation(
            WeChatService::class.java
        )
        weChatService?.shareH5ToWeChat(data.url, data.title, data.content, mBitmap, 0)
    }

    /**
     * Window settings are applied before super.onStart shows the dialog, giving a full-width sheet
     * pinned to the bottom over a half-dimmed backdrop.
     */
    override fun onStart() {
        val dialogWindow: Window? = dialog?.window
        dialogWindow?.setWindowAnimations(R.style.bottom_anim_dialog) // 添加动画效果
        val lp: WindowManager.LayoutParams? = dialogWindow?.attributes

        lp?.width = WindowManager.LayoutParams.MATCH_PARENT // 对话框的宽度为填充父窗口
        lp?.gravity = Gravity.BOTTOM                        //放在底部

        lp?.dimAmount = 0.5f                          // 背景变暗程度，0.0不变暗，1.0全黑

        // Setting the attributes back is what makes the window apply the new width, gravity and
        // dim.
        dialog?.window?.attributes = lp
        super.onStart()
    }



}
