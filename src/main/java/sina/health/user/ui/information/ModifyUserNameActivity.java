/*
 * Drives the screen for changing the user's nickname. The current nickname arrives as an Intent
 * extra and is shown as the input's hint. The title bar's right text becomes a save action that
 * checks the input, shows a loading indicator and asks the presenter to save a HealthUserModel on
 * which only the nickname is set. onNameSaved hides the indicator, returns the saved nickname to
 * the caller and closes the screen, while onError shows the error. Views are cached through
 * findCachedView in viewCache22.
 */
package sina.health.user.ui.information;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldania.health.commonlibrary.model.HealthUserModel;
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
 * @description "修改昵称"
 */
public final class ModifyUserNameActivity extends BaseUserActivity implements SettingContract.ModifyNameView {

    /**
     * Lazily created map from view id to view, filled by findCachedView.
     */
    private HashMap viewCache22;
    /**
     * Set only through setPresenter; getPresenter and onDestroy throw while it is still null.
     */
    private SettingContract.ArticleCollectionPresenter presenter;

    /**
     * Static access to the loading indicator for the inner listeners.
     */
    public static final void startLoading(ModifyUserNameActivity activity) {
        // Lets the anonymous save listener show the loading indicator that onNameSaved later
        // hides.
        activity.showLoading();
    }

    /**
     * Static access to the presenter for the inner listeners.
     */
    public static final SettingContract.ArticleCollectionPresenter getPresenter(ModifyUserNameActivity activity) {
        // Throws through the Kotlin runtime helper if setPresenter has not run yet.
        SettingContract.ArticleCollectionPresenter articleCollectionPresenter = activity.presenter;
        if (articleCollectionPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
        }
        return articleCollectionPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_modify_user_name;
    }

    @Override
    protected void initPresenter() {
        // The new instance is not kept here; the field is filled only through setPresenter.
        new ArticleCollectionPresenterImpl((SettingContract.ModifyNameView) this);
        // Null when the caller passed no such extra, which leaves the field without a hint.
        String nickName = getIntent().getStringExtra("common_intent_key_nickname");
        EditText material = (EditText) findCachedView(R.id.nameEt);
        Intrinsics.checkExpressionValueIsNotNull(material, "nameEt");
        // As a hint the old nickname shows only while the field is empty and is not its text, so
        // saving without typing hits the empty check.
        material.setHint((CharSequence) nickName);
    }

    @Override
    protected void initViews() {
        DoctorTitleBar materialTitleBar = (DoctorTitleBar) findCachedView(R.id.titleBar);
        Intrinsics.checkExpressionValueIsNotNull(materialTitleBar, "titleBar");
        TextView commonRightTv = materialTitleBar.getCommonRightTv();
        Intrinsics.checkExpressionValueIsNotNull(commonRightTv, "titleBar.commonRightTv");
        // The right text view is made visible and labelled save before its click listener is
        // attached below.
        commonRightTv.setVisibility(View.VISIBLE);
        materialTitleBar = (DoctorTitleBar) findCachedView(R.id.titleBar);
        Intrinsics.checkExpressionValueIsNotNull(materialTitleBar, "titleBar");
        commonRightTv = materialTitleBar.getCommonRightTv();
        Intrinsics.checkExpressionValueIsNotNull(commonRightTv, "titleBar.commonRightTv");
        commonRightTv.setText(getResources().getString(R.string.common_save));
        ((DoctorTitleBar) findCachedView(R.id.titleBar)).getCommonLeftIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ModifyUserNameActivity.this.finish();
            }
        });
        ((DoctorTitleBar) findCachedView(R.id.titleBar)).getCommonRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                EditText material = (EditText) ModifyUserNameActivity.this.findCachedView(R.id.nameEt);
                Intrinsics.checkExpressionValueIsNotNull(material, "nameEt");
                // Empty input only shows a toast and returns, with no loading indicator and no
                // request.
                if (StringUtils.isEmpty(material.getText().toString())) {
                    ToastHelper.show(ModifyUserNameActivity.this.getResources().getString(R.string.user_modify_nickName_hint));
                    return;
                }
                // A fresh model with only the nickname set; its other fields keep whatever
                // defaults the model has.
                HealthUserModel healthUserModel = new HealthUserModel();
                material = (EditText) ModifyUserNameActivity.this.findCachedView(R.id.nameEt);
                Intrinsics.checkExpressionValueIsNotNull(material, "nameEt");
                healthUserModel.setNickName(material.getText().toString());
                // Loading is shown before the request so that onNameSaved can hide it.
                ModifyUserNameActivity.startLoading(ModifyUserNameActivity.this);
                ModifyUserNameActivity.getPresenter(ModifyUserNameActivity.this).modifyUserInfo(healthUserModel);
            }
        });
    }

    @Override
    public void setPresenter(SettingContract.ArticleCollectionPresenter presenter) {
        if (presenter == null) {
            Intrinsics.throwNpe();
        }
        this.presenter = presenter;
    }

    @Override
    public void onNameSaved(HealthUserModel healthUserModel) {
        // Throws if the presenter hands back a null model.
        Intrinsics.checkParameterIsNotNull(healthUserModel, "model");
        hideLoading();
        ToastHelper.show(getResources().getString(R.string.user_modify_success_hint));
        Intent data = new Intent();
        // Returns the nickname from the model passed back, not from the text field; -1 is
        // Activity.RESULT_OK.
        data.putExtra("common_intent_key_nickname", healthUserModel.getNickName());
        setResult(-1, data);
        finish();
    }

    @Override
    public void onError(ErrorItem error) {
        showError(error);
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
    public View findCachedView(int i) {
        if (this.viewCache22 == null) {
            this.viewCache22 = new HashMap();
        }
        View view = (View) this.viewCache22.get(Integer.valueOf(i));
        if (view == null) {
            // A null result from findViewById is stored too, but get then returns null again, so
            // that id is looked up anew on every call.
            view = findViewById(i);
            this.viewCache22.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
