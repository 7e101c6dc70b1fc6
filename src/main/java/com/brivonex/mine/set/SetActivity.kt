/*
 * Hosts the account settings screen: login entry, profile fields (avatar, nickname, sex,
 * birthday), navigation to patient, address, account and about pages, the notification switch,
 * cache clearing and logout. Profile edits go through a single path: a picker or dialog collects a
 * value, updateUserInfo sends it through MineViewModel, then getUserInfo reloads the profile
 * through LoginService and refreshUI redraws from the stored login data. An avatar change adds a
 * first step: the picked or captured image returns in onActivityResult, is uploaded through
 * ImageViewModel, and the returned URL is passed to updateUserInfo. onResume re-reads the
 * notification state and either redraws at once or fetches the profile first, depending on whether
 * a token is present.
 */
package com.brivonex.mine.set

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.launcher.ARouter
import com.elvishew.xlog.XLog
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.lanvalio.comm.cache.CacheUtil
import com.lanvalio.comm.event.clickDelay
import com.lanvalio.comm.extand.gone
import com.lanvalio.comm.extand.visible
import com.lanvalio.comm.loader.displayImage
import com.lanvalio.comm.permissions.PermissionInterceptor
import com.lanvalio.comm.util.DisplayUtils
import com.lanvalio.comm.util.PackageUtils
import com.lanvalio.comm.viewbinding.BaseBindingTitleActivity
import com.brivonex.basenet.BaseBuildConfig
import com.brivonex.basenet.handleResponse
import com.brivonex.dialog.comm.CommDialog
import com.brivonex.dialog.comm.IDialog
import com.brivonex.image.net.ImageViewModel
import com.brivonex.image.picture.PicturePick
import com.brivonex.jump.JumpUtil
import com.brivonex.login_export.data.UserInfo
import com.brivonex.login_export.service.LoginService
import com.brivonex.login_export.service.UserInfoLoadListener
import com.brivonex.mine.R
import com.brivonex.mine.databinding.MineSetActivityBinding
import com.brivonex.mine.net.MineViewModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig

import java.io.File
import com.alibaba.android.arouter.facade.annotation.Route
import com.brivonex.mine_export.MineRouterPath

@Route(path = MineRouterPath.MINE_SETTING)
class SetActivity :
    BaseBindingTitleActivity<MineSetActivityBinding>() {
    /**
     * Created in initViewModel; every use goes through a safe call, so calls made before it is set
     * do nothing.
     */
    private var mViewModel: MineViewModel? = null
    private var mImageViewModel: ImageViewModel? = null
    /**
     * Looked up in initView through ARouter's service navigation; the token and login data it
     * holds decide which rows refreshUI shows.
     */
    var mLoginSer: LoginService? = null

    override fun initView() {
        getBaseRootDelegate().titleBar?.run {
            setTitle("设置")
            visible(this)
        }
        mLoginSer =
            ARouter.getInstance().navigation(LoginService::class.java)

    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(MineViewModel::class.java)
        mImageViewModel = ViewModelProvider(this).get(ImageViewModel::class.java)

    }

    override fun initListener() {
        // Tap handlers use clickDelay rather than a plain click listener.
        mBinding.llLogin.clickDelay {
            mLoginSer?.loginAndRegistration()
        }
        mBinding.ivHeader.clickDelay {
            showPhotoSelect()
        }
        mBinding.llNickName.clickDelay {
            ARouter.getInstance().build("/mine/ChangeNicknameActivity").navigation()
        }
        mBinding.llSex.clickDelay {
            showSexSelectDialog()
        }
        mBinding.llBirthday.clickDelay {
            showBirthdayDialog()
        }
        mBinding.llPatient.clickDelay {
            JumpUtil.get().jumpTo(BaseBuildConfig.patientManagerPath(), true)
        }
        mBinding.llAddress.clickDelay {
            JumpUtil.get().jumpTo(BaseBuildConfig.addressManagerPath(), true)
        }
        // Account management needs a token, so with no token or an empty one this tap opens login
        // instead.
        mBinding.llAcount.clickDelay {
            val token = mLoginSer?.getToken()
            if (token.isNullOrEmpty()) {
                mLoginSer?.loginAndRegistration()
                return@clickDelay
            }
            ARouter.getInstance().build("/mine/AccountManagerActivity").navigation()
        }
        // The switch does not change any setting itself; it opens the system app details page, and
        // onResume sets isChecked from the real notification state when the user returns.
        mBinding.switchBtn.clickDelay {
            openNotificationSettings(this)
        }
        mBinding.llClear.clickDelay {
            // The label is set to a fixed "0KB" instead of being measured again; the next
            // refreshUI reads the real size from CacheUtil.getTotalCacheSize.
            CacheUtil.clearAllCache(this)
            mBinding.tvCache.text = "0KB"
        }
        mBinding.llAboutUs.clickDelay {
            ARouter.getInstance().build("/mine/AboutUsActivity").navigation()
        }
        mBinding.tvLoginOut.clickDelay {
            loginOutM()
        }
    }

    /**
     * Logout asks the server only when stored login data carries a refresh token; with no refresh
     * token the tap does nothing. The second block clears the local login through LoginService and
     * then redraws, so the login row comes back and the user rows are hidden.
     */
    private fun loginOutM() {
        val refreshToken=  mLoginSer?.getLoginData()?.refreshToken
        refreshToken?.let{
            mViewModel?.loginOut(refreshToken)?.observe(this){ response ->
                handleResponse(response, {
                }, {
                    mLoginSer?.loginOut()
                    refreshUI()
                })
            }
        }
    }

    /**
     * Offers dates from 1950-01-01 to 2050-12-31, starting on today, and sends the pick as the
     * birthday.
     */
    private fun showBirthdayDialog() {
        val picker = DatePicker(this);
        picker.wheelLayout.setDateMode(0);  // 年月日
        picker.wheelLayout.setDateFormatter(UnitDateFormatter())
        picker.wheelLayout.setRange(DateEntity.target(1950, 1, 1), DateEntity.target(2050, 12, 31), DateEntity.today())
        picker.wheelLayout.setCurtainEnabled(true)
        picker.wheelLayout.setCurtainColor(getColor(R.color.C_ECECEC))
        picker.wheelLayout.setIndicatorEnabled(true)
        picker.wheelLayout.setIndicatorColor(getColor(R.color.C_E5E5E5))
        // Converts 2 dp to pixels, for example 6 px when density is 3.
        picker.wheelLayout.setIndicatorSize(2f*resources.displayMetrics.density)
        picker.wheelLayout.setTextColor(getColor(R.color.C_666666))
        // Uses scaledDensity so the 14 sp text follows the user's font scale.
        picker.wheelLayout.setTextSize(14f*resources.displayMetrics.scaledDensity)
        picker.wheelLayout.setSelectedTextColor(getColor(R.color.C_333333))
        picker.setOnDatePickedListener { year, month, day-> XLog.d("yearpppp======"+"${year}${month}${day}")
            // The parts are joined without zero padding, so March 7, 1990 is sent as "1990-3-7".
            updateUserInfo(null,null,"$year-$month-$day")
        }
        picker.wheelLayout.setResetWhenLinkage(false)
        picker.show()
    }

    /**
     * Each argument is optional; callers pass only the field they change (avatar, sex or birthday)
     * and leave the rest null. The loading dialog is closed in the first block. The second block
     * calls getUserInfo, which reloads the profile and then redraws the screen.
     */
    private fun  updateUserInfo(avatar:String?=null,sex:String?=null,birthday:String?=null) {
        showLoadingDialog()
        mViewModel?.updateUserInfo(avatar,sex,birthday)?.observe(this){ response ->
            handleResponse(response, {
                dismissLoadingDialog()
            }, {
                getUserInfo()
            }, {
            })
        }

    }


    /**
     * Reuses the photo-select layout and relabels its two option views. The view with id
     * tv_go_gallery shows "男" (male) and sends "1"; the view with id tv_go_camera shows "女"
     * (female) and sends "2". These codes match how refreshUI maps sex 1 and 2 back to text.
     */
    private fun showSexSelectDialog(){
        CommDialog.Builder(this).setDialogView(R.layout.comm_dialog_photoselect).
        setGravity(Gravity.BOTTOM).setWidth(DisplayUtils.getDisplayPixelWidth(this))
            .setAnimStyle(R.style.bottom_anim_dialog)
            .setBuildChildListener(object : CommDialog.BuildChildListener {
                override fun onBuildChild(dialog: IDialog, view: View?, layoutRes: Int) {
                    var tvMale:TextView?=view?.findViewById(R.id.tv_go_gallery);
                    var tvFemale:TextView?=view?.findViewById(R.id.tv_go_camera)
                    var tvCancle:TextView?=view?.findViewById(R.id.tv_cancle)
                    tvMale?.text="男"
                    tvFemale?.text="女"
                    tvFemale?.clickDelay {
                        dialog.dismiss()
                       updateUserInfo(null,"2")
                    }
                    tvMale?.clickDelay {
                        dialog.dismiss()
                        updateUserInfo(null,"1")
                    }
                    tvCancle?.clickDelay { dialog.dismiss() }
                }
            }).show()
    }




    /**
     * Each option closes the dialog first and then calls headerClick with its type.
     */
    private fun showPhotoSelect(){
        CommDialog.Builder(this).setDialogView(R.layout.comm_dialog_photoselect).
        setGravity(Gravity.BOTTOM).setWidth(DisplayUtils.getDisplayPixelWidth(this))
            .setAnimStyle(R.style.bottom_anim_dialog)
            .setBuildChildListener(object : CommDialog.BuildChildListener {
                override fun onBuildChild(dialog: IDialog, view: View?, layoutRes: Int) {
                    var tvCamera:TextView?=view?.findViewById(R.id.tv_go_gallery);
                    var tvGallery:TextView?=view?.findViewById(R.id.tv_go_camera)
                    var tvCancle:TextView?=view?.findViewById(R.id.tv_cancle)
                    tvGallery?.clickDelay {
                        dialog.dismiss()
                        headerClick(0)
                    }
                    tvCamera?.clickDelay {
                        dialog.dismiss()
                        headerClick(1)
                    }
                    tvCancle?.clickDelay { dialog.dismiss() }
                }
            }).show()
    }

    /**
     * Asks only for the permission its branch needs: READ_MEDIA_IMAGES for type 0 and CAMERA for
     * any other value. The picker or camera starts only if every requested permission is granted;
     * otherwise a toast tells the user to enable the storage and camera permissions in the app
     * settings. The result comes back later through onActivityResult.
     */
    fun headerClick(type: Int) {
        //0选择图片 其他拍照
        var per =
           Manifest.permission.READ_MEDIA_IMAGES

        if (type != 0) {
            per = Manifest.permission.CAMERA
        }
        XXPermissions.with(this)
                .permission(per)
                .interceptor(PermissionInterceptor())
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                        if (allGranted) {
                            if (type == 0) {
                                PicturePick.get().toSelectImage(this@SetActivity, true, 1, false, 0F,0F,null,false)
                            } else {
                                PicturePick.get().goCamera(this@SetActivity, false)
                            }

                        } else {
                            showToast("请在设置-应用管理中打开存储和拍照权限")
                        }
                    }

                    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                        super.onDenied(permissions, doNotAskAgain)
                        showToast("请在设置-应用管理中打开存储和拍照权限")
                    }
                })
    }

    fun getUserInfo() {
        // Both success and error redraw, so the screen updates even when the reload fails, using
        // whatever login data is already stored.
        mLoginSer?.getUserBaseInfo(
            object :
                UserInfoLoadListener {
                override fun onStart() {
                }

                override fun onSuccess(userInfo: UserInfo) {
                    refreshUI()
                }

                override fun onError(code: Int?, msg: String?) {
                    refreshUI()
                }


            })

    }


    /**
     * With no token, only the login row is shown. With a token, the user rows and the logout
     * button are shown and filled from getLoginData. A sex of 1 shows male, 2 shows female, and
     * anything else, including null, shows "未设置" (not set); an empty birthday shows the same
     * label. Cache size and version are refreshed in both cases.
     */
    fun refreshUI() {
        if (mLoginSer?.getToken().isNullOrEmpty()) {
            visible(mBinding.llLogin)
            gone(mBinding.llUserInfo)
            gone(mBinding.tvLoginOut)
        } else {
            //已登录
            val userInfo = mLoginSer?.getLoginData()
            gone(mBinding.llLogin)
            visible(mBinding.llUserInfo)
            visible(mBinding.tvLoginOut)
            // Falls back to the default head image mipmap when no avatar is loaded.
            mBinding.ivHeader.displayImage(
                userInfo?.avatar,
                R.mipmap.mine_bg_head
            )
            mBinding.tvNickNameContent.text = userInfo?.userName
            if (userInfo?.sex == 1) {
                mBinding.tvSexContent.text = "男"
            } else if (userInfo?.sex == 2) {
                mBinding.tvSexContent.text = "女"
            } else {
                mBinding.tvSexContent.text = "未设置"
            }
            if (userInfo?.birthday.isNullOrEmpty()) {
                mBinding.tvBirthdayContent.text = "未设置"
            } else {
                mBinding.tvBirthdayContent.text = userInfo?.birthday
            }
        }
        mBinding.tvCache.text = CacheUtil.getTotalCacheSize(this)
        mBinding.tvVersion.text = "v" + PackageUtils.getVersionName(this)
    }

    private fun isNotificationEnabled(context: Context): Boolean {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return notificationManager.areNotificationsEnabled()
    }

    /**
     * Opens this app's system details page through a package: URI built from the context's package
     * name.
     */
    private fun openNotificationSettings(context: Context) {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", context.packageName, null)
        }
        context.startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the switch follows changes the user made in system settings.
        mBinding.switchBtn.isChecked = isNotificationEnabled(this)
        // Without a token there is nothing to fetch, so the screen is drawn directly; otherwise
        // the profile is reloaded first and getUserInfo redraws when it finishes.
        if (mLoginSer?.getToken().isNullOrEmpty()) {
            refreshUI()
        } else {
            getUserInfo()
        }

    }

    /**
     * After a successful upload, the server URL becomes the new avatar; if the response has no
     * URL, no update is sent.
     */
    private fun uploadImage(file: File) {
        showLoadingDialog()
        mImageViewModel?.uploadImage(file)?.observe(this){ res ->
            handleResponse(res, {
                dismissLoadingDialog()
            }, {
                    res.data?.url?.let {
                        updateUserInfo(it)
                    }
            })
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Both request codes are handled the same way, through PictureSelector's result list.
            PictureConfig.CHOOSE_REQUEST, 10000-> {
                val media = PictureSelector.obtainSelectorList(data)
                // An empty result, for example a cancelled pick, returns without a message.
                if (media.isEmpty()){
                    return
                }
                // Only the first selected item is used; the picker is started with a count of 1.
                val compressPath = media[0].realPath
                val file = compressPath?.let { File(it) }
                file?.run {
                    uploadImage(this)
                }?:let {
                    showToast("图片读取失败")
                }
            }
        }
    }

    override fun initData() {
    }

    override fun supportNetLayout(): Boolean {
        return false
    }
}
