/*
 * Shows a guide screen from its bound layout, which ARouter opens under the GUIDE_ACTIVITY path.
 * initView sets up the immersion bar with false and hides the base title bar. Data, view model and
 * listener setup are empty, and supportNetLayout returns false.
 */
package com.brivonex.sinahealth.app

import com.alibaba.android.arouter.facade.annotation.Route
import com.lanvalio.comm.extand.gone
import com.lanvalio.comm.viewbinding.BaseBindingTitleActivity
import com.brivonex.app_export.router.AppRouterPath
import com.brivonex.sinahealth.databinding.AppGuideActivityBinding

@Route(path = AppRouterPath.GUIDE_ACTIVITY)
class GuideActivity : BaseBindingTitleActivity<AppGuideActivityBinding>() {

    private var mLastIndex = 0
    private val mArray: ArrayList<Int> = ArrayList()

    override fun initView() {

        initImmersionBar(false)

        gone(baseRootDelegate.titleBar)
    }

    override fun initData() {
    }

    override fun initViewModel() {
    }

    override fun initListener() {
    }

    override fun supportNetLayout(): Boolean {
        return false
    }
}
