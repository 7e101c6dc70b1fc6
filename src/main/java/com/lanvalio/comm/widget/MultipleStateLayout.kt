/*
 * Switches a FrameLayout between loading, empty, error and no-network overlays, or hides the
 * layout itself for the content state. Each overlay's layout resource comes from a styled
 * attribute read in init, with a built-in default. The inflater and shared match-parent params are
 * created in onFinishInflate, so every show call must come after that or the lateinit fields
 * throw. Each show call records the status, inflates its overlay on first use and keeps it for
 * reuse, then showViewByStatus makes only that overlay visible.
 */
package com.lanvalio.comm.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.lanvalio.comm.R

class MultipleStateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Layout resources for the four overlays; each holds the attribute value or its default from
     * init and is only read when its view is first inflated.
     */
    private var mLoadingViewResId = 0

    private var mErrorViewResId = 0

    private var mEmptyViewResId = 0

    private var mNoNetworkViewResId = 0

    /**
     * Null until the matching show call inflates it; showViewByStatus skips null views, so an
     * overlay that is never shown is never inflated.
     */
    private var mLoadingView: View? = null

    private var mErrorView: View? = null

    private var mEmptyView: View? = null

    private var mNoNetworkView: View? = null

    /**
     * Starts as loading.
     */
    private var mViewStatus = STATUS_LOADING

    private lateinit var mInflater: LayoutInflater

    private lateinit var mLayoutParams: ViewGroup.LayoutParams

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.MultipleStateLayout
        )
        // If the attribute is absent, getResourceId returns the second argument; for example, no
        // loadingView attribute gives comm_net_loading.
        mLoadingViewResId = typedArray.getResourceId(
            R.styleable.MultipleStateLayout_loadingView,
            R.layout.comm_net_loading
        )
        mErrorViewResId = typedArray.getResourceId(R.styleable.MultipleStateLayout_errorView, R.layout.comm_net_error)
        mEmptyViewResId = typedArray.getResourceId(R.styleable.MultipleStateLayout_emptyView, R.layout.comm_net_empty)
        mNoNetworkViewResId = typedArray.getResourceId(
            R.styleable.MultipleStateLayout_noNetworkView,
            R.layout.comm_net_none
        )
        // The TypedArray must be recycled after reading and not used afterwards.
        typedArray.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mInflater = LayoutInflater.from(getContext())
        // One shared params instance makes every overlay fill this layout; because overlays are
        // inflated with a null parent, their own root layout params are ignored.
        mLayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Display loading view
     */
    fun showLoading() {
        mViewStatus = STATUS_LOADING
        if (null == mLoadingView) {
            mLoadingView = mInflater.inflate(mLoadingViewResId, null)
            // Index 0 places the overlay first among children, so it is drawn beneath any children
            // already declared for this layout.
            addView(mLoadingView, 0, mLayoutParams)
        }
        showViewByStatus(mViewStatus)
    }

    /**
     * Display content view
     */
    fun showContent() {
        mViewStatus = STATUS_CONTENT
        showViewByStatus(mViewStatus)
    }

    /**
     * Display empty view
     */
    fun showEmpty(
        imgResId: Int? = null,
        emptyMsg: SpannableStringBuilder? = null,
        tvTipTitleStr: String? = null,
        tvNextStr: String? = null,
        tvNextClickListener: OnClickListener? = null
    ) {
        mViewStatus = STATUS_EMPTY
        if (mEmptyView == null) {
            mEmptyView = mInflater.inflate(mEmptyViewResId, null)
            addView(mEmptyView, 0, mLayoutParams)
        }

        // The view is reused across calls, so each field is only overwritten when a value is
        // supplied; omitted arguments leave whatever an earlier call set.
        mEmptyView?.let {
            if (imgResId != null) it.findViewById<AppCompatImageView>(R.id.iv_img).setImageResource(imgResId)
            // Nothing here sets the title or the next button back to hidden, so once shown they
            // stay visible on later calls.
            if (!tvTipTitleStr.isNullOrEmpty()) it.findViewById<TextView>(R.id.tv_tip_title).let { title ->
                title.visibility = View.VISIBLE
                title.text = tvTipTitleStr
            }
            // A null builder gives a null string and an empty one gives "", so both leave tv_tip
            // unchanged.
            if (!emptyMsg?.toString().isNullOrEmpty()) it.findViewById<TextView>(R.id.tv_tip).text = emptyMsg
            if (!tvNextStr.isNullOrEmpty()) it.findViewById<TextView>(R.id.tv_next).let { next ->
                next.visibility = View.VISIBLE
                next.text = tvNextStr
                // A null listener keeps whatever listener the next button already has.
                if (tvNextClickListener != null) next.setOnClickListener(tvNextClickListener)
            }

        }

        showViewByStatus(mViewStatus)
    }

    /**
     * Display no network view
     */
    fun showNoNetwork() {
        mViewStatus = STATUS_NO_NETWORK
        if (null == mNoNetworkView) {
            mNoNetworkView = mInflater.inflate(mNoNetworkViewResId, null)
            addView(mNoNetworkView, 0, mLayoutParams)
        }
        showViewByStatus(mViewStatus)
    }

    /**
     * Display error view
     */
    fun showError(
        imgResId: Int? = null,
        errorMsg: String? = null,
        retryMsg: String? = null
    ) {
        mViewStatus = STATUS_ERROR
        var tvTip: AppCompatTextView? = null
        var ivTip: AppCompatImageView? = null
        var btnRetry: AppCompatTextView? = null


        // The retry click handler is attached only when the error view is first inflated; the else
        // branch only looks up the same three children.
        if (mErrorView == null) {
            mErrorView = mInflater.inflate(mErrorViewResId, null)
            btnRetry = mErrorView?.findViewById(R.id.tv_net_retry)
            ivTip = mErrorView?.findViewById(R.id.iv_img)
            tvTip = mErrorView?.findViewById(R.id.tv_tip)
            // The lambda reads errorListener when clicked, so setNetRetryClick can be called
            // before or after the first showError.
            btnRetry?.setOnClickListener { errorListener?.onClick(it) }
            addView(mErrorView, 0, mLayoutParams)
        } else {
            btnRetry = mErrorView?.findViewById(R.id.tv_net_retry)
            ivTip = mErrorView?.findViewById(R.id.iv_img)
            tvTip = mErrorView?.findViewById(R.id.tv_tip)
        }


        // findViewById gives null if the inflated layout lacks that id, and these checks then skip
        // the update; as in showEmpty, null or empty strings leave earlier text in place.
        if (imgResId != null && ivTip != null) ivTip?.setImageResource(imgResId)
        if (!errorMsg.isNullOrEmpty() && tvTip != null) tvTip?.text = errorMsg
        if (!retryMsg.isNullOrEmpty() && btnRetry != null) btnRetry?.text = retryMsg

        showViewByStatus(mViewStatus)
    }

    /**
     * Sets each inflated overlay to VISIBLE only when it matches status and to GONE otherwise; for
     * example, STATUS_ERROR shows mErrorView and hides any of the other three that exist.
     */
    private fun showViewByStatus(status: Int) {
        if (mLoadingView != null) {
            mLoadingView?.visibility = if (status == STATUS_LOADING) View.VISIBLE else View.GONE
        }
        if (mEmptyView != null) {
            mEmptyView?.visibility = if (status == STATUS_EMPTY) View.VISIBLE else View.GONE
        }
        if (mErrorView != null) {
            mErrorView?.visibility = if (status == STATUS_ERROR) View.VISIBLE else View.GONE
        }
        if (mNoNetworkView != null) {
            mNoNetworkView?.visibility = if (status == STATUS_NO_NETWORK) View.VISIBLE else View.GONE
        }

        // For STATUS_CONTENT every overlay is already GONE and the whole layout is hidden too, so
        // sibling content shows through; any other status makes the layout visible again.
        visibility = if (status == STATUS_CONTENT) View.GONE else View.VISIBLE
    }

    companion object {
        /**
         * Status codes compared only within this class; mViewStatus always holds one of them.
         */
        private const val STATUS_CONTENT = 0
        private const val STATUS_LOADING = 1
        private const val STATUS_EMPTY = 2
        private const val STATUS_ERROR = 3
        private const val STATUS_NO_NETWORK = 4
    }

    /**
     * Set through setNetRetryClick; until then it is null and retry taps do nothing.
     */
    private var errorListener: OnClickListener? = null

    /**
     * 错误页重试按钮的点击回调
     */
    fun setNetRetryClick(listener: OnClickListener) {
        errorListener = listener
    }

}
