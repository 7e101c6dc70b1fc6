/*
 * Base activity shared by the screens that extend it. On creation it injects routed extras with
 * ARouter, styles the system bars, builds a non-cancelable loading dialog and registers with
 * EventBus when the subclass carries BindEventBus. mIsOnResume is true only between onResume and
 * onPause. onDestroy cancels the coroutine scope and unregisters from EventBus. The other helpers
 * wrap resource lookups, trimmed EditText text, toasts and the loading dialog, and the dialog
 * helpers do nothing until onCreate has built the dialog.
 */
package com.lanvalio.comm.viewbinding

import android.Manifest
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.lanvalio.comm.R
import com.lanvalio.comm.event.BindEventBus
import com.lanvalio.comm.widget.dialog.LoadingDialog
import com.brivonex.toast.comm.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.EventBus

/**
 * Delegating CoroutineScope to MainScope() gives each activity its own main-dispatcher scope, so
 * subclasses can call launch directly and everything started there is cancelled together in
 * onDestroy.
 */
abstract class BaseActivity : AppCompatActivity(), CoroutineScope by MainScope() {
    protected var mIsOnResume = false
    /**
     * Null until onCreate runs; every dialog helper goes through ?.let, so calls made before that
     * are silently ignored.
     */
    private var mLoadingDialog: LoadingDialog? = null

    /**
     * 权限列表：读写照相机
     */
    protected var mPermissionsRWC = arrayListOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    /**
     * 权限列表：读写录制
     */
    protected var mPermissionsRWCR = arrayListOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens inside onCreate before any subclass code that follows super.onCreate,
        // so routed fields are already filled when that code reads them.
        ARouter.getInstance().inject(this)
        // Defaults to the visible white status bar; a subclass that overrides initImmersionBar
        // gets its override called here instead.
        initImmersionBar(true)
        //Loading
        mLoadingDialog = LoadingDialog(this, R.style.commlib_loading_dialog).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // The default tip text is set once here; showLoadingDialog(tipText) can later replace
            // it or hide it.
            setTvTextTip("\u52a0\u8f7d\u4e2d...")
        }
        // The isRegistered check keeps EventBus from being asked to register the same subscriber
        // twice, which it rejects with an exception.
        if (this::class.java.isAnnotationPresent(BindEventBus::class.java) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * @param needShowStatusBar true - StatusBar可见; false - StatusBar透明色
     */
    open fun initImmersionBar(needShowStatusBar: Boolean) {
        // true keeps content below a white status bar; false lets the layout draw under a
        // transparent one. Both branches give a white navigation bar with dark icons.
        if (needShowStatusBar) {
            ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.C_FFFFFF)
                .navigationBarColor(R.color.C_FFFFFF)
                //状态栏字体是深色，不写默认为亮色
                .statusBarDarkFont(true, 0.2f)
                //导航栏图标是深色，不写默认为亮色
                .navigationBarDarkIcon(true, 0.2f)
                .init()
        } else {
            //fitsSystemWindows(false) -> 内容布局占满全屏, transparentStatusBar() -> 状态栏透明, 若fitsSystemWindows(true), 则状态栏AppBar显示默认黑色
            ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .navigationBarColor(R.color.C_FFFFFF)
                //状态栏字体是深色，不写默认为亮色
                .statusBarDarkFont(true, 0.2f)
                //导航栏图标是深色，不写默认为亮色
                .navigationBarDarkIcon(true, 0.2f)
                .init()
        }
    }


    //////////////////////////////////// 扩展方法 ////////////////////////////////////
    fun getColors(colorResId: Int): Int {
        return ContextCompat.getColor(this, colorResId)
    }

    fun getDrawables(drawableResId: Int): Drawable {
        // ContextCompat.getDrawable can return null; that case is turned into an
        // IllegalArgumentException, so callers always get a non-null Drawable.
        return ContextCompat.getDrawable(
            this,
            drawableResId
        ) ?: throw java.lang.IllegalArgumentException("drawable is wrong or null")
    }

    fun getStrings(resId: Int): String {
        return getString(resId)
    }

    fun getTrimText(editText: EditText): String {
        return editText.text.toString().trim()
    }

    fun showToast(textTip: String?) {
        // Null or empty text shows nothing, e.g. showToast("") returns without a toast.
        if (!textTip.isNullOrEmpty())
            ToastUtils.show(textTip)
    }

    fun showLoadingDialog() {
        mLoadingDialog?.let {
            // Returning early when the dialog is already visible keeps repeated calls from calling
            // show() again.
            if (it.isShowing) return
            it.show()
        }
    }


    fun showLoadingDialog(tipText: String?) {
        mLoadingDialog?.let {
            // A non-empty tip replaces the text, while null or empty hides the text view. The
            // change applies even if the dialog is already showing.
            if (!tipText.isNullOrEmpty()) {
                it.setTvTextTip(tipText)
            } else {
                it.setTvTextGone()
            }
            if (it.isShowing) return
            it.show()
        }
    }


    fun dismissLoadingDialog() {
        mLoadingDialog?.let {
            it.dismiss()
        }
    }

    override fun onResume() {
        mIsOnResume = true
        super.onResume()
    }

    override fun onPause() {
        mIsOnResume = false
        super.onPause()
    }

    override fun onStop() {
        // onPause has already cleared the flag; it stays false until the next onResume.
        mIsOnResume = false
        super.onStop()
    }

    /**
     * Cancelling the MainScope stops any coroutine still running, and no new ones can start in it
     * afterwards. Subscribers marked with BindEventBus are unregistered to match the registration
     * in onCreate.
     */
    override fun onDestroy() {
        mIsOnResume = false
        super.onDestroy()
        //=================================协程相关============================================
        cancel()
        //=================================BindEventBus============================================
        if (this::class.java.isAnnotationPresent(BindEventBus::class.java)) {
            EventBus.getDefault().unregister(this)
        }
    }

}
