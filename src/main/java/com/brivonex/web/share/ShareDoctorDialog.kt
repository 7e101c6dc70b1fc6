/*
 * Shows a dialog card built from a serialized ShareData argument: a header image, name, profession
 * level, hospital, an optional tag list and description, and a QR code encoded from qrInfo.qrUrl.
 * onCreate reads the argument, and onViewCreated binds and fills the views and then wires the
 * listeners. Tapping save paints the card on a white background into a bitmap and requests storage
 * permission. On a full grant it writes a JPEG and asks the media scanner to index it. Both
 * permission callbacks reset the background to transparent.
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
import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lanvalio.comm.event.clickDelay
import com.lanvalio.comm.extand.gone
import com.lanvalio.comm.extand.visible
import com.lanvalio.comm.file.AppDirConst
import com.lanvalio.comm.image.IAskImageLoader
import com.lanvalio.comm.permissions.PermissionInterceptor
import com.lanvalio.comm.util.DisplayUtils
import com.lanvalio.comm.widget.dialog.LoadingDialog
import com.brivonex.toast.comm.ToastUtils
import com.brivonex.web.R
import com.brivonex.web.data.ShareData
import com.brivonex.web.net.ShareViewModel
import com.brivonex.web.share.adapter.ShareDoctorTagAdapter

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class ShareDoctorDialog : DialogFragment() {
    private var llWhiterBg: LinearLayout? = null
    private var llContent: LinearLayout? = null
    private var tvSave: TextView? = null
    private var ivClose: ImageView? = null
    private var rvList: RecyclerView? = null
    private var tvContent: TextView? = null
    private var mLoadingDialog: LoadingDialog? = null
    private var mShareData: ShareData? = null
    private var mViewModel: ShareViewModel? = null
    /**
     * Created only when the tag list is non-empty; otherwise it stays null and the list has no
     * adapter.
     */
    private var mAdapter: ShareDoctorTagAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { it ->
            val serializable = it.getSerializable("SHARE_DETAIL_MODEL")
            if (serializable != null) {
                // When the key is absent, mShareData stays null, and every later read goes through
                // safe calls, so the views still inflate with empty fields.
                mShareData = serializable as ShareData
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.web_share_doctor_dialog, container)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivClose = view.findViewById(R.id.tv_close)
        tvSave = view.findViewById(R.id.tv_save)
        rvList = view.findViewById(R.id.rv_list)
        tvContent = view.findViewById(R.id.tv_content)
        llContent = view.findViewById(R.id.ll_content)
        llWhiterBg = view.findViewById(R.id.ll_whiter_bg)

        val tvTopTitle = view.findViewById<TextView>(R.id.tv_top_title)
        val tvCodeDes = view.findViewById<TextView>(R.id.tv_code_des)
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        val tvProfessional = view.findViewById<TextView>(R.id.tv_professional)
        val tvHospital = view.findViewById<TextView>(R.id.tv_hospital)


        tvTopTitle.text = mShareData?.qrInfo?.title
        val ivHeader = view.findViewById<CircleImageView>(R.id.iv_header)
        IAskImageLoader.displayImage(
            mShareData?.qrInfo?.cover,
            ivHeader,
            R.mipmap.web_holder_doctor_head
        )
        tvName.text = mShareData?.qrInfo?.name
        tvProfessional.text = mShareData?.qrInfo?.professionLevel
        tvHospital.text = mShareData?.qrInfo?.hospitalName
        // Falls back to a fixed prompt when qrDescStr is null or empty.
        if (mShareData?.qrInfo?.qrDescStr.isNullOrEmpty()) {
            tvCodeDes.text = "扫码二维码，查看详情"
        } else {
            tvCodeDes.text = mShareData?.qrInfo?.qrDescStr
        }
        // The content area is shown only when there are tags or a description
        var showContent = true
        // Content is hidden only when the tags are empty and the data, the qrInfo or the descStr
        // is missing. For example, no tags with descStr "abc" keeps showContent true, so the list
        // is hidden below and the text is shown. Non-empty tags skip this block entirely.
        if (mShareData == null || mShareData?.qrInfo?.tagList.isNullOrEmpty()) {
            if (mShareData == null) {
                gone(rvList)
                showContent = false
            } else if (mShareData?.qrInfo == null) {
                gone(rvList)
                showContent = false
            } else if (!(mShareData?.qrInfo?.descStr != null && mShareData?.qrInfo?.descStr!!.length > 0)) {
                gone(rvList)
                showContent = false
            }
        }

        // When showContent is false, llContent is not touched here and keeps the visibility set in
        // the layout.
        if (showContent) {
            visible(llContent)

            if (mShareData != null && !mShareData?.qrInfo?.tagList.isNullOrEmpty()) {
                val manager = FlexboxLayoutManager(context)
                manager.flexWrap = FlexWrap.WRAP
                rvList?.layoutManager = manager
                // The !! cannot throw here, because the enclosing condition has already found the
                // list non-empty.
                mAdapter = ShareDoctorTagAdapter(R.layout.web_share_doctor_tag_item, mShareData?.qrInfo?.tagList!!)
                rvList?.adapter = mAdapter
                visible(rvList)
            } else {
                gone(rvList)
            }

            if (mShareData?.qrInfo?.descStr != null && mShareData?.qrInfo?.descStr!!.length > 0) {
                tvContent?.text = mShareData?.qrInfo?.descStr
                visible(tvContent)
            } else {
                gone(tvContent)
            }
        }

        val ivQr = view.findViewById<ImageView>(R.id.iv_qr)
        // With no qrUrl, no bitmap is set and the ImageView keeps its layout content.
        if(mShareData?.qrInfo?.qrUrl != null){
            // The QR code is encoded as a 90dp square converted to pixels for the current display.
            ivQr.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(mShareData?.qrInfo?.qrUrl, DisplayUtils.dpToPx(requireContext(),90)))
        }
        initListener()
        initData()
    }

    private fun initListener() {
        ivClose?.clickDelay {
            dialog?.dismiss()
        }
        tvSave?.clickDelay {
            var height = 0
            // The bitmap height is the sum of the child heights rather than llWhiterBg's own
            // height. Children of 300, 200 and 120 px give a 620 px tall capture.
            for (i in 0 until llWhiterBg?.childCount!!) {
                height += llWhiterBg?.getChildAt(i)?.height!!
            }
            // RGB_565 has no alpha channel, so the background is painted white before drawing. The
            // permission callbacks undo this afterwards.
            llWhiterBg?.setBackgroundColor(Color.parseColor("#ffffff"))
            val bitmap: Bitmap = Bitmap.createBitmap(llWhiterBg?.width!!, height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            llWhiterBg?.draw(canvas)
            getSaveImagePermission(bitmap)
        }
    }

    private fun getSaveImagePermission(bitmap: Bitmap) {
        // The PermissionInterceptor wraps the request, and the bitmap is only written from
        // onGranted.
        XXPermissions.with(requireActivity())
            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // A partial grant shows a toast and skips saving, so the captured bitmap is
                    // discarded.
                    if (all) {
                        saveBitmap(bitmap)
                    } else {
                        ToastUtils.show(getString(R.string.comm_permission_request))
                    }
                    llWhiterBg!!.setBackgroundColor(Color.parseColor("#00000000"))
                }
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    super.onDenied(permissions, never)
                    // A denial only restores the transparent background; no file is written.
                    llWhiterBg!!.setBackgroundColor(Color.parseColor("#00000000"))
                }
            })
    }

    /**
     * 保存bitmap到本地
     * @param bitmap
     * @return 图片路径
     */
    private fun saveBitmap(bitmap: Bitmap): String {
        // Names are the current millisecond count plus a fixed suffix, for example
        // "12345save_personal_card.jpg", so repeated saves normally get distinct files.
        val name = System.currentTimeMillis().toString() + "save_personal_card" + ".jpg"
        val filePath = AppDirConst.get().imageDir
        val file = File(filePath, name)
        // Any file with the same name is removed first, so the write replaces it.
        if (file.exists()) {
            file.delete()
        }
        try {
            val out = FileOutputStream(file)
            // The bitmap is written as a JPEG at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            out.flush()
            out.close()
            val uri = Uri.fromFile(file)
            // The broadcast asks the media scanner to index the new file so it appears in the
            // gallery.
            activity?.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    uri
                )
            )
            ToastUtils.show(resources.getString(R.string.common_save_success_text))
            // The dialog closes only after a successful write. On either exception, the stack
            // trace is printed and the dialog stays open with no toast.
            this.dismiss()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return filePath.toString() + name
    }

    /**
     * Only delegates to the DialogFragment dismissal.
     */
    override fun dismiss() {
        super.dismiss()
    }

    private fun initData() {

    }
}
