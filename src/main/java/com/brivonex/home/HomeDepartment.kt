package com.brivonex.home

import com.lanvalio.comm.extand.gone
import com.lanvalio.comm.extand.visible
import com.brivonex.basenet.data.Response
import com.brivonex.home.data.HotDepartmentData

/**
 * Success of the hot-department request: the list is refilled from the response and the
 * department area is shown only when there is something in it.
 */
fun homeDepartmentSuccess(
    fragment: HomeFragment,
    response: Response<ArrayList<HotDepartmentData>>
): () -> Unit = {
    fragment.mDepartmentList.clear()
    response.data?.let { fragment.mDepartmentList.addAll(it) }
    fragment.mDepartmentAdapter?.notifyDataSetChanged()
    if (fragment.mDepartmentList.isNotEmpty()) {
        // Visibility follows the refilled list: null or empty data leaves the list empty and hides
        // the area.
        fragment.mBinding.hotRyList.visible()
    } else {
        fragment.mBinding.hotRyList.gone()
    }
}

/**
 * Failure of the hot-department request: the department area is hidden, the list kept as it is.
 */
fun homeDepartmentFailure(fragment: HomeFragment): () -> Unit = {
    fragment.mBinding.hotRyList.gone()
}
