/*
 * Shared click handler that first ends the session through the application singleton's logout and
 * only then routes to the login screen.
 */
package sina.health.user.ui.set;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taldania.health.commonlibrary.app.SinaHealthApplication;

final class LogoutClickListener implements View.OnClickListener {
    public static final LogoutClickListener INSTANCE = new LogoutClickListener();

    LogoutClickListener() {
    }

    @Override
    public final void onClick(View view) {
        SinaHealthApplication.getInstance().logout();
        ARouter.getInstance().build("/user/LoginActivity").navigation();
    }
}
