/*
 * Shows a share card built from a ShareData passed in the fragment arguments, with a title, an
 * HTML-formatted name, an icon, a QR caption and a QR code, and lets the user save the card as a
 * JPEG. onCreate reads the data, and onViewCreated binds it before attaching the listeners. A save
 * click renders the card container into a bitmap and requests storage permission. Only on a full
 * grant does saveBitmap write the file, ask the media scanner to index it and close the dialog.
 * Both permission callbacks reset the container's background to transparent afterwards.
 */
package com.brivonex.web.share

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lanvalio.comm.event.clickDelay
import com.lanvalio.comm.file.AppDirConst
import com.lanvalio.comm.image.IAskImageLoader
import com.lanvalio.comm.permissions.PermissionInterceptor
import com.lanvalio.comm.util.DisplayUtils
import com.brivonex.toast.comm.ToastUtils
import com.brivonex.web.R
import com.brivonex.web.data.ShareData
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class ShareCommunityDoctorDialog : DialogFragment() {

    private var tvSave: TextView? = null
    private var ivClose: ImageView? = null
    private var tvTitle: TextView? = null
    private var ivIcon: ImageView? = null
    private var tvDetail: TextView? = null
    /**
     * Card container whose children's summed heights size the saved bitmap and whose drawing
     * becomes the saved image.
     */
    private var llWhiterBg: LinearLayout? = null
    /**
     * Stays null when the arguments lack the key, and then the views get null or empty text.
     */
    private var mShareData: ShareData? = null

    private var mShareType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // Expects a ShareData under this key; another Serializable type here makes the cast
            // below throw ClassCastException.
            val serializable = getSerializable("SHARE_DETAIL_MODEL")
            if (serializable != null) {
                mShareData = serializable as ShareData
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.web_share_community_doctor_dialog, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivClose = view.findViewById(R.id.tv_close)
        tvSave = view.findViewById(R.id.tv_save)
        llWhiterBg = view.findViewById(R.id.ll_whiter_bg)

        tvTitle = view.findViewById(R.id.tv_title)
        tvDetail = view.findViewById(R.id.tv_detail)
        ivIcon = view.findViewById(R.id.iv_icon)
        tvTitle?.text = mShareData?.qrInfo?.title
        // Renders any HTML markup in name as styled text in compact mode; a null name becomes an
        // empty string first.
        tvDetail?.text = Html.fromHtml(mShareData?.qrInfo?.name ?: "", Html.FROM_HTML_MODE_COMPACT)
        IAskImageLoader.displayImage(mShareData?.qrInfo?.cover, ivIcon, R.mipmap.common_def_square_new)
        val mTvCodeDes = view.findViewById<TextView>(R.id.tv_code_des)
        // Uses a fixed prompt when no QR caption is provided.
        if (mShareData?.qrInfo?.qrDescStr.isNullOrEmpty()) {
            mTvCodeDes.text = "扫码二维码，查看详情"
        } else {
            mTvCodeDes.text = mShareData?.qrInfo?.qrDescStr
        }
        val mIvQrImg = view.findViewById<ImageView>(R.id.iv_qr)
        // The QR image is set only when qrUrl is non-null; its side is 90dp converted to pixels,
        // e.g. 270px at density 3.
        mShareData?.qrInfo?.qrUrl?.let {
            mIvQrImg.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(it, DisplayUtils.dpToPx(requireContext(), 90)))
        }
        initListener()
    }

    private fun initListener() {
        ivClose?.clickDelay {
            dialog?.dismiss()
        }
        tvSave?.clickDelay {
            var mHeight = 0
            val mLLayout: LinearLayout? = llWhiterBg
            // The bitmap height is the sum of the direct children's heights, e.g. 200 and 340px
            // give 540px.
            for (i in 0 until mLLayout!!.childCount) {
                mHeight += mLLayout.getChildAt(i).height
            }
            // 第一步创建白色的BitMap对象，并设置宽高度
            mLLayout.setBackgroundColor(Color.parseColor("#ffffff"))
            // With no alpha in RGB_565, the white background set above keeps transparent parts
            // from rendering black; a zero width or height makes createBitmap throw.
            val saveBmp = Bitmap.createBitmap(mLLayout.width, mHeight, Bitmap.Config.RGB_565)
            // 第二步，设置画布，并将布局绘制到画布上
            val canvas = Canvas(saveBmp)
            // Renders the card into memory only; the file is written after the permission result.
            mLLayout.draw(canvas)
            getSaveImagePermission(saveBmp)
        }

    }

    private fun getSaveImagePermission(saveBmp: Bitmap) {
        XXPermissions.with(this)
            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    // A partial grant shows the permission-request toast and saves nothing.
                    if (allGranted) {
                        saveBitmap(saveBmp)
                    } else {
                        ToastUtils.show(getString(R.string.comm_permission_request))
                    }
                    // Resets the background set to white before drawing, once the permission
                    // result is in.
                    llWhiterBg!!.setBackgroundColor(Color.parseColor("#00000000"))
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    llWhiterBg!!.setBackgroundColor(Color.parseColor("#00000000"))
                }
            })
    }

    private fun saveBitmap(bitmap: Bitmap): String {
        // The millisecond prefix separates repeated saves, e.g. <millis>save_Article_card.jpg.
        val fileName = System.currentTimeMillis().toString() + "save_Article_card" + ".jpg"
        val file = File(AppDirConst.get().imageDir, fileName)
        if (file.exists()) {
            file.delete()
        }
        try {
            val out = FileOutputStream(file)
            // The stream is flushed and closed before the scan broadcast, so the scanner sees a
            // complete JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            out.flush()
            out.close()
            //把文件插入到系统图库
            val uri = Uri.fromFile(file)
            // Asks the system to add the file to the gallery; skipped when no activity is
            // attached.
            activity?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            ToastUtils.show(resources.getString(R.string.common_save_success_text))
            // Reached only when writing succeeds; exceptions print their trace and leave the
            // dialog open without a toast.
            dismiss()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // The returned path is built the same way whether or not the write succeeded.
        return AppDirConst.get().imageDir + fileName
    }

}
