/*
 * Shows a share card built from a ShareData passed in the fragment arguments, with cover, title,
 * name, an optional description and a QR code generated from its URL, and lets the user save the
 * card as a JPEG. onCreate reads the data, and onViewCreated binds it to the views before wiring
 * the listeners. A save click renders the card container into a bitmap, then requests storage
 * permission, and only on a full grant does saveBitmap write the file, ask the media scanner to
 * index it and close the dialog. The container's background is white while the image is rendered
 * and is set back to transparent when the permission request returns.
 */
package com.brivonex.web.share

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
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
import com.lanvalio.comm.extand.gone
import com.lanvalio.comm.extand.visible
import com.lanvalio.comm.file.AppDirConst
import com.lanvalio.comm.image.IAskImageLoader
import com.lanvalio.comm.loader.displayImage
import com.lanvalio.comm.permissions.PermissionInterceptor
import com.lanvalio.comm.util.DisplayUtils
import com.brivonex.toast.comm.ToastUtils
import com.brivonex.web.R
import com.brivonex.web.data.ShareData
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class ShareCommunityDialog : DialogFragment() {

    private var tvSave: TextView? = null
    private var ivClose: ImageView? = null
    private var ivCover: ImageView? = null
    private var tvName: TextView? = null
    private var tvContent: TextView? = null
    /**
     * Container that becomes the saved image: its children's heights are summed for the bitmap
     * height, and its background is switched between white and transparent around each save.
     */
    private var llWhiterBg: LinearLayout? = null
    private var llContent: LinearLayout? = null

    /**
     * Stays null when the arguments lack the key, and then every bound view gets null text.
     */
    private var mShareData: ShareData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // Expects a ShareData under this key; any other Serializable stored here makes the
            // cast below throw ClassCastException.
            val serializable = getSerializable("SHARE_DETAIL_MODEL")
            if (serializable != null) {
                mShareData = serializable as ShareData
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.web_share_community_dialog, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivClose = view.findViewById(R.id.tv_close)
        tvSave = view.findViewById(R.id.tv_save)
        ivCover = view.findViewById(R.id.iv_cover)
        tvName = view.findViewById(R.id.tv_name)
        tvContent = view.findViewById(R.id.tv_content)
        llContent = view.findViewById(R.id.ll_content)
        llWhiterBg = view.findViewById(R.id.ll_whiter_bg)
        val mIvLine = view.findViewById<ImageView>(R.id.iv_line)
        val mTvQrDesc = view.findViewById<TextView>(R.id.tv_qr_desc)
        val mTvTitle = view.findViewById<TextView>(R.id.tv_title)
        IAskImageLoader.displayImage(mShareData?.qrInfo?.cover, ivCover, R.mipmap.common_def_square_new)
        mTvTitle.text = mShareData?.qrInfo?.title
        tvName?.text = mShareData?.qrInfo?.name
        // An empty or missing description hides the text view and picks the two-color divider
        // line; a present one shows the text with the white divider line.
        if (mShareData?.qrInfo?.descStr.isNullOrEmpty()) {
            tvContent?.gone()
            mIvLine.displayImage(R.mipmap.web_share_two_color_line)
        } else {
            tvContent?.visible()
            tvContent?.text = mShareData?.qrInfo?.descStr
            mIvLine.displayImage(R.mipmap.web_share_whiter_line)
        }
        // Uses a fixed prompt when the share data carries no QR caption.
        if (mShareData?.qrInfo?.qrDescStr.isNullOrEmpty()) {
            mTvQrDesc.text = "扫码二维码，查看详情"
        } else {
            mTvQrDesc.text = mShareData?.qrInfo?.qrDescStr
        }
        val mIvQrImg = view.findViewById<ImageView>(R.id.iv_qr)
        // Encodes qrUrl into a square QR bitmap whose side is 90dp in pixels, e.g. 270px on a
        // screen with density 3.
        mIvQrImg.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(mShareData?.qrInfo?.qrUrl, DisplayUtils.dpToPx(requireContext(), 90)))
        // Listeners are attached only after every view is bound, so a save click captures filled
        // content.
        initListener()
    }

    private fun initListener() {
        ivClose?.clickDelay {
            dialog?.dismiss()
        }
        tvSave?.clickDelay {
            // The image height is the sum of the direct children's heights, e.g. children of 120,
            // 300 and 80px give a 500px bitmap; margins and padding are not part of the sum.
            var mHeight = 0
            val mLLayout: LinearLayout? = llWhiterBg
            for (i in 0 until mLLayout!!.childCount) {
                mHeight += mLLayout.getChildAt(i).height
            }
            // 第一步创建白色的BitMap对象，并设置宽高度
            mLLayout.setBackgroundColor(Color.parseColor("#ffffff"))
            // RGB_565 has no alpha channel, so the white background set just above keeps
            // transparent parts of the card from turning black; createBitmap throws if the width
            // or the summed height is zero.
            val saveBmp = Bitmap.createBitmap(mLLayout.width, mHeight, Bitmap.Config.RGB_565)
            // 第二步，设置画布，并将布局绘制到画布上
            val canvas = Canvas(saveBmp)
            // Draws the container and its children at their current layout into the bitmap in
            // memory; nothing is written to disk until permission is granted.
            mLLayout.draw(canvas)
            getSaveImagePermission(saveBmp)
        }

    }

    private fun getSaveImagePermission(saveBmp: Bitmap) {
        // The white background stays on the card while this request is pending, and each callback
        // resets it to transparent.
        XXPermissions.with(this)
            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    // Saves only when every requested permission was granted; a partial grant
                    // shows the permission-request toast instead.
                    if (allGranted) {
                        saveBitmap(saveBmp)
                    } else {
                        ToastUtils.show(getString(R.string.comm_permission_request))
                    }
                    llWhiterBg!!.setBackgroundColor(Color.parseColor("#00000000"))
                }

                // On denial nothing is saved, and only the background is restored.
                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    llWhiterBg!!.setBackgroundColor(Color.parseColor("#00000000"))
                }
            })
    }

    private fun saveBitmap(bitmap: Bitmap): String {
        // The current millisecond time at the front keeps repeated saves from sharing a name, e.g.
        // <millis>community_card.jpg.
        val fileName = System.currentTimeMillis().toString() + "community_card" + ".jpg"
        val file = File(AppDirConst.get().imageDir, fileName)
        if (file.exists()) {
            file.delete()
        }
        try {
            val out = FileOutputStream(file)
            // Writes JPEG at quality 90, and the stream is flushed and closed before the scanner
            // broadcast so the file is complete when it is indexed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            out.flush()
            out.close()
            //把文件插入到系统图库
            val uri = Uri.fromFile(file)
            // The media-scan broadcast for the file URI asks the system to add the image to the
            // gallery; it is skipped when the fragment has no activity.
            activity?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            ToastUtils.show(resources.getString(R.string.common_save_success_text))
            // The dialog closes only after a successful write; on an exception the stack trace is
            // printed, no toast appears and the dialog stays open.
            dismiss()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Returns the image directory joined with the file name whether or not the write
        // succeeded.
        return AppDirConst.get().imageDir + fileName
    }

}
