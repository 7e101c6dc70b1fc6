/*
 * Opens the user-community screen through ARouter whenever a view it is attached to is clicked.
 */
package sina.health.saas.ui.fragment

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter

object UserCommunityClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/saas/UserCommunityActivity").navigation()
    }
}
