/*
 * Base fragment for binding-based screens that also inherits LazyFragment's lazy loading and
 * coroutine scope. onCreateView inflates VB from the subclass type, wraps its root in a
 * RootDelegate attached to the container and returns the delegate's root view. onViewCreated then
 * builds the loading dialog and calls initView, initViewModel and initListener in that order; data
 * loading is left to lazyInit. The remaining helpers mirror the activity's toast, text, dialog and
 * resource helpers, and the resource lookups check the id and context first.
 */
package com.lanvalio.comm.viewbinding

import android.Manifest
import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.lanvalio.comm.R
import com.lanvalio.comm.net.RootInterface
import com.lanvalio.comm.util.ViewBindingUtil
import com.lanvalio.comm.widget.MultipleStateLayout
import com.lanvalio.comm.widget.RootDelegate
import com.lanvalio.comm.widget.dialog.LoadingDialog
import com.brivonex.toast.comm.ToastUtils

/*
 * Fragment的基类，具有懒加载
 */
abstract class BaseBindingTitleFragment<VB : ViewBinding> : LazyFragment(),
    RootInterface {
    private lateinit var mDelegate: RootDelegate
    private var mLoadingDialog: LoadingDialog? = null
    protected var _binding: VB? = null
    /**
     * Non-null view of _binding: reading it while _binding is null throws NullPointerException, so
     * it is usable only from onCreateView onward.
     */
    val mBinding get() = _binding!!
    private lateinit var mTempDelegate: RootDelegate

    // 拍照权限列表：读写录制
    protected var mPermissionsRWCR =
        arrayListOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ViewBindingUtil.inflateWithGeneric(this, layoutInflater)
        mDelegate = RootDelegate(
            (this.activity as Activity),
            this,
            mBinding.root
        )
        // The container is handed to the delegate to build its root against the fragment's parent.
        // The return below uses !! on rootView, so a null root view throws here.
        mDelegate.onCreate(container)
        mTempDelegate = mDelegate
        return mDelegate.rootView!!
    }

    /**
     * Overrides must call super, or the loading dialog is never built and the three init hooks
     * never run.
     */
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is created once the view exists; showLoadingDialog calls made before this
        // point do nothing.
        mLoadingDialog =
            LoadingDialog(requireContext(), R.style.commlib_loading_dialog).apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setTvTextTip("\u52a0\u8f7d\u4e2d...")
            }
        initView()
        initViewModel()
        initListener()
    }

    /**
     * @param needShowStatusBar true - StatusBar可见; false - StatusBar透明色
     */
    protected open fun initImmersionBar(needShowStatusBar: Boolean) {
        // This class never calls it; a subclass invokes it when it wants ImmersionBar bound to
        // this fragment to style the bars.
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

    abstract fun initView()
    abstract fun initViewModel()
    abstract fun initListener()
    override fun setNetState(stateLayout: MultipleStateLayout?) {}

    /**
     * 获取 mDelegate
     */
    fun getBaseRootDelegate(): RootDelegate {
        return mDelegate
    }

    /** The same delegate, for callers that read it as a property. */
    val baseRootDelegate: RootDelegate
        @JvmName("baseRootDelegate") get() = mDelegate

    fun showLoadingDialog() {
        mLoadingDialog?.let {
            // Skips show() when the dialog is already visible, so repeated calls are harmless.
            if (it.isShowing) return
            it.show()
        }
    }

    fun showLoadingDialog(tipText: String?) {
        mLoadingDialog?.let {
            // Only a non-empty tip changes the dialog, through setTitle; a null or empty tip
            // leaves the previous text in place instead of hiding it.
            if (!TextUtils.isEmpty(tipText)) it.setTitle(tipText)
            if (it.isShowing) return
            it.show()
        }
    }

    fun dismissLoadingDialog() {
        mLoadingDialog?.let {
            it.dismiss()
        }
    }

    fun showToast(textTip: String?) {
        if (!textTip.isNullOrEmpty())
            ToastUtils.show(textTip)
    }

    fun getTrimText(editText: EditText): String {
        return editText.text.toString().trim()
    }

    //////////////////////////////////// 扩展方法 ////////////////////////////////////
    protected fun getColors(colorResId: Int): Int {
        // An id of zero or below, or a detached fragment with a null context, raises a plain
        // Exception before any lookup; e.g. getColors(0) throws without touching resources.
        if (colorResId <= 0 || context == null) throw Exception("colorResId or mContext is wrong or null")
        return ContextCompat.getColor(requireContext(), colorResId)
    }

    @Throws(Exception::class)
    protected fun getDrawable(drawableResId: Int): Drawable {
        if (drawableResId <= 0 || context == null) throw Exception("colorResId or mContext is wrong or null")
        // The !! turns a null result from ContextCompat.getDrawable into a NullPointerException.
        return ContextCompat.getDrawable(requireContext(), drawableResId)!!
    }
}
