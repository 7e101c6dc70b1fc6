/*
 * A centered loading AlertDialog whose layout is inflated in the constructor, so the title setters
 * can run before show(); onCreate then installs that view and centers the window.
 */
package com.lanvalio.comm.widget.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.lanvalio.comm.R

class LoadingDialog : AlertDialog {

    private lateinit var mView: View
    private lateinit var mTvTitle: TextView
    /**
     * Non-empty by default, so initView shows this text; an empty value would hide the title view
     * instead.
     */
    private var mTitle: String = "加载中"

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, theme: Int) : super(context, theme) {
        initView(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mView)
        val window = window ?: throw RuntimeException("dialog window is null!")
        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        window.attributes = attributes
    }

    private fun initView(context: Context) {
        // Inflated with no parent, using the dialog's own context rather than the parameter.
        mView = View.inflate(getContext(), R.layout.comm_loading_dialog, null)
        mTvTitle = mView.findViewById(R.id.tv_title)
        if (mTitle.isEmpty()) {
            mTvTitle.visibility = View.GONE
        } else {
            mTvTitle.text = mTitle
        }
    }

    /**
     * Makes the title visible even for null or empty text; returns this for chaining.
     */
    fun setTvTextTip(textTip: String?): LoadingDialog {
        mTvTitle.text = textTip
        mTvTitle.visibility = View.VISIBLE
        return this
    }

    fun setTvTextGone(): LoadingDialog {
        mTvTitle.visibility = View.GONE
        return this
    }
}
