/*
 * Shows a community post share card with cover, title, name, content and QR code, and lets the
 * user save it as an image. The ShareData comes from the fragment arguments in onCreate and is
 * bound in onViewCreated, which then calls initListener. The save button snapshots the card
 * container into a bitmap, requests storage permission, and on grant writes a JPEG, tells the
 * media scanner about it and dismisses the dialog.
 */
package com.brivonex.patient.web.share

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

class ShareCommunityDialog : DialogFragment() {

    /**
     * Stays null when the arguments hold no ShareData under the key; all bindings below then
     * receive null values.
     */
    private var mShareData: ShareData? = null

    private var ivClose: ImageView? = null
    private var tvSave: TextView? = null

    private var ivCover: ImageView? = null
    private var tvName: TextView? = null
    private var tvContent: TextView? = null
    private var llContent: LinearLayout? = null
    /**
     * The view drawn into the saved bitmap; white only during a capture, transparent again after
     * either permission callback.
     */
    private var llWhiterBg: LinearLayout? = null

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
        return inflater.inflate(R.layout.share_community_dialog, container)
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

        val tvQrDesc: TextView = view.findViewById(R.id.tv_qr_desc)
        val tvTitle: TextView = view.findViewById(R.id.tv_title)

        IAskImageLoader.displayImage(
            mShareData?.qrInfo?.cover,
            ivCover,
            R.mipmap.common_def_square_new
        )

        tvTitle.text = mShareData?.qrInfo?.title

        tvName?.text = mShareData?.qrInfo?.name
        tvContent?.text = mShareData?.qrInfo?.descStr

        // A null or empty qrDescStr falls back to the fixed text.
        if (mShareData?.qrInfo?.qrDescStr.isNullOrEmpty()) {
            tvQrDesc.text = "扫码二维码，查看详情"
        } else {
            tvQrDesc.text = mShareData?.qrInfo?.qrDescStr
        }

        val ivQr: ImageView = view.findViewById(R.id.iv_qr)

        // Unlike the bind steps above, qrUrl is handed to the encoder as-is, so a null value
        // reaches it directly; the side length is 90 dp converted with DisplayUtils.dpToPx.
        val qrcodeBitmap = QRCodeEncoder.syncEncodeQRCode(
            mShareData?.qrInfo?.qrUrl,
            DisplayUtils.dpToPx(requireContext(), 90)
        )

        ivQr.setImageBitmap(qrcodeBitmap)

        initListener()
    }

    /**
     * Relies on the views found in onViewCreated; the save handler uses llWhiterBg with !!.
     */
    fun initListener() {
        ivClose?.clickDelay {
            dialog?.dismiss()
        }
        tvSave?.clickDelay {
            val childCount = llWhiterBg!!.childCount

            var totalHeight = 0
            // Height is the sum of the children's heights, e.g. 120 + 400 + 260 px gives a 780 px
            // bitmap as wide as the container.
            for (i in 0 until childCount) {
                val child = llWhiterBg!!.getChildAt(i)
                totalHeight += child.height
            }


            // The RGB_565 bitmap has no alpha and starts with zero pixels that read as black, so a
            // white background keeps the card white in the saved file.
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
                // allGranted is checked because onGranted can report a partial grant; only a full
                // grant saves, a partial one shows a toast.
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        saveBitmap(shotBitmap)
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

    /**
     * Saves a quality-90 JPEG in the app image directory, named by the current millisecond count
     * plus a suffix. On success it sends a media scanner broadcast, shows a toast and dismisses;
     * on an I/O error it only prints the trace and the dialog stays open. It returns the path
     * string in both cases.
     */
    fun saveBitmap(bitmap: Bitmap): String {
        //生成路径
        val fileName = System.currentTimeMillis().toString() + "community_card.jpg"
        val dir = File(AppDirConst.get().imageDir, fileName)
        // Deleting a same-named file first means the output stream writes into an empty file.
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
