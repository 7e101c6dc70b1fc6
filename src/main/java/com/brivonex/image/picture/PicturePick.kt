/*
 * Wraps PictureSelector behind one shared instance so callers can open the image gallery, the
 * video gallery, the photo camera or the video recorder with a few arguments. Each of these four
 * opening methods builds a fresh selector chain from the given activity. It adds crop,
 * sandbox-file or Glide image engines as needed, then hands results either to a callback or to a
 * request code. The gallery screens share the white bar style from buildStatusBar. The video
 * gallery also attaches a listener that adds a tagged explanation view while permissions are
 * requested and removes it on dismissal.
 */
package com.brivonex.image.picture

import android.Manifest
import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.luck.lib.camerax.SimpleCameraX
import com.luck.lib.camerax.utils.DensityUtil
import com.lanvalio.comm.BaseSingleton
import com.brivonex.image.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnCameraInterceptListener
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.widget.MediumBoldTextView

/**
 * 图片选择
 */
class PicturePick private constructor() {

    //权限说明视图的标记
    private val TAG_DESCRIPTION_VIEW = "TAG_DESCRIPTION_VIEW"


    /**
     * Opens the image gallery. A non-null resultCallbackListener takes priority over requestCode,
     * and the code is used only when the listener is null. When both are null, forResult is never
     * called.
     */
    fun toSelectImage(
        activity: Activity,
        isSingleMode: Boolean,
        maxSelectNum: Int,
        isEnableCrop: Boolean,
        ratio_x: Float = 1f,
        ratio_y: Float = 1f,
        resultCallbackListener: OnResultCallbackListener<LocalMedia>? = null,
        isDisplayCamera: Boolean? = true,
        requestCode: Int? = PictureConfig.CHOOSE_REQUEST
    ) {
        // isDisplayCamera is declared nullable but forced with !!, so an explicit null argument
        // throws NullPointerException before the gallery opens.
        val pictureSelector = PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setSelectorUIStyle(buildStatusBar(activity))
            .isDisplayCamera(isDisplayCamera!!)
            .setImageEngine(GlideEngine.create())
            .setCropEngine(
                if (isEnableCrop) {
                    // The two ratio floats go to UCropEngine unchanged; passing null as the crop
                    // engine leaves cropping off.
                    UCropEngine(ratio_x, ratio_y)
                } else {
                    null
                }
            )
        // In single mode maxSelectNum is ignored. In the other branch the selection mode is not
        // set, so it stays at the library default and only the cap is applied.
        if (isSingleMode) {
            pictureSelector.setSelectionMode(SelectModeConfig.SINGLE)
        } else {
            //maxSelectNum：最大选择图片数
            pictureSelector.setMaxSelectNum(maxSelectNum)
        }
        if (resultCallbackListener != null) {
            pictureSelector.forResult(resultCallbackListener)
        } else if (requestCode != null) {
            pictureSelector.forResult(requestCode)
        }
    }

    fun goCamera(
        activity: Activity,
        isEnableCrop: Boolean,
        ratio_x: Float = 1f,
        ratio_y: Float = 1f,
        resultCallbackListener: OnResultCallbackListener<LocalMedia>? = null
    ) {
        // Unlike the gallery paths, no UI style or image engine is set. Captured media goes
        // through MediaConverter as the sandbox file engine, and the camera runs without a
        // foreground service.
        val pictureSelector = PictureSelector.create(activity)
            .openCamera(SelectMimeType.ofImage())
            .setCropEngine(if (isEnableCrop) UCropEngine(ratio_x, ratio_y) else null)
            // 媒体转换引擎
            .setSandboxFileEngine(MediaConverter.create())
            .isCameraForegroundService(false)
        // With no listener the result goes back to the activity under request code 10000, so the
        // caller's result handling has to look for 10000 rather than PictureConfig.CHOOSE_REQUEST.
        resultCallbackListener?.let { pictureSelector.forResultActivity(it) } ?: pictureSelector.forResultActivity(10000)
    }

    fun toSelectVideo(
        activity: Activity,
        isSingleMode: Boolean,
        maxSelectNum: Int,
        resultCallbackListener: OnResultCallbackListener<LocalMedia>? = null
    ) {
        // Selection mode is set explicitly for both cases here, and maxSelectNum caps both the
        // overall count and the video count, so passing 3 sets both limits to three. The grid uses
        // four columns, the camera tile is hidden, and this is the only chain in the file that
        // attaches permissionDescriptionListener.
        val pictureSelector = PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofVideo())
            .setImageEngine(GlideEngine.create())
            .setSelectorUIStyle(buildStatusBar(activity))
            .setSelectionMode(if (isSingleMode) SelectModeConfig.SINGLE else SelectModeConfig.MULTIPLE)
            .setMaxSelectNum(maxSelectNum)
            .setMaxVideoSelectNum(maxSelectNum)
            .isWithSelectVideoImage(true)
            .setImageSpanCount(4)
            .isPreviewVideo(true)//视频预览
            .setSandboxFileEngine(MediaConverter.create())
            .setPermissionDescriptionListener(permissionDescriptionListener)//动态描述权限用途
            .isPreviewVideo(true)
            .isDisplayCamera(false)
            .isDisplayTimeAxis(true)
            .isVideoPauseResumePlay(true)

        // Falls back to PictureConfig.CHOOSE_REQUEST, the same code toSelectImage uses by default,
        // so a request code alone does not tell image results from video results.
        resultCallbackListener?.let { pictureSelector.forResult(it) } ?: pictureSelector.forResult(PictureConfig.CHOOSE_REQUEST)
    }

    fun toRecordVideo(
        activity: Activity,
        recordVideoSecond: Int = 18000,
        resultCallbackListener: OnResultCallbackListener<LocalMedia>? = null
    ) {
        // Uses the same sandbox engine and foreground-service setting as goCamera, but sets no
        // crop engine.
        val pictureSelector = PictureSelector.create(activity)
            .openCamera(SelectMimeType.ofVideo())
            .setSandboxFileEngine(MediaConverter.create())
            .isCameraForegroundService(false)
        // Without a listener the result returns under PictureConfig.CHOOSE_REQUEST, unlike
        // goCamera, which uses 10000.
        resultCallbackListener?.let { pictureSelector.forResultActivity(it) } ?: pictureSelector.forResultActivity(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * The colour resource is used for both the status and the navigation bar, with light status
     * bar icons.
     */
    private fun buildStatusBar(activity: Activity): PictureSelectorStyle {
        val statusBarStyle = SelectMainStyle()
        statusBarStyle.isDarkStatusBarBlack = false
        statusBarStyle.statusBarColor = getColors(activity, R.color.C_FFFFFF)
        statusBarStyle.navigationBarColor = getColors(activity, R.color.C_FFFFFF)
        // A new style object is built on every call, so each selector chain gets its own instance.
        return PictureSelectorStyle().apply { selectMainStyle = statusBarStyle }
    }

    fun deleteCacheDirFile(activity: Activity, mediaType: Int? = null) {
    }


    /**
     * 外部调用静态创建类
     */
    companion object : BaseSingleton<PicturePick>() {
        /**
         * creator() is the only shown caller of the private constructor; callers reach the methods
         * through this companion, which inherits from BaseSingleton.
         */
        override fun creator() = PicturePick()
    }


    /**
     * Inserts a description view into the fragment's root, which must be a ViewGroup whose layout
     * params are ConstraintLayout params and which contains title_bar. The view is tagged so
     * onDismiss can find it again.
     */
    private val permissionDescriptionListener: OnPermissionDescriptionListener =
        object : OnPermissionDescriptionListener {
            override fun onPermissionDescription(fragment: Fragment, permissionArray: Array<String>) {
                // requireView throws if the fragment has no view yet, and the cast throws
                // ClassCastException if the root is not a ViewGroup.
                val contentView = fragment.requireView() as ViewGroup
                // Horizontal padding and the side margins share this 10 dp value converted to
                // pixels, while vertical padding uses 15 dp.
                val padding = DensityUtil.dip2px(contentView.context, 10f)
                val verticalPadding = DensityUtil.dip2px(contentView.context, 15f)
                val descTextView = MediumBoldTextView(contentView.context)
                // This tag is the lookup key that onDismiss later passes to findViewWithTag, so
                // both must use the same string.
                descTextView.tag = TAG_DESCRIPTION_VIEW
                descTextView.textSize = 14f
                descTextView.setTextColor(Color.parseColor("#333333"))
                descTextView.setPadding(
                    padding,
                    verticalPadding,
                    padding,
                    verticalPadding
                )
                // first is the title and second is the full text. second must start with first,
                // because the spans below cover indices 0 until first.length of second.
                val first: String
                val second: String
                // Only the first requested permission picks the text. An array starting with
                // CAMERA gets the camera text, one starting with RECORD_AUDIO gets the microphone
                // text, and anything else gets the storage text. An empty array throws
                // ArrayIndexOutOfBoundsException here.
                if (TextUtils.equals(permissionArray[0], Manifest.permission.CAMERA)) {
                    first = "相机权限使用说明"
                    second = "相机权限使用说明\n \"示例应用\"获取您的相机权限用于拍照/录视频，完成接下来的功能"
                } else {
                    if (TextUtils.equals(permissionArray[0], Manifest.permission.RECORD_AUDIO)) {
                        first = "录音权限使用说明"
                        second = "录音权限使用说明\n\"示例应用\"app获取您的麦克风权限用于采集声音"
                    } else {
                        first = "存储权限使用说明"
                        second = "存储权限使用说明\n\"示例应用\"app获取您如下的权限，用来实现写入/下载/保存/读取/修改/删除图片、视频、文件等信息"
                    }
                }
                // 创建 Spannable
                val spannable = SpannableStringBuilder(second)
                val firstSize = DensityUtil.dip2px(contentView.context, 16f) // 标题文字的大小

                // The title prefix gets the larger 16 dp size while the rest keeps the 14 sp text
                // size. SPAN_INCLUSIVE_EXCLUSIVE means text inserted at the start takes the style
                // and text inserted at the end does not.
                spannable.setSpan(
                    AbsoluteSizeSpan(firstSize), 0, first.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // Colours only the title prefix; the body keeps the colour set by setTextColor
                // above.
                spannable.setSpan(
                    ForegroundColorSpan(-0xcccccd), 0, first.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )

                descTextView.text = spannable
                descTextView.background = ContextCompat.getDrawable(
                    contentView.context,
                    R.drawable.image_demo_permission_desc_bg
                )
                val wp = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                // Places the view directly below the view with id title_bar; these constraint
                // fields only take effect when the root is a ConstraintLayout.
                wp.topToBottom = R.id.title_bar
                wp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                wp.leftMargin = padding
                wp.rightMargin = padding
                contentView.addView(descTextView, wp)
            }

            override fun onDismiss(fragment: Fragment) {
                val contentView = fragment.requireView() as ViewGroup
                // 移除权限说明视图
                val descView =
                    contentView.findViewWithTag<View>(TAG_DESCRIPTION_VIEW)
                // Removes the view added in onPermissionDescription, found again through the
                // shared tag.
                contentView.removeView(descView)
            }

        }

    //自定义相机
    private val customCameraListener: OnCameraInterceptListener = object : OnCameraInterceptListener {
        // cameraMode is not read and mode 0 is always set; fragment and requestCode are passed
        // straight through to start.
        override fun openCamera(fragment: Fragment, cameraMode: Int, requestCode: Int) {
            //自定义相机demo 自定义时操作view用户可以自己根据业务逻辑扩展
            val config = SimpleCameraX.of()
            config.isAutoRotation(true)
            config.setCameraMode(0)
            config.setVideoFrameRate(25)
            // 3 * 1024 * 1024 evaluates to 3,145,728.
            config.setVideoBitRate(3 * 1024 * 1024)
            config.isDisplayRecordChangeTime(true)
            // Thumbnails in the camera screen are loaded with Glide directly rather than through
            // GlideEngine.
            config.setImageEngine { context, url, imageView ->
                Glide.with(
                    context
                ).load(url).into(imageView)
            }
            // Same 18000 value as the default recordVideoSecond of toRecordVideo.
            config.setRecordVideoMaxSecond(18000)
            config.start(fragment.requireActivity(), fragment, requestCode)
        }
    }


}
