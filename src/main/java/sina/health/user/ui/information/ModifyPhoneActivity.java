/*
 * Drives the screen for changing the account phone number: the user types a phone and a
 * verification code, asks for a code, then submits both to the presenter held in presenter.
 * Results come back through the view callbacks startCountDown, onModifySuccess and onError.
 * CountDownTimerHelper locks the getCode view for 60 seconds and shows the seconds left, while
 * ButtonStateWatcher keeps modifyButton enabled only while both fields hold text. On success the
 * new phone goes back to the caller as an Intent extra. Views are found once through
 * findCachedView and kept in viewCache21.
 */
package sina.health.user.ui.information;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldania.health.commonlibrary.widgets.DoctorTitleBar;
import com.brivonex.doctor.sdk.net.okhttp.ErrorItem;
import com.brivonex.doctor.sdk.utils.StringUtils;
import com.brivonex.doctor.sdk.utils.helper.ToastHelper;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import sina.health.user.R;
import sina.health.user.presenter.ArticleCollectionPresenterImpl;
import sina.health.user.presenter.SettingContract;
import sina.health.user.ui.BaseUserActivity;

/**
 * @description "修改手机号"
 */
public final class ModifyPhoneActivity extends BaseUserActivity implements SettingContract.ModifyPhoneView {
    /**
     * Lazily created map from view id to the view found for it; filled by findCachedView.
     */
    private HashMap viewCache21;
    /**
     * Filled only through setPresenter; getPresenter and onDestroy throw while it is still null.
     */
    private SettingContract.ArticleCollectionPresenter presenter;
    /**
     * Created on the first startCountDown call and reused for every later one.
     */
    private CountDownTimerHelper countDownTimer;

    /**
     * Enables the modify button only when both the phone and the code are filled in.
     */
    public final class ButtonStateWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after each edit in either field and re-reads both, so a filled phone with an
            // empty code keeps the button disabled, and typing one code digit enables it.
            TextView material = (TextView) findCachedView(R.id.modifyButton);
            Intrinsics.checkExpressionValueIsNotNull(material, "modifyButton");
            boolean z = StringUtils.isNotEmpty(((EditText) findCachedView(R.id.phoneEt)).getText().toString()) && StringUtils.isNotEmpty(((EditText) findCachedView(R.id.codeEt)).getText().toString());
            material.setEnabled(z);
        }
    }

    /**
     * Disables getCode on every tick, and on finish restores its label and enables it again.
     */
    public final class CountDownTimerHelper extends CountDownTimer {
        @Override
        public void onTick(long millisUntilFinished) {
            TextView material = (TextView) findCachedView(R.id.getCode);
            Intrinsics.checkExpressionValueIsNotNull(material, "getCode");
            material.setEnabled(false);
            material = (TextView) findCachedView(R.id.getCode);
            Intrinsics.checkExpressionValueIsNotNull(material, "getCode");
            // Whole seconds left followed by a suffix string; integer division truncates, so 59998
            // ms shows 59.
            material.setText(String.valueOf(millisUntilFinished / 1000) + getResources().getString(R.string.user_modify_phone_code));
        }

        @Override
        public void onFinish() {
            TextView material = (TextView) findCachedView(R.id.getCode);
            Intrinsics.checkExpressionValueIsNotNull(material, "getCode");
            // The label is restored before the view is enabled, so it never becomes clickable
            // while still showing a count.
            material.setText(getResources().getString(R.string.user_modify_get_phone_code));
            material = (TextView) findCachedView(R.id.getCode);
            Intrinsics.checkExpressionValueIsNotNull(material, "getCode");
            material.setEnabled(true);
        }

        public CountDownTimerHelper(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
    }

    /**
     * Static access to the presenter for the inner listeners.
     */
    public static final SettingContract.ArticleCollectionPresenter getPresenter(ModifyPhoneActivity activity) {
        // Static so the anonymous listeners can reach the field; throws through the Kotlin runtime
        // helper if setPresenter has not run yet.
        SettingContract.ArticleCollectionPresenter articleCollectionPresenter = activity.presenter;
        if (articleCollectionPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        return articleCollectionPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_modify_phone;
    }

    @Override
    protected void initPresenter() {
        // The new instance is not kept here; the field is set only by setPresenter.
        new ArticleCollectionPresenterImpl(this);
    }

    @Override
    protected void initViews() {
        ((DoctorTitleBar) findCachedView(R.id.titleBar)).getCommonLeftIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ModifyPhoneActivity.this.finish();
            }
        });
        ((TextView) findCachedView(R.id.getCode)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // An empty phone only shows a toast and sends nothing; the code field is not
                // checked here.
                if (StringUtils.isEmpty(((EditText) ModifyPhoneActivity.this.findCachedView(R.id.phoneEt)).getText().toString())) {
                    ToastHelper.show(ModifyPhoneActivity.this.getResources().getString(R.string.user_login_code_phone_error_tip));
                } else {
                    // Passes the entered phone and the literal tag "UPDATE" to the presenter's
                    // code request.
                    ModifyPhoneActivity.getPresenter(ModifyPhoneActivity.this).getVerifyCode(((EditText) ModifyPhoneActivity.this.findCachedView(R.id.phoneEt)).getText().toString(), "UPDATE");
                }
            }
        });
        ((TextView) findCachedView(R.id.modifyButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Sends both fields without checking them, relying on ButtonStateWatcher to enable
                // this view only when both are non-empty.
                ModifyPhoneActivity.getPresenter(ModifyPhoneActivity.this).modifyPhone(((EditText) ModifyPhoneActivity.this.findCachedView(R.id.phoneEt)).getText().toString(), ((EditText) ModifyPhoneActivity.this.findCachedView(R.id.codeEt)).getText().toString());
            }
        });
        ((EditText) findCachedView(R.id.phoneEt)).addTextChangedListener(new ButtonStateWatcher());
        ((EditText) findCachedView(R.id.codeEt)).addTextChangedListener(new ButtonStateWatcher());
    }

    @Override
    public void onError(ErrorItem error) {
        showError(error);
    }

    @Override
    public void startCountDown() {
        if (this.countDownTimer == null) {
            // 60000 ms in total with a tick every 1000 ms, a 60-second lockout.
            this.countDownTimer = new CountDownTimerHelper(60000, 1000);
        }
        CountDownTimerHelper countDownTimerHelper = this.countDownTimer;
        if (countDownTimerHelper == null) {
            Intrinsics.throwNpe();
        }
        // Calling start on the reused timer runs the full 60 seconds again.
        countDownTimerHelper.start();
    }

    @Override
    public void onModifySuccess(String phone) {
        ToastHelper.show(getResources().getString(R.string.user_modify_success_hint));
        Intent data = new Intent();
        data.putExtra("common_intent_key_phone", phone);
        // -1 is Activity.RESULT_OK; the caller reads the new phone under
        // "common_intent_key_phone".
        setResult(-1, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SettingContract.ArticleCollectionPresenter articleCollectionPresenter = this.presenter;
        if (articleCollectionPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        // Detaches the presenter when the screen is destroyed; throws above if it was never set.
        articleCollectionPresenter.detach();
    }

    @Override
    public void setPresenter(SettingContract.ArticleCollectionPresenter presenter) {
        if (presenter == null) {
            Intrinsics.throwNpe();
        }
        this.presenter = presenter;
    }

    @Override
    public View findCachedView(int i) {
        if (this.viewCache21 == null) {
            this.viewCache21 = new HashMap();
        }
        View view = (View) this.viewCache21.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            // A null result from findViewById is stored too, but get then returns null again, so
            // that id is looked up anew on every call.
            this.viewCache21.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
