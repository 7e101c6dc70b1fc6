/*
 * Shows a dialog that renders an article share card from the ShareData in its arguments, with
 * title, HTML detail text, cover image and a QR code of the share URL. The save button sizes the
 * card container, draws it onto a bitmap with a white background, asks for storage permission and,
 * once it is granted, writes a JPEG to the app image directory and asks the media scanner to index
 * it. The card background stays white during the permission request and is set back to transparent
 * in both permission callbacks.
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

class ShareArticleDialog : DialogFragment() {

    private var ivClose: ImageView? = null
    private var tvSave: TextView? = null
    /**
     * Read once in onCreate and left null when the argument is missing, in which case the card
     * shows empty text.
     */
    private var mShareData: ShareData? = null
    /**
     * Container whose children make up the saved card; the save path dereferences it with !!, so
     * onViewCreated must bind it before any click.
     */
    private var llWhiterBg: LinearLayout? = null
    private var tvTitle: TextView? = null
    private var tvDetail: TextView? = null
    private var ivIcon: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the serialized argument is some other type.
        arguments?.let { bundle ->
            bundle.getSerializable("SHARE_DETAIL_MODEL")?.let { qrDataBean ->
                mShareData = qrDataBean as ShareData
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.web_share_article_dialog, container)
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
        // A missing detail falls back to an empty string so that fromHtml gets non-null input, and
        // compact mode separates block elements with single line breaks.
        tvDetail?.text = Html.fromHtml(mShareData?.qrInfo?.name ?: "", Html.FROM_HTML_MODE_COMPACT)

        IAskImageLoader.displayImage(
            mShareData?.qrInfo?.cover,
            ivIcon,
            R.mipmap.common_def_square_new,
        )
        view.findViewById<TextView>(R.id.tv_code_des).let { tv ->
            val qrDesc = mShareData?.qrInfo?.qrDescStr
            // An empty or missing QR description falls back to a fixed scan prompt.
            if (qrDesc.isNullOrEmpty()) tv.text = "扫码二维码，查看详情" else tv.text = mShareData?.qrInfo?.qrDescStr
        }
        val ivQr = view.findViewById<ImageView>(R.id.iv_qr)
        // The QR code is encoded synchronously at a width of 90dp converted to pixels, and with no
        // qrUrl the image view keeps its layout content.
        mShareData?.qrInfo?.qrUrl?.let { url ->
            ivQr.setImageBitmap(
                QRCodeEncoder.syncEncodeQRCode(
                    url,
                    DisplayUtils.dpToPx(requireContext(), 90),
                ),
            )
        }
        // Listeners are attached last because they read the view fields bound above.
        initListener()
    }

    private fun initListener() {
        ivClose?.let { safeView ->
            safeView.clickDelay {
                dialog?.dismiss()
            }
        }
        tvSave?.let { safeView ->
            safeView.clickDelay {
                // The height is the sum of the children's heights, excluding margins and padding;
                // children of 400 and 300 px give a 700 px bitmap, and a zero width or height
                // makes createBitmap throw.
                val h = llWhiterBg!!.run {
                    (0..<childCount).sumOf {
                        getChildAt(it).height
                    }
                }
                // White is set before drawing because RGB_565 has no alpha, so transparent areas
                // would otherwise come out black.
                llWhiterBg!!.setBackgroundColor(Color.parseColor("#ffffff"))
                // RGB_565 uses 2 bytes per pixel, so a 1000 by 700 px card takes 1,400,000 bytes.
                val bitmap: Bitmap? = Bitmap.createBitmap(llWhiterBg!!.width, h, Bitmap.Config.RGB_565)
                val canvas = Canvas(bitmap!!)
                llWhiterBg!!.draw(canvas)
                // The background stays white until one of the permission callbacks resets it.
                getSaveImagePermission(bitmap)
            }
        }
    }

    /**
     * 保存图片到相册
     */
    private fun getSaveImagePermission(bitmap: Bitmap) {
        // The result arrives asynchronously through the callback below, after the click handler
        // has returned.
        XXPermissions.with(this).permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .interceptor(PermissionInterceptor())
            .request(
                object : OnPermissionCallback {
                    override fun onGranted(
                        permissions: MutableList<String>,
                        allGranted: Boolean,
                    ) {
                        // allGranted is false when only some permissions were granted; the user
                        // then sees a toast and nothing is saved.
                        if (allGranted) {
                            saveBitmap(bitmap)
                        } else {
                            ToastUtils.show(
                                getString(R.string.comm_permission_request),
                            )
                        }
                        // Restores the transparent background whether or not the save ran.
                        llWhiterBg!!.setBackgroundColor(Color.parseColor("#00000000"))
                    }

                    override fun onDenied(
                        permissions: MutableList<String>,
                        doNotAskAgain: Boolean,
                    ) {
                        // Delegates to the interface's default onDenied before restoring the
                        // background.
                        super.onDenied(permissions, doNotAskAgain)
                        llWhiterBg!!.setBackgroundColor(Color.parseColor("#00000000"))
                    }
                },
            )
    }

    /**
     * 保存图片
     */
    private fun saveBitmap(bitmap: Bitmap): String {
        // The name is the current milliseconds followed by save_Article_card.jpg, so each save
        // gets a distinct file.
        val name = System.currentTimeMillis().toString() + "save_Article_card.jpg"
        val file = File(AppDirConst.get().getImageDir(), name)
        // Any file with the same name is removed before writing.
        if (file.exists()) {
            file.delete()
        }
        try {
            var out: FileOutputStream? = null
            out = FileOutputStream(file)
            // JPEG at quality 90 on the 0–100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            out.flush()
            out.close()
            // The scan broadcast asks the media scanner to index the new file so that it appears
            // in the gallery.
            val uri: Uri = Uri.fromFile(file)
            activity?.sendBroadcast(
                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri),
            )
            ToastUtils.show(resources.getString(R.string.common_save_success_text))
            // The dialog closes only on success; on an I/O exception the trace is printed and the
            // dialog stays open.
            dismiss()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // The path is returned whether or not the write succeeded, and the call in the permission
        // callback does not use it.
        return AppDirConst.get().getImageDir() + name
    }
}
