/*
 * Shared click handler singleton whose onClick does nothing, so taps on views using it have no
 * effect.
 */
package sina.health.user.ui.set;

import android.view.View;

final class WeChatClickListener implements View.OnClickListener {
    public static final WeChatClickListener INSTANCE = new WeChatClickListener();

    WeChatClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
