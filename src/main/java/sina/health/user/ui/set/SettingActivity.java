/*
 * Drives the settings screen. initListeners wires the logout, version check, about and title bar
 * tap handlers and shows the account rows only when logged in. It also asks the presenter for the
 * switch state; updateSwitch and setSwitchState are the callbacks that set the switch with its
 * listener detached. Toggling the switch sends the new value to the presenter through
 * onCheckedChanged. Five title bar taps within one second open a test dialog or show a tip,
 * depending on the channel.
 */
package sina.health.user.ui.set;

import android.os.SystemClock;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.taldania.health.commonlibrary.config.HealthConfig;
import com.taldania.health.commonlibrary.widgets.DoctorTitleBar;
import com.taldania.health.commonlibrary.widgets.dialog.FreeTestDialog;
import com.brivonex.doctor.sdk.net.okhttp.ErrorItem;
import com.brivonex.doctor.sdk.utils.helper.ToastHelper;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import sina.health.user.R;
import sina.health.user.presenter.ArticleCollectionPresenterImpl;
import sina.health.user.presenter.SettingContract;
import sina.health.user.ui.BaseUserActivity;

/**
 * @描述 设置
 */
public final class SettingActivity extends BaseUserActivity implements CompoundButton.OnCheckedChangeListener, SettingContract.View2 {
    /**
     * Number of title bar taps needed; also the length of clickTimestamps and of the array it is
     * reset to.
     */
    private final int clickThreshold = 5;
    /**
     * Longest time in milliseconds allowed between the first and the last of those taps.
     */
    private final long clickIntervalMs = 1000;
    /**
     * Created on first use and reused for every later show.
     */
    private FreeTestDialog freeTestDialog;
    @Override
    public int getLayoutId() {
        return R.layout.user_activity_setting;
    }

    /**
     * Keeps the last clickThreshold tap times in a sliding window and fires when the oldest one is
     * at most clickIntervalMs old. Example: taps at uptime 10000, 10200, 10400, 10600 and 10800
     * leave slot 0 at 10000, which is at least 10800 - 1000 = 9800, so it fires; a first tap at
     * 9700 would not. While uptime exceeds one second, the zero-filled start keeps fewer than five
     * taps from firing.
     */
    private void checkSecretTap() {
        // 数组左移一位，丢弃最早的一次点击时间
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
        // 数组的最后一个位置设置为当前点击的时间
        clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
        // 最早一次记录的点击在 clickIntervalMs 毫秒之内
        // 表示在该时间内连续点击了 clickThreshold 次
        if (clickTimestamps[0] >= (SystemClock.uptimeMillis() - clickIntervalMs)) {
            // A fresh array makes the next trigger need five new taps, instead of firing again on
            // the sixth.
            clickTimestamps = new long[clickThreshold];
            // Only the freeTest channel gets the dialog; every other channel sees the tip string.
            if ("freeTest".equals(HealthConfig.getInstance().getAppInfo().channel)) {
                showFreeTestDialog();
            } else {
                ToastHelper.show(getString(R.string.user_setting_tip_01));
            }
        }

    }

    private void showFreeTestDialog() {
        if (freeTestDialog == null) {
            freeTestDialog = new FreeTestDialog(context);
        }
        freeTestDialog.show();
    }

    //最近几次点击的时间
    private long[] clickTimestamps = new long[clickThreshold];


    private HashMap _$_findViewCache;

    @Override
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onError(ErrorItem errorItem) {
        handleError(errorItem);
    }

    @Override
    public void setPresenter(SettingContract.ArticleCollectionPresenter articleCollectionPresenter) {
        // A null presenter fails here at once, not later when mPresenter is used.
        if (articleCollectionPresenter == null) {
            Intrinsics.throwNpe();
        }
        mPresenter = articleCollectionPresenter;
    }

    @Override
    public void updateSwitch(boolean z) {
        // Ends the loading state that initListeners shows before calling loadSwitchState.
        hideLoading();
        ((Switch) _$_findCachedViewById(R.id.user_switch)).setOnCheckedChangeListener(null);
        // The listener was removed just above so that this setChecked does not run
        // onCheckedChanged and send the value back to the presenter; it is reattached right after.
        Switch r0 = (Switch) _$_findCachedViewById(R.id.user_switch);
        Intrinsics.checkExpressionValueIsNotNull(r0, "user_switch");
        r0.setChecked(z);
        ((Switch) _$_findCachedViewById(R.id.user_switch)).setOnCheckedChangeListener(this);
    }

    private SettingContract.ArticleCollectionPresenter mPresenter;

    @Override
    protected void initViews() {
        DoctorTitleBar doctorTitleBar = (DoctorTitleBar) _$_findCachedViewById(R.id.titleBar);
        Intrinsics.checkExpressionValueIsNotNull(doctorTitleBar, "titleBar");
        doctorTitleBar.getCommonLeftIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void setSwitchState(boolean z) {
        ((Switch) _$_findCachedViewById(R.id.user_switch)).setOnCheckedChangeListener(null);
        Switch r0 = (Switch) _$_findCachedViewById(R.id.user_switch);
        Intrinsics.checkExpressionValueIsNotNull(r0, "user_switch");
        r0.setChecked(z);
        ((Switch) _$_findCachedViewById(R.id.user_switch)).setOnCheckedChangeListener(this);
    }


    @Override
    protected void initListeners() {
        // The instance is not kept here. mPresenter is set only through setPresenter, so the uses
        // below and in onCheckedChanged and onDestroy throw if setPresenter was never called.
        new ArticleCollectionPresenterImpl(this);
        ((TextView) _$_findCachedViewById(R.id.logout)).setOnClickListener(LogoutClickListener.INSTANCE);
        ((RelativeLayout) _$_findCachedViewById(R.id.actionCheckVersion)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                checkVersion("1");
            }
        });
        ((RelativeLayout) _$_findCachedViewById(R.id.aboutLayout)).setOnClickListener(AboutClickListener.INSTANCE);
        // Logout and the message row are shown only to a logged-in user and are removed from the
        // layout otherwise.
        if (isLoggedIn(false)) {
            TextView textView = (TextView) _$_findCachedViewById(R.id.logout);
            Intrinsics.checkExpressionValueIsNotNull(textView, "logout");
            textView.setVisibility(View.VISIBLE);
            RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(R.id.messageLayout);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "messageLayout");
            relativeLayout.setVisibility(View.VISIBLE);
        } else {
            TextView textView2 = (TextView) _$_findCachedViewById(R.id.logout);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "logout");
            textView2.setVisibility(View.GONE);
            RelativeLayout relativeLayout2 = (RelativeLayout) _$_findCachedViewById(R.id.messageLayout);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout2, "messageLayout");
            relativeLayout2.setVisibility(View.GONE);
        }
        ((DoctorTitleBar) _$_findCachedViewById(R.id.titleBar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                checkSecretTap();
            }
        });
        // The switch state is loaded only for a logged-in user, and loading stays shown until
        // updateSwitch hides it.
        if (isLoggedIn(false)) {
            showLoading();
            SettingContract.ArticleCollectionPresenter articleCollectionPresenter = mPresenter;
            if (articleCollectionPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
            }
            articleCollectionPresenter.loadSwitchState();
        }
        ((Switch) _$_findCachedViewById(R.id.user_switch)).setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SettingContract.ArticleCollectionPresenter articleCollectionPresenter;
        // Both branches pass the new checked value to the presenter; they differ only in that
        // boolean.
        if (z) {
            articleCollectionPresenter = mPresenter;
            if (articleCollectionPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
            }
            articleCollectionPresenter.updateSwitchState(true);
        } else {
            articleCollectionPresenter = mPresenter;
            if (articleCollectionPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
            }
            articleCollectionPresenter.updateSwitchState(false);
        }
        Switch r3 = (Switch) _$_findCachedViewById(R.id.user_switch);
        Intrinsics.checkExpressionValueIsNotNull(r3, "user_switch");
        // With the listener still attached, the switch is then set back to its previous position;
        // updateSwitch and setSwitchState are where it is moved with the listener detached.
        r3.setChecked(!z);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view from the presenter after the base teardown, and throws if setPresenter
        // was never called.
        SettingContract.ArticleCollectionPresenter articleCollectionPresenter = mPresenter;
        if (articleCollectionPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        articleCollectionPresenter.detachView();
    }
}
