/*
 * Shared, stateless click handler that asks ARouter to open the route registered under
 * /user/About.
 */
package sina.health.user.ui.set;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

final class AboutClickListener implements View.OnClickListener {
    public static final AboutClickListener INSTANCE = new AboutClickListener();

    AboutClickListener() {
    }

    @Override
    public final void onClick(View view) {
        ARouter.getInstance().build("/user/About").navigation();
    }
}
