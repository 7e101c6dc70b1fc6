/*
 * Runs a two-step screen that binds a phone number to the account: one panel takes the number, the
 * other takes the code sent to it. Typing at least 11 characters enables the send button. Tapping
 * it switches panels and asks the presenter for a "BIND" code. A completed code is passed to the
 * presenter's bindPhone. The presenter answers through onCodeSent, onError and onLoginSuccess;
 * onCodeSent starts a 60-second countdown that keeps the retry button disabled. Every exit through
 * the title-bar back icon or the system back key reports cancellation to HealthConfig.
 */
package sina.health.user.ui.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taldania.health.commonlibrary.app.HealthConfig;
import com.taldania.health.commonlibrary.utils.event.EventBus;
import com.taldania.health.commonlibrary.utils.event.EventMessage;
import com.taldania.health.commonlibrary.widgets.DoctorTitleBar;
import com.taldania.health.commonlibrary.widgets.editext.VerificationAction;
import com.taldania.health.commonlibrary.widgets.editext.VerificationCodeEditText;
import com.brivonex.doctor.sdk.net.okhttp.ErrorItem;
import com.brivonex.doctor.sdk.utils.DensityUtils;
import com.brivonex.doctor.sdk.utils.StringUtils;
import com.brivonex.doctor.sdk.utils.log.Logger2;

import java.util.HashMap;

import sina.health.user.R;
import sina.health.user.api.data.UserLoginResult;
import sina.health.user.presenter.PhoneBindPresenterImpl;
import sina.health.user.presenter.SettingContract;
import sina.health.user.ui.BaseUserActivity;

public final class UserPhoneBindActivity extends BaseUserActivity implements SettingContract.PhoneBindView {
    /**
     * Read from the launching intent in onCreate, defaulting to false; it decides in
     * onLoginSuccess whether to return a result or open the home screen.
     */
    private boolean fromRegister;
    /**
     * Set true by each countdown tick and false by onFinish or stopCountdown; startCountdown
     * checks it so a running timer is not started again.
     */
    private boolean countingDown;
    /**
     * Reset to 60 by stopCountdown; handleMessage2 reads it to choose between the finished label
     * and the counting label.
     */
    private int countdownSeconds;
    /**
     * Built once in the constructor and reused, so every start and cancel acts on the same timer.
     */
    private final VerifyCountdown countdownTimer;
    private SettingContract.PhoneBindPresenter presenter;
    /**
     * Raw map from view id to View, filled lazily by _$_findCachedViewById.
     */
    private HashMap _$_findViewCache;

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_phone_bind;
    }

    @Override
    protected void initData() {

    }


    /**
     * 60 seconds becomes 60 * 1000 = 60000 ms in total, ticking every 1000 ms.
     */
    public UserPhoneBindActivity() {
        this.countdownSeconds = 60;
        this.countdownTimer = new VerifyCountdown((long) (this.countdownSeconds * 1000), 1000);
    }

    @Override
    protected void initListeners() {
        DoctorTitleBar doctorTitleBar = (DoctorTitleBar) _$_findCachedViewById(R.id.titleBar);
        doctorTitleBar.getCommonLeftIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HealthConfig.getInstance().onBindCancelled();
                UserPhoneBindActivity.this.finish();
            }
        });
        ((EditText) _$_findCachedViewById(R.id.userEditTextPhoneNumber)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field removes the clear icon, then falls through to disable the send
                // button.
                if (StringUtils.isEmpty(String.valueOf(editable))) {
                    ((EditText) UserPhoneBindActivity.this._$_findCachedViewById(R.id.userEditTextPhoneNumber))
                            .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else if (editable.length() >= 11) {
                    // Show the clear icon and allow sending once a full phone number is typed
                    ((EditText) UserPhoneBindActivity.this._$_findCachedViewById(R.id.userEditTextPhoneNumber))
                            .setCompoundDrawablesWithIntrinsicBounds(null, null,
                                    UserPhoneBindActivity.this.getResources()
                                            .getDrawable(R.drawable.common_btn_s_close_normal, null), null);
                    Button button = (Button) UserPhoneBindActivity.this._$_findCachedViewById(R.id.userButtonLogin);
                    button.setEnabled(true);
                    return;
                }
                // Lengths 1 to 10 land here: the button is disabled, but a clear icon set earlier
                // stays. For example, deleting one digit from an 11-digit number keeps the icon
                // and disables the button.
                Button button = (Button) UserPhoneBindActivity.this._$_findCachedViewById(R.id.userButtonLogin);
                button.setEnabled(false);
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        ((EditText) _$_findCachedViewById(R.id.userEditTextPhoneNumber)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                // Tapping the clear icon at the right end empties the field
                if (event.getAction() == 1) {
                    EditText editText = (EditText) UserPhoneBindActivity.this._$_findCachedViewById(R.id.userEditTextPhoneNumber);
                    // Index 2 of getCompoundDrawables is the right-hand drawable, which is present
                    // only while the clear icon is shown.
                    if (editText.getCompoundDrawables()[2] != null) {
                        float x = event.getX();
                        int width = editText.getWidth();
                        Drawable clearDrawable = editText.getCompoundDrawables()[2];
                        // A tap counts as hitting the icon when it falls within the icon's width
                        // from the right edge. For example, with a 600 px field and a 48 px icon,
                        // any x above 552 clears the text.
                        if (x > width - clearDrawable.getBounds().width()) {
                            ((EditText) UserPhoneBindActivity.this._$_findCachedViewById(R.id.userEditTextPhoneNumber))
                                    .setText((CharSequence) "");
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch itself, such as moving
                // the cursor.
                return false;
            }
        });
        ((EditText) _$_findCachedViewById(R.id.userEditTextPhoneNumber)).requestFocus();
        DensityUtils.showSoftInput((EditText) _$_findCachedViewById(R.id.userEditTextPhoneNumber));
        ((Button) _$_findCachedViewById(R.id.userButtonLogin)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The typed number is copied into bindTextViewPhoneNumber. Both the retry handler
                // and bindPhone read the number from that label, not from the input field.
                UserPhoneBindActivity.this.showVerifyLayout();
                TextView phoneView = (TextView) UserPhoneBindActivity.this._$_findCachedViewById(R.id.bindTextViewPhoneNumber);
                EditText editText = (EditText) UserPhoneBindActivity.this._$_findCachedViewById(R.id.userEditTextPhoneNumber);
                phoneView.setText((CharSequence) editText.getText());
                // The presenter is null-checked because it exists only after setPresenter has been
                // called.
                SettingContract.PhoneBindPresenter phoneBindPresenter = UserPhoneBindActivity.this.getPresenter();
                if (phoneBindPresenter != null) {
                    TextView boundPhoneView = (TextView) UserPhoneBindActivity.this._$_findCachedViewById(R.id.bindTextViewPhoneNumber);
                    phoneBindPresenter.sendVerifyCode(boundPhoneView.getText().toString(), "BIND");
                }
            }
        });
        ((VerificationCodeEditText) _$_findCachedViewById(R.id.verificationCodeEditext)).setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onInputCompleted(CharSequence sequence) {
                Logger2.debug(UserPhoneBindActivity.this.tag, "\u8f93\u5165\u7684\u5b8c\u6574\u9a8c\u8bc1\u7801:");
                SettingContract.PhoneBindPresenter phoneBindPresenter = UserPhoneBindActivity.this.getPresenter();
                if (phoneBindPresenter != null) {
                    TextView phoneView = (TextView) UserPhoneBindActivity.this._$_findCachedViewById(R.id.bindTextViewPhoneNumber);
                    // The number comes from the label filled when the code was requested, so
                    // editing it requires going back through textViewUpdate.
                    phoneBindPresenter.bindPhone(phoneView.getText().toString(), String.valueOf(sequence));
                }
            }

            @Override
            public void onVerCodeChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        ((Button) _$_findCachedViewById(R.id.userButtonRetry)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingContract.PhoneBindPresenter phoneBindPresenter = UserPhoneBindActivity.this.getPresenter();
                if (phoneBindPresenter != null) {
                    TextView boundPhoneView = (TextView) UserPhoneBindActivity.this._$_findCachedViewById(R.id.bindTextViewPhoneNumber);
                    phoneBindPresenter.sendVerifyCode(boundPhoneView.getText().toString(), "BIND");
                }
                // This starts the countdown right after asking for a new code. onCodeSent calls
                // startCountdown again, and the countingDown guard stops a second start while the
                // timer is ticking.
                UserPhoneBindActivity.this.startCountdown();
            }
        });
        ((TextView) _$_findCachedViewById(R.id.textViewUpdate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // This stops the timer before switching panels. showLoginLayout also stops it.
                UserPhoneBindActivity.this.stopCountdown();
                UserPhoneBindActivity.this.showLoginLayout();
            }
        });
    }

    @Override
    protected void handleMessage2(Message message) {
        super.handleMessage2(message);
        Integer what = message != null ? Integer.valueOf(message.what) : null;
        // Only messages with what == 1 are handled; a null message is treated like any other
        // value.
        if (what != null && what.intValue() == 1) {
            Logger2.debug(this.tag, String.valueOf(this.countdownSeconds));
            // At zero the countdown is reset and the retry button is enabled with its plain label.
            // Any other value disables the button and appends "(" and the count to the label.
            if (this.countdownSeconds == 0) {
                stopCountdown();
                Button button = (Button) _$_findCachedViewById(R.id.userButtonRetry);
                button.setEnabled(true);
                Button button2 = (Button) _$_findCachedViewById(R.id.userButtonRetry);
                button2.setText((CharSequence) getResources().getString(R.string.user_login_retry_code));
                return;
            }
            Button button3 = (Button) _$_findCachedViewById(R.id.userButtonRetry);
            button3.setEnabled(false);
            Button button4 = (Button) _$_findCachedViewById(R.id.userButtonRetry);
            button4.setText((CharSequence) (getResources().getString(R.string.user_login_retry_code) + "(" + this.countdownSeconds + ""));
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        // The map is created on first use. If findViewById returns null, that null is stored, and
        // the map's null result causes the view to be looked up again on the next call.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        view = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), view);
        return view;
    }

    public final SettingContract.PhoneBindPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void setPresenter(SettingContract.PhoneBindPresenter phoneBindPresenter) {
        this.presenter = phoneBindPresenter;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The new presenter is not kept here. The presenter field is set only through
        // setPresenter.
        new PhoneBindPresenterImpl(this);
        // "common_intent_key_boolean" must match the key the launching screen uses, or the flag
        // stays false.
        this.fromRegister = getIntent().getBooleanExtra("common_intent_key_boolean", false);
    }

    @Override
    public void onError(ErrorItem errorItem) {
        TextView textView;
        // Error code 60702 shows the tip under the phone field, and 303 shows the tip under the
        // code field. A null item or any other code goes to the inherited showError.
        if (String.valueOf(60702).equals(errorItem != null ? errorItem.getErrorCode() : null)) {
            textView = (TextView) _$_findCachedViewById(R.id.textViewPhoneNumberErrorTip);
            textView.setVisibility(0);
        } else if (String.valueOf(303).equals(errorItem != null ? errorItem.getErrorCode() : null)) {
            textView = (TextView) _$_findCachedViewById(R.id.textViewVfCodeErrorTip);
            textView.setVisibility(0);
        } else {
            showError(errorItem);
        }
    }

    @Override
    public void onCodeSent() {
        ((VerificationCodeEditText) _$_findCachedViewById(R.id.verificationCodeEditext)).requestFocus();
        // The retry countdown begins only once the presenter reports the code was sent.
        startCountdown();
    }

    @Override
    public void onBackPressed() {
        // The cancellation is reported after the default back handling, matching the title-bar
        // back icon, which reports it and then finishes.
        super.onBackPressed();
        HealthConfig.getInstance().onBindCancelled();
    }

    @Override
    public void onLoginSuccess(UserLoginResult userLoginResult) {
        // A broadcast with action 1 goes out on every successful bind, before choosing where to go
        // next.
        Intent intent = new Intent("iask.health.registered_XG_broadCast");
        intent.putExtra("common_intent_key_action", 1);
        sendBroadcast(intent);
        // When launched from registration, event 7 is posted and RESULT_OK (-1) is returned to the
        // caller. Otherwise the home route is opened. Both branches finish this screen.
        if (this.fromRegister) {
            EventBus.post(new EventMessage<>(7, true));
            setResult(-1, new Intent());
        } else {
            ARouter.getInstance().build("/home/HomeActivity").navigation();
        }
        finish();
    }

    public final void startCountdown() {
        // start would restart the timer's full 60 seconds, so it is skipped while ticks are
        // arriving.
        if (!this.countingDown) {
            this.countdownTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops tick and finish callbacks from updating this screen's views after
        // it is destroyed.
        stopCountdown();
    }

    public final void stopCountdown() {
        this.countdownSeconds = 60;
        this.countingDown = false;
        this.countdownTimer.cancel();
    }

    /**
     * Visibility 0 is VISIBLE and 8 is GONE. The number panel is shown, both error tips are
     * hidden, the entered code is cleared and the countdown is reset.
     */
    public final void showLoginLayout() {
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.layoutLogin);
        linearLayout.setVisibility(0);
        linearLayout = (LinearLayout) _$_findCachedViewById(R.id.layoutVf);
        linearLayout.setVisibility(8);
        TextView textView = (TextView) _$_findCachedViewById(R.id.textViewVfCodeErrorTip);
        textView.setVisibility(8);
        textView = (TextView) _$_findCachedViewById(R.id.textViewPhoneNumberErrorTip);
        textView.setVisibility(8);
        ((VerificationCodeEditText) _$_findCachedViewById(R.id.verificationCodeEditext)).setText((CharSequence) "");
        stopCountdown();
    }

    /**
     * This is the mirror of showLoginLayout: the code panel is shown, tips are hidden and the code
     * field is cleared. It leaves the countdown to onCodeSent.
     */
    public final void showVerifyLayout() {
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.layoutLogin);
        linearLayout.setVisibility(8);
        linearLayout = (LinearLayout) _$_findCachedViewById(R.id.layoutVf);
        linearLayout.setVisibility(0);
        TextView textView = (TextView) _$_findCachedViewById(R.id.textViewVfCodeErrorTip);
        textView.setVisibility(8);
        textView = (TextView) _$_findCachedViewById(R.id.textViewPhoneNumberErrorTip);
        textView.setVisibility(8);
        ((VerificationCodeEditText) _$_findCachedViewById(R.id.verificationCodeEditext)).setText((CharSequence) "");
    }

    private final class VerifyCountdown extends CountDownTimer {

        public VerifyCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            UserPhoneBindActivity.this.countingDown = false;
            Button button = (Button) UserPhoneBindActivity.this._$_findCachedViewById(R.id.userButtonRetry);
            button.setEnabled(true);
            button = (Button) UserPhoneBindActivity.this._$_findCachedViewById(R.id.userButtonRetry);
            button.setText((CharSequence) UserPhoneBindActivity.this.getResources().getString(R.string.user_login_retry_code));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            UserPhoneBindActivity.this.countingDown = true;
            LinearLayout linearLayout = (LinearLayout) UserPhoneBindActivity.this._$_findCachedViewById(R.id.layoutVf);
            linearLayout.setVisibility(0);
            Button button = (Button) UserPhoneBindActivity.this._$_findCachedViewById(R.id.userButtonRetry);
            button.setEnabled(false);
            button = (Button) UserPhoneBindActivity.this._$_findCachedViewById(R.id.userButtonRetry);
            button.setText((CharSequence) (UserPhoneBindActivity.this.getResources().getString(R.string.user_login_retry_code) + "(" + (millisUntilFinished / 1000) + ""));
        }
    }
}
