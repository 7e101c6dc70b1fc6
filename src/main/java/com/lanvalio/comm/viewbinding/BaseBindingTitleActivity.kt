/*
 * Base activity for binding-based screens with a title bar. onCreate inflates the subclass's
 * ViewBinding from its type argument, wraps the binding root in a RootDelegate and uses the
 * delegate's root view as content. It then makes the title bar's left click finish the activity
 * and runs the init hooks in the order initViewModel, initView, initData, initListener.
 */
package com.lanvalio.comm.viewbinding

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanvalio.comm.net.RootInterface
import com.lanvalio.comm.util.ViewBindingUtil
import com.lanvalio.comm.widget.MultipleStateLayout
import com.lanvalio.comm.widget.RootDelegate
import com.brivonex.titlebar.OnTitleBarListener

/**
 * 包含baseTitleLayout的Activity
 */
abstract class BaseBindingTitleActivity<VB : ViewBinding> : BaseActivity(),
    RootInterface {
    /**
     * Assigned in onCreate before any init hook runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: VB
        protected set
    private lateinit var mDelegate: RootDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root_layout: ViewGroup = this.findViewById(android.R.id.content)
        mBinding = ViewBindingUtil.inflateWithGeneric(this, this.layoutInflater)
        mDelegate = RootDelegate(
            this,
            this,
            mBinding.root
        )
        mDelegate.onCreate(root_layout)
        // The delegate's rootView, not mBinding.root, becomes the content, so the binding is shown
        // only inside whatever the delegate built around it.
        setContentView(mDelegate.rootView)
        // titleBar is nullable; without one no back handler is installed.
        getBaseRootDelegate().titleBar?.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }
        })
        initViewModel()
        initView()
        initData()
        initListener()
    }

    override fun setNetState(stateLayout: MultipleStateLayout?) {}

    abstract fun initView()
    abstract fun initViewModel()
    abstract fun initData()
    abstract fun initListener()
    fun getBaseRootDelegate(): RootDelegate {
        return mDelegate
    }

    /** The same delegate, for callers that read it as a property. */
    val baseRootDelegate: RootDelegate
        @JvmName("baseRootDelegate") get() = mDelegate

}
