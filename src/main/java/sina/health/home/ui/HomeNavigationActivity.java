/*
 * Main screen whose bottom navigation bar switches among four tab fragments inside one frame
 * container. onCreate shows the index tab, wires the bar and, when the launching intent carries a
 * web app link, opens that page. Each tab change goes through showFragment. It creates the tab's
 * fragment when the fragment manager has none under its tag, passes that fragment to the base
 * class's displayFragment, and passes the other three to hideFragment. A back press exits only
 * when it comes within two seconds of the previous one.
 */
package sina.health.home.ui;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taldania.health.commonlibrary.app.ActivityManager;
import com.taldania.health.commonlibrary.model.AppLinkModel;
import com.taldania.health.commonlibrary.ui.BaseCommonFragment;
import com.taldania.health.commonlibrary.ui.BaseCommonFragmentActivity;
import com.taldania.health.commonlibrary.utils.UrlUtils;
import com.brivonex.doctor.sdk.utils.DensityUtils;
import com.brivonex.doctor.sdk.utils.StringUtils;

import java.net.URLDecoder;
import java.util.HashMap;

import sina.health.home.R;
import sina.health.home.helper.BottomNavigationViewHelper;
import sina.health.home.ui.fragment.HomeIndexFragment;
import sina.health.message.ui.fragment.HomeMessageFragment;
import sina.health.saas.ui.fragment.HomeSaasFragment;
import sina.health.user.ui.fragment.HomeUserFragment;

public final class HomeNavigationActivity extends BaseCommonFragmentActivity {

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * shows the hint.
     */
    private long lastBackPressTime;

    private String currentTag = "fragment_nav_index";

    private AppLinkModel appLink;

    /**
     * These fields hold what the lookup in showFragment found for each tab; a field stays null
     * when that call has just added a new instance.
     */
    private HomeIndexFragment indexFragment;
    private HomeMessageFragment messageFragment;
    private HomeSaasFragment saasFragment;
    private HomeUserFragment userFragment;
    /**
     * Maps view ids to views found on this activity; getCachedView fills it.
     */
    private HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_home;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        // Example: a press at time t shows the hint and stores t. A press at t+1500 ms sees 1500,
        // which is not over 2000, so it exits. A press at t+2500 instead shows the hint again and
        // restarts the window.
        long now = System.currentTimeMillis();
        // 两秒内再次按返回键才退出应用
        if ((now - lastBackPressTime) > 2000) {
            Toast.makeText(this, getResources().getString(R.string.home_tip_exit_app), Toast.LENGTH_SHORT).show();
            lastBackPressTime = now;
        } else {
            super.onBackPressed();
            ActivityManager.getInstance().exitApp(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The index tab is shown directly, before the listener is attached, so the first screen
        // does not depend on a selection event.
        showFragment("fragment_nav_index");
        // Later getCachedView calls return the same bar from the id map, so these three lines act
        // on one view.
        BottomNavigationViewHelper.configure((BottomNavigationView) getCachedView(R.id.navigation));
        ((BottomNavigationView) getCachedView(R.id.navigation)).setOnNavigationItemSelectedListener(navigationListener);
        ((BottomNavigationView) getCachedView(R.id.navigation)).setItemIconTintList(null);
        setPageType("2");
        // The app link arrives as a Serializable extra; without it the screen just shows the index
        // tab.
        appLink = (AppLinkModel) getIntent().getSerializableExtra("common_intent_key_model");
        if (appLink != null) {
            handleAppLink();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // DensityUtils.adjust runs on the activity's handler 500 ms after the restart, not at
        // once.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DensityUtils.adjust(HomeNavigationActivity.this);
            }
        }, 500L);
    }

    /**
     * Maps the four menu item ids to tab tags. Returning true lets the bar mark the item as
     * selected. Any other id returns false and leaves both the selection and the shown fragment
     * unchanged.
     */
    private final BottomNavigationView.OnNavigationItemSelectedListener navigationListener = (BottomNavigationView.OnNavigationItemSelectedListener) (new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public final boolean onNavigationItemSelected(MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == R.id.navigation_home) {
                selectTab(HomeNavigationActivity.this, "fragment_nav_index");
                return true;
            } else if (itemId == R.id.navigation_dashboard) {
                selectTab(HomeNavigationActivity.this, "fragment_nav_saas");
                return true;
            } else if (itemId == R.id.navigation_notifications) {
                selectTab(HomeNavigationActivity.this, "fragment_nav_message");
                return true;
            } else if (itemId == R.id.navigation_me) {
                selectTab(HomeNavigationActivity.this, "fragment_nav_me");
                return true;
            }
            return false;
        }
    });

    public static final void selectTab(final HomeNavigationActivity activity, final String tag) {
        activity.showFragment(tag);
    }

    /**
     * A tag that matches no case changes nothing. Each case confirms the tag with equals because
     * different strings can share a hash code. It then looks the tab up by tag, adds a new
     * instance to the frame container when none exists, shows the tab through attachFragment and
     * hides the other three.
     */
    private final void showFragment(String tag) {

        switch (tag.hashCode()) {
            case -1415985273:
                if (tag.equals("fragment_nav_index")) {
                    Fragment fragment = fragmentManager.findFragmentByTag(tag);
                    // A fragment under this tag that is not of the expected class counts as
                    // absent, so a new one is added.
                    indexFragment = fragment instanceof HomeIndexFragment ? (HomeIndexFragment) fragment : null;
                    if (indexFragment == null) {
                        addFragment((BaseCommonFragment) HomeIndexFragment.factory.newInstance(), R.id.mFrameLayoutHomeNavigation);
                    }
                    attachFragment("fragment_nav_index");
                    detachFragment("fragment_nav_message");
                    detachFragment("fragment_nav_saas");
                    detachFragment("fragment_nav_me");
                    return;
                }
                break;
            case -892603645:
                if (tag.equals("fragment_nav_me")) {
                    Fragment fragment = fragmentManager.findFragmentByTag(tag);
                    userFragment = fragment instanceof HomeUserFragment ? (HomeUserFragment) fragment : null;
                    if (userFragment == null) {
                        addFragment((BaseCommonFragment) HomeUserFragment.factory.newInstance(), R.id.mFrameLayoutHomeNavigation);
                    }
                    attachFragment("fragment_nav_me");
                    detachFragment("fragment_nav_message");
                    detachFragment("fragment_nav_saas");
                    detachFragment("fragment_nav_index");
                    return;
                }
                break;
            case -245578372:
                if (tag.equals("fragment_nav_message")) {
                    Fragment fragment = fragmentManager.findFragmentByTag(tag);
                    messageFragment = fragment instanceof HomeMessageFragment ? (HomeMessageFragment) fragment : null;
                    if (messageFragment == null) {
                        addFragment((BaseCommonFragment) HomeMessageFragment.FACTORY.newInstance(), R.id.mFrameLayoutHomeNavigation);
                    }
                    attachFragment("fragment_nav_message");
                    detachFragment("fragment_nav_index");
                    detachFragment("fragment_nav_saas");
                    detachFragment("fragment_nav_me");
                    return;
                }
                break;
            case 1201534379:
                if (tag.equals("fragment_nav_saas")) {
                    Fragment fragment = fragmentManager.findFragmentByTag(tag);
                    saasFragment = fragment instanceof HomeSaasFragment ? (HomeSaasFragment) fragment : null;
                    if (saasFragment == null) {
                        addFragment((BaseCommonFragment) HomeSaasFragment.companion.newInstance(), R.id.mFrameLayoutHomeNavigation);
                    }
                    attachFragment("fragment_nav_saas");
                    detachFragment("fragment_nav_message");
                    detachFragment("fragment_nav_index");
                    detachFragment("fragment_nav_me");
                    return;
                }
                break;
        }
    }

    /**
     * Looks the tag up and hands a BaseCommonFragment to displayFragment; a missing fragment, or
     * one of another class, is ignored.
     */
    private final void attachFragment(String tag) {
        Fragment found = fragmentManager.findFragmentByTag(tag);
        BaseCommonFragment fragment = found instanceof BaseCommonFragment ? (BaseCommonFragment) found : null;
        if (fragment != null) {
            displayFragment(fragment);
        }
    }

    /**
     * Same lookup as attachFragment, but the fragment goes to hideFragment; tabs never opened have
     * no fragment yet and are skipped.
     */
    protected final void detachFragment(String tag) {
        Fragment found = fragmentManager.findFragmentByTag(tag);
        BaseCommonFragment fragment = found instanceof BaseCommonFragment ? (BaseCommonFragment) found : null;
        if (fragment != null) {
            hideFragment(fragment);
        }

    }

    /**
     * Reads the type and path from the app link and URL-decodes a non-empty path, so a%2Fb becomes
     * a/b. It opens the common web view route with UrlUtils.buildUrl of that path only when the
     * type is exactly "web"; "app" and every other type do nothing here.
     */
    private final void handleAppLink() {
        String type = null;
        if (appLink != null) {
            type = appLink.type;
        }
        String url = null;
        if (StringUtils.isNotEmpty(appLink != null ? appLink.path : null)) {
            url = appLink != null ? appLink.path : null;
            url = URLDecoder.decode(url);
        }
        // 仅处理 web 类型的链接，打开网页
        if (!"app".equals(type) && "web".equals(type)) {
            ARouter.getInstance().build("/common/WebViewActivity")
                    .withString("common_intent_key_url", UrlUtils.buildUrl(url)).navigation();
        }
    }

    /**
     * Looks each id up on the activity once and stores the result. A null result is stored too,
     * but a null entry reads as a miss, so the next call runs findViewById again.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this.viewCache.put(i, view);
        }

        return view;
    }

}
