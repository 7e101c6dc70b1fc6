/*
 * Wraps a caller's content view in a shared base layout that carries a title bar, a close button,
 * a custom right icon and a MultipleStateLayout. onCreate inflates the base layout once and reuses
 * it on later calls. It then binds the children, moves contentView into root_layout and, when
 * rootInterface reports support, hands the state layout to rootInterface and shows loading. The
 * NetworkState methods and the showEmpty and showError overloads only forward to that state
 * layout, so none of them may run before onCreate has set the lateinit stateLayout.
 */
package com.lanvalio.comm.widget

import android.app.Activity
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.lanvalio.comm.R
import com.lanvalio.comm.net.RootInterface
import com.brivonex.titlebar.TitleBar

/**
 * 包含多种状态的RootView代表类
 * 能够显示title，进度条，提示性布局等
 */
class RootDelegate(
    private val activity: Activity?, private val rootInterface: RootInterface, private val contentView: View
) : NetworkState {

    /**
     * 顶部标题栏
     */
    var titleBar: TitleBar? = null
        private set

    /**
     * 关闭按钮
     */
    var ivFinish: ImageView? = null
        private set

    /**
     * 自定义的右侧图标
     */
    var cusRightIcon: ImageView? = null
        private set

    /**
     * 根布局
     */
    var rootView: View? = null
        private set
    /**
     * Assigned in findViewById; reading it before onCreate throws.
     */
    private lateinit var stateLayout: MultipleStateLayout


    fun onCreate(root: ViewGroup?) {
        if (rootView == null) {
            // root only supplies layout params; with attachToRoot false, the caller must add
            // rootView to a parent itself.
            rootView = LayoutInflater.from(activity).inflate(R.layout.comm_fragment_base, root, false)
        }
        // Every call adds contentView to the root layout again. It is first detached from any
        // parent it already has.
        findViewById(rootView!!)
    }


    private fun findViewById(v: View) {
        titleBar = v.findViewById(R.id.title_bar)
        ivFinish = v.findViewById(R.id.iv_finish)
        cusRightIcon = v.findViewById(R.id.iv_cus_right_icon)
        stateLayout = v.findViewById(R.id.state_layout)

        (contentView.parent as? ViewGroup)?.removeView(contentView)
        v.findViewById<LinearLayout>(R.id.root_layout).apply {
            addView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }

        val supportNetLayout = supportNetLayout()
        // When unsupported, the state layout stays GONE and no state is shown.
        if (supportNetLayout) {
            stateLayout.apply {
                visibility = View.VISIBLE
                // rootInterface receives the state layout before loading is shown.
                setNetState(this)
                // 显示loading
                showLoading()
            }
        } else {
            stateLayout.visibility = View.GONE
        }


    }

    private fun setNetState(stateLayout: MultipleStateLayout) {
        rootInterface?.setNetState(stateLayout)
    }

    private fun supportNetLayout(): Boolean {
        // A null answer counts as unsupported.
        return rootInterface?.supportNetLayout() ?: false
    }

    /**
     * Returns the same instance that was given to rootInterface in setNetState.
     */
    fun getNetStateManager(): MultipleStateLayout {
        return stateLayout
    }

    override fun showLoading() {
        stateLayout.showLoading()
    }


    override fun showEmpty() {
        stateLayout.showEmpty()
    }

    fun showEmpty(imgResId: Int?) {
        stateLayout.showEmpty(imgResId)
    }

    /**
     * A null or empty msg becomes an empty builder, which MultipleStateLayout ignores, so tv_tip
     * keeps its previous text.
     */
    fun showEmpty(msg: String?) {

        stateLayout.showEmpty(
            null, if (msg.isNullOrEmpty()) SpannableStringBuilder.valueOf("")
            else SpannableStringBuilder.valueOf(msg),
            null
        )
    }

    fun showEmpty(msg: SpannableStringBuilder?) {
        stateLayout.showEmpty(
            null, msg,
            null
        )
    }

    fun showEmpty(imgResId: Int?, msg: String?) {

        stateLayout.showEmpty(imgResId,
            if (msg.isNullOrEmpty()) SpannableStringBuilder.valueOf("")
            else SpannableStringBuilder.valueOf(msg)
        )
    }

    fun showEmpty(imgResId: Int?, msg: SpannableStringBuilder?) {
        stateLayout.showEmpty(
            imgResId, msg
        )
    }

    /**
     * Reorders the arguments for MultipleStateLayout, which takes the tip message before the
     * title.
     */
    fun showEmpty(imgResId: Int?, tvTitleStr: String?, tvTipStr: String?, tvNextStr: String?,tvNextClick:View.OnClickListener?) {

        stateLayout.showEmpty(
            imgResId,
            if (tvTipStr.isNullOrEmpty()) SpannableStringBuilder.valueOf("")
            else SpannableStringBuilder.valueOf(tvTipStr), tvTitleStr, tvNextStr,tvNextClick
        )
    }


    override fun showError() {
        stateLayout.showError()
    }

    fun showError(errorCode: Int?) {
        // The range is inclusive: 404 or 599 picks the network error image, while null, 200 or 600
        // picks the service error image.
        if (errorCode != null && (300..599).contains(errorCode)) {
            showError(R.mipmap.comm_net_error, "无法连接网络\n请检查网络设置或者稍后重试")
        } else {
            showError(R.mipmap.comm_service_error, "系统/服务器错误了")
        }
    }

    /**
     * retryMsg is passed by position into the errorMsg slot of MultipleStateLayout.showError, so
     * it sets tv_tip, not the retry button text.
     */
    fun showError(imgResId: Int?, retryMsg: String?) {
        stateLayout.showError(imgResId, retryMsg)
    }

    fun showError(imgResId: Int?, errorMsg: String?, retryMsg: String?) {
        stateLayout.showError(imgResId, errorMsg, retryMsg)
    }

    /**
     * Forwards to the state layout, whose click handler reads the listener at tap time.
     */
    fun setNetRetryClick(listener: View.OnClickListener){
        stateLayout.setNetRetryClick(listener)
    }


    /**
     * Hides the whole state layout, leaving contentView visible.
     */
    override fun showContent() {
        stateLayout.showContent()
    }
}
