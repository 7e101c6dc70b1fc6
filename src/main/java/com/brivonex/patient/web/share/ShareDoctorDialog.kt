/*
 * Shows a doctor's share card built from a ShareData read out of the fragment arguments: avatar,
 * name, title, hospital, optional tags, and a QR code encoded from qrUrl. onCreate must read the
 * argument before onViewCreated fills the views. Tapping save draws the card container into a
 * bitmap on a white background, then asks for storage permission through XXPermissions. On full
 * grant, saveBitmap writes a JPEG to the app image directory, triggers a media scan, shows a toast
 * and dismisses. Both permission callbacks reset the container to transparent, so the white fill
 * lasts only for the capture.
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
import com.lanvalio.comm.util.DisplayUtils
import com.lanvalio.comm.util.PermissionInterceptor
import com.lanvalio.comm.widget.dialog.LoadingDialog
import com.brivonex.patient.R
import com.brivonex.patient.net.ShareViewModel
import com.brivonex.patient.web.data.ShareData
import com.brivonex.patient.web.share.adapter.ShareDoctorTagAdapter
import com.brivonex.toast.comm.ToastUtils

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class ShareDoctorDialog : DialogFragment() {

    /**
     * Stays null when the argument is missing; every read below uses safe calls, so the views then
     * get null text instead of failing.
     */
    private var mShareData: ShareData? = null
    private var mAdapter: ShareDoctorTagAdapter? = null
    private var mViewModel: ShareViewModel? = null

    private var mLoadingDialog: LoadingDialog? = null


    private var ivClose: ImageView? = null
    private var tvSave: TextView? = null
    private var rvList: RecyclerView? = null
    private var tvContent: TextView? = null
    private var llContent: LinearLayout? = null
    private var llWhiterBg: LinearLayout? = null




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a present "SHARE_DETAIL_MODEL" serializable is taken and cast to ShareData;
        // otherwise mShareData keeps its null default.
        arguments?.apply {
            (getSerializable("SHARE_DETAIL_MODEL"))?.let {
                mShareData = it as ShareData
            }
        }

    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.share_doctor_dialog, container)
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
        tvTopTitle.text = mShareData?.qrInfo?.title

        val tvCodeDes = view.findViewById<TextView>(R.id.tv_code_des)

        val ivHeader = view.findViewById<CircleImageView>(R.id.iv_header)
        IAskImageLoader.displayImage(mShareData?.qrInfo?.cover, ivHeader, R.mipmap.commres_holder_doctor_head)
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        tvName.text = mShareData?.qrInfo?.name

        val tvProfessional = view.findViewById<TextView>(R.id.tv_professional)
        tvProfessional.text = mShareData?.qrInfo?.professionLevel

        val tvHospital = view.findViewById<TextView>(R.id.tv_hospital)
        tvHospital.text = mShareData?.qrInfo?.hospitalName

        // A null or empty qrDescStr falls back to the fixed prompt text.
        if (mShareData?.qrInfo?.qrDescStr.isNullOrEmpty()) {
            tvCodeDes.text = "扫码二维码，查看详情"
        } else {
            tvCodeDes.text = mShareData?.qrInfo?.qrDescStr
        }

        // Tags are laid out in wrapping flex rows; the list is hidden when tagList is null or
        // empty, and the non-null assertion below depends on this check.
        if (!mShareData?.qrInfo?.tagList.isNullOrEmpty()) {
            val layoutManaer = FlexboxLayoutManager(context)
            layoutManaer.flexWrap = FlexWrap.WRAP
            rvList?.layoutManager = layoutManaer
            mAdapter = ShareDoctorTagAdapter(R.layout.share_doctor_tag_item, mShareData?.qrInfo?.tagList!!)
            rvList?.adapter = mAdapter
            visible(rvList)
        } else {
            gone(rvList)
        }

        val ivQr = view.findViewById<ImageView>(R.id.iv_qr)
        mShareData?.qrInfo?.qrUrl?.let {
            // The QR side is 90 dp converted to pixels, e.g. 270 px on a screen with density 3; no
            // QR is drawn when qrUrl is null.
            val bitmap = QRCodeEncoder.syncEncodeQRCode(it, DisplayUtils.dpToPx(requireContext(), 90))
            ivQr.setImageBitmap(bitmap)
        }

        initListener()
        initData()

    }

    fun initListener() {
        ivClose?.let {
            it.clickDelay {
                dialog?.dismiss()
            }
        }
        tvSave?.clickDelay {

            // The card is rendered at the summed height of its children, on a white background
            var contentH = 0
            // Bitmap height is the sum of the child heights, e.g. children of 120, 300 and 80 px
            // give 500 px, while the width is the container's own width.
            for (i in 0 until llWhiterBg?.childCount!!) {
                contentH += llWhiterBg!!.getChildAt(i).height
            }
            llWhiterBg!!.setBackgroundColor(Color.parseColor("#ffffff"))
            // RGB_565 stores no alpha, so the container is given an opaque background first;
            // without it, transparent areas would render black in the saved image.
            val bitmap = Bitmap.createBitmap(llWhiterBg!!.width, contentH, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            llWhiterBg!!.draw(canvas)
            // The white background stays set until one of the permission callbacks resets it.
            getSaveImagePermission(bitmap)
        }

    }

    fun getSaveImagePermission(bitmap: Bitmap) {
        XXPermissions.with(requireActivity()).permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // The image is saved only when every requested permission was granted; a
                    // partial grant shows the permission-request toast instead.
                    if (all == true) {
                        saveBitmap(bitmap)
                    } else {
                        ToastUtils.show(getString(R.string.comm_permission_request))
                    }
                    // The background is restored whether or not the save ran.
                    llWhiterBg!!.setBackgroundColor(Color.parseColor("#00000000"))
                }

                // A denial also restores the transparent background; the base implementation runs
                // first.
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    super.onDenied(permissions, never)
                    llWhiterBg!!.setBackgroundColor(Color.parseColor("#00000000"))
                }
            })

    }



    fun initData() {
    }


    fun saveBitmap(bitmap: Bitmap): String {
        val path = AppDirConst.get().imageDir
        // The current-millis prefix gives each save a distinct name, and any file that still
        // exists under that name is deleted before writing.
        val fileName = System.currentTimeMillis().toString() + "save_personal_card.jpg"
        val file2 = File(path, fileName)
        if (file2.exists()) {
            file2.delete()
        }
        try {
            val fos = FileOutputStream(file2)
            // The bitmap is written as JPEG at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
            fos.flush()
            fos.close()
            val uri = Uri.fromFile(file2)
            // The scan broadcast lets the gallery list the new file. The success toast and dismiss
            // run only when the write does not throw; on an exception, only the stack trace is
            // printed and the dialog stays open.
            activity?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            ToastUtils.show(resources.getString(R.string.common_save_success_text))
            dismiss()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // The joined path string is returned whether or not the write succeeded.
        return path + fileName
    }


    /**
     * Only delegates to the DialogFragment implementation.
     */
    override fun dismiss() {
        super.dismiss()
    }
}
