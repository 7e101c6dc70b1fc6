/*
 * Shows an article share card built from the ShareData in the fragment arguments and lets the user
 * save it as a JPEG. onCreate reads the data, onViewCreated fills the views, renders the QR code
 * and calls initListener, which wires the close and save buttons. Saving draws the card container
 * into a bitmap, requests storage permission, then writes the file, notifies the media scanner and
 * closes the dialog.
 */
package com.brivonex.patient.web.share

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.fragment.app.DialogFragment
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lanvalio.comm.event.clickDelay
import com.lanvalio.comm.file.AppDirConst
import com.lanvalio.comm.image.IAskImageLoader
import com.lanvalio.comm.util.DisplayUtils
import com.lanvalio.comm.util.PermissionInterceptor
import com.brivonex.patient.R
import com.brivonex.patient.web.data.ShareData
import com.brivonex.toast.comm.ToastUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class ShareArticleDialog : DialogFragment() {

    /**
     * Read once in onCreate; stays null if the arguments lack a ShareData under the key, and every
     * text below is then set from null values.
     */
    private var mShareData: ShareData? = null

    private var ivClose: ImageView? = null

    private var ivIcon: ImageView? = null
    private var tvSave: TextView? = null

    private var tvTitle: TextView? = null
    /**
     * Container whose drawing becomes the saved image; it is painted white only for the capture
     * and set back to transparent in the permission callbacks.
     */
    private var llWhiterBg: LinearLayout? = null

    private var tvDetail: TextView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mShareData = it.getSerializable("SHARE_DETAIL_MODEL") as ShareData?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.share_article_dialog, container)
    }

    /**
     * Html.fromHtml with a mode flag exists only from API 24, hence the API N requirement on this
     * method.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ivClose = view.findViewById(R.id.tv_close)
        tvSave = view.findViewById(R.id.tv_save)
        llWhiterBg = view.findViewById(R.id.ll_whiter_bg)
        tvTitle = view.findViewById(R.id.tv_title)
        tvDetail = view.findViewById(R.id.tv_detail)
        ivIcon = view.findViewById(R.id.iv_icon)

        tvTitle?.text = mShareData?.qrInfo?.title

        // The name is parsed as HTML; a null name becomes an empty string so fromHtml gets a
        // non-null input.
        tvDetail?.text = Html.fromHtml(mShareData?.qrInfo?.name ?: "", Html.FROM_HTML_MODE_COMPACT)

        IAskImageLoader.displayImage(mShareData?.qrInfo?.cover, ivIcon, R.mipmap.common_def_square_new)

        val tvCodeDes: TextView = view.findViewById(R.id.tv_code_des)

        if(mShareData?.qrInfo?.qrDescStr.isNullOrEmpty()){
            tvCodeDes.text = "扫码二维码，查看详情"
        }else{
            tvCodeDes.text = mShareData?.qrInfo?.qrDescStr
        }

        val ivQr: ImageView = view.findViewById(R.id.iv_qr)

        // The QR image is only generated when qrUrl is non-null; otherwise the image view keeps
        // what the layout gives it.
        mShareData?.qrInfo?.qrUrl?.let {
            //生成qrcode（二维码）
            val qrcodeBitmap = QRCodeEncoder.syncEncodeQRCode(
                it,
                DisplayUtils.dpToPx(requireContext(), 90)
            )

            ivQr.setImageBitmap(qrcodeBitmap)
        }

        initListener()
    }

    /**
     * Must run after onViewCreated has looked up the views, because the save handler dereferences
     * llWhiterBg with !!.
     */
    fun initListener() {
        ivClose?.clickDelay {
            dialog?.dismiss()
        }
        tvSave?.clickDelay {
            // The capture height is the sum of the direct children's current heights, e.g.
            // children of 200, 300 and 150 px give a 650 px bitmap at the container's width.
            val childCount = llWhiterBg!!.childCount

            var totalHeight = 0
            for (i in 0 until childCount) {
                val child = llWhiterBg!!.getChildAt(i)
                totalHeight += child.height
            }

            // RGB_565 has no alpha channel and a new bitmap starts as zero pixels, which read as
            // black, so the container is painted white first to get a white card.
            llWhiterBg!!.setBackgroundColor(Color.parseColor("#ffffff"))

            val mBitmap = Bitmap.createBitmap(llWhiterBg!!.width, totalHeight, Bitmap.Config.RGB_565)

            //Bitmap.Config.RGB_565：每个像素占用2byte内存
            val canvas = Canvas(mBitmap)

            llWhiterBg!!.draw(canvas)

            getSaveImagePermission(mBitmap)
        }

    }

    fun getSaveImagePermission(shotBitmap: Bitmap) {
        XXPermissions.with(this).permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        saveBitmap(shotBitmap)
                    } else {
                        ToastUtils.show(getString(R.string.comm_permission_request))
                    }
                    // Restoring the background here and in onDenied returns the on-screen dialog
                    // to transparent whether or not the save runs.
                    llWhiterBg!!.setBackgroundColor(Color.parseColor("#00000000"))
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    llWhiterBg!!.setBackgroundColor(Color.parseColor("#00000000"))
                }
            })
    }

    /**
     * Writes the bitmap as a quality-90 JPEG named by the current millisecond count plus a suffix.
     * Only a successful write triggers the scanner broadcast, toast and dismiss; an I/O failure
     * just prints the stack trace and leaves the dialog open. The same path string is returned
     * either way.
     */
    fun saveBitmap(bitmap: Bitmap): String {
        //生成路径
        val fileName = System.currentTimeMillis().toString() + "save_Article_card.jpg"
        val dir = File(AppDirConst.get().imageDir, fileName)
        // Removing an existing file of that name makes the stream start from an empty file.
        if (dir.exists()) {
            dir.delete()
        }
        //开始写入
        try {
            val out = FileOutputStream(dir)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)

            out.flush()
            out.close()
            //插入图库
            val uri: Uri = Uri.fromFile(dir)
            activity?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))

            ToastUtils.show(resources.getString(R.string.common_save_success_text))

            dismiss()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return AppDirConst.get().imageDir + fileName
    }

}
