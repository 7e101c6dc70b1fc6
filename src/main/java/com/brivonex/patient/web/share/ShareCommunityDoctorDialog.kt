/*
 * Shows a share card whose title, HTML detail text, cover image, QR description and QR code all
 * come from a ShareData passed in the fragment arguments. The save button snapshots the card
 * container into a bitmap, asks for storage permission, and only then writes a JPEG and dismisses.
 * The card background is set to white just before the snapshot, and both permission callbacks set
 * it back to transparent, so the background change lasts only for the length of one save request.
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
import android.text.Html.FROM_HTML_MODE_COMPACT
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

class ShareCommunityDoctorDialog : DialogFragment() {
    private var mShareType: String? = null
    private var mShareData: ShareData? = null
    private var llWhiterBg: LinearLayout? = null
    private var ivClose: ImageView? = null
    private var tvSave: TextView? = null
    private var tvTitle: TextView? = null
    private var tvDetail: TextView? = null
    private var ivIcon: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is absent, mShareData stays null, so the title and detail show empty
        // text and no QR code is drawn.
        arguments?.getSerializable("SHARE_DETAIL_MODEL")?.also {
            mShareData = it as ShareData
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.share_community_doctor_dialog, container)
    }

    /**
     * The two-argument Html.fromHtml with FROM_HTML_MODE_COMPACT needs API 24, which is why this
     * method carries the annotation.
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
        tvDetail?.text = Html.fromHtml(mShareData?.qrInfo?.name ?: "", FROM_HTML_MODE_COMPACT)
        IAskImageLoader.displayImage(mShareData?.qrInfo?.cover, ivIcon, R.mipmap.common_def_square_new)

        val tvQrDes = view.findViewById<TextView>(R.id.tv_code_des)
        // A null or empty description falls back to the fixed prompt text.
        if (mShareData?.qrInfo?.qrDescStr.isNullOrEmpty()) {
            tvQrDes.text = "扫码二维码，查看详情"
        } else {
            tvQrDes.text = mShareData?.qrInfo?.qrDescStr
        }
        val qrResult = view.findViewById<ImageView>(R.id.iv_qr)

        // The QR image is only set when qrUrl is non-null; its side is 90 dp converted to pixels
        // for the current display.
        mShareData?.qrInfo?.qrUrl?.let {
            val bitmap = QRCodeEncoder.syncEncodeQRCode(it, DisplayUtils.dpToPx(requireContext(), 90))
            qrResult.setImageBitmap(bitmap)
        }

        // Runs last because initListener reads the view fields assigned above.
        initListener()
    }

    fun initListener() {
        ivClose?.let { viewIv ->
            viewIv.clickDelay {
                dialog?.dismiss()
            }
        }

        tvSave?.let {
            it.clickDelay {
                // Render the card content (sum of child heights) onto a white bitmap
                val layout = llWhiterBg
                // The bitmap height is the sum of the children's heights, so padding and margins
                // are not counted: children of 300 and 200 px give a 500 px bitmap. createBitmap
                // rejects a zero width or height, so this needs the card to be laid out already.
                var h = 0
                for (i in 0 until layout!!.childCount) {
                    h += layout.getChildAt(i).height
                }
                // RGB_565 has no alpha channel and a new bitmap starts black, so the white
                // background keeps the saved image from showing black behind the content.
                layout.setBackgroundColor(Color.parseColor("#ffffff"))
                val bitmap = Bitmap.createBitmap(layout.width, h, Bitmap.Config.RGB_565)
                val canvas = Canvas(bitmap)
                layout.draw(canvas)

                getSaveImagePermission(bitmap)
            }
        }
    }

    /**
     * Both callbacks restore the transparent background, so the white set for the snapshot does
     * not stay visible whatever the user answers.
     */
    fun getSaveImagePermission(bitmap: Bitmap) {
        XXPermissions.with(this).permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // When only some permissions are granted, nothing is written and a toast
                    // explains why.
                    if (allGranted) {
                        saveBitmap(bitmap)
                    } else {
                        ToastUtils.show(getString(R.string.comm_permission_request))
                    }
                    llWhiterBg!!.setBackgroundColor(Color.parseColor("#00000000"))
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    llWhiterBg!!.setBackgroundColor(Color.parseColor("#00000000"))
                }
            })
    }

    fun saveBitmap(bitmap: Bitmap): String {
        // Prefixing the current time in milliseconds gives each save its own name, so an earlier
        // image is normally not overwritten.
        val picture_name = System.currentTimeMillis().toString() + "save_Article_card.jpg"
        val file = File(AppDirConst.get().imageDir, picture_name)
        if (file.exists()) {
            file.delete()
        }

        try {
            val out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            out.flush()
            out.close()
            val uri = Uri.fromFile(file)
            // The scanner broadcast lets gallery apps find the new file; the dialog is dismissed
            // only after a successful write, and on an exception it stays open with the stack
            // trace printed.
            activity?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            ToastUtils.show(this@ShareCommunityDoctorDialog.resources.getString(R.string.common_save_success_text))
            dismiss()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // This string is returned whether or not the write succeeded.
        return AppDirConst.get().imageDir.toString() + picture_name
    }
}
