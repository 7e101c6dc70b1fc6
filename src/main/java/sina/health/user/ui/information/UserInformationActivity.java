/*
 * Activity that shows the signed-in user's profile and lets the user edit it: nickname, avatar,
 * gender and phone number, plus WeChat and Weibo account binding. The flow starts in initData,
 * which creates the presenter and asks it for the profile. The presenter answers through the view
 * callbacks, which fill the screen. Nickname, phone and gender edits open other screens through
 * ARouter and come back in onActivityResult, keyed by request code. The avatar goes through the
 * photo picker and an image upload before modifyUserInfo is called. Every update reads the shared
 * HealthConfig user model, changes it and writes it back, so other screens see the same data.
 */
package sina.health.user.ui.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taldania.health.commonlibrary.config.HealthConfig;
import com.taldania.health.commonlibrary.model.HealthUserModel;
import com.taldania.health.commonlibrary.utils.ImageUploader;
import com.taldania.health.commonlibrary.utils.event.EventBus;
import com.taldania.health.commonlibrary.utils.event.EventMessage;
import com.taldania.health.commonlibrary.widgets.DoctorTitleBar;
import com.taldania.health.commonlibrary.widgets.image.CircleImageView;
import com.taldania.health.commonlibrary.widgets.photo.picker.AspectRatio;
import com.taldania.health.commonlibrary.widgets.photo.picker.PhotoPickerDialog;
import com.taldania.health.commonlibrary.widgets.photo.picker.PhotoPickerListener;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brivonex.doctor.sdk.base.model.PhotoModel;
import com.brivonex.doctor.sdk.image.ImageLoader;
import com.brivonex.doctor.sdk.net.okhttp.ErrorItem;
import com.brivonex.doctor.sdk.utils.ListUtils;
import com.brivonex.doctor.sdk.utils.StringUtils;
import com.brivonex.doctor.sdk.utils.helper.ToastHelper;
import com.brivonex.doctor.sdk.utils.log.Logger2;

import java.io.File;
import java.util.HashMap;

import sina.health.user.R;
import sina.health.user.api.data.BindThirdResult;
import sina.health.user.api.data.UserInformationResult;
import sina.health.user.api.data.UserLoginBody;
import sina.health.user.presenter.ArticleCollectionPresenterImpl;
import sina.health.user.presenter.SettingContract;
import sina.health.user.ui.BaseUserActivity;

/**
 * Serves as the view for the presenter. Its results arrive through showUserInformation,
 * onUserInfoModified, onWeChatBound, onWeiBoBound and onRequestError.
 */
public final class UserInformationActivity extends BaseUserActivity implements SettingContract.ArticleCollectionView {

    /**
     * Set only through setPresenter. Every network action in this class goes through it.
     */
    private SettingContract.ArticleCollectionPresenter presenter;

    /**
     * Created in initData. It is needed both to start Weibo authorization and to receive that
     * result in the default branch of onActivityResult.
     */
    private SsoHandler mSsoHandler;

    private Oauth2AccessToken mAccessToken;

    /**
     * Created lazily on the first WeChat bind click and reused on later clicks.
     */
    private IWXAPI api;

    /**
     * Created lazily on the first avatar click. After that it also receives activity results,
     * permission results and saved state.
     */
    private PhotoPickerDialog photoDialog;

    /**
     * Maps a view id to the view found for it. It is created on first use.
     */
    private HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_user_information;
    }

    // Looks up views by id once and keeps them for later calls
    @Override
    public View findCachedViewById(int viewId) {
        // A null result is also stored. A later get returns null again, so the lookup is simply
        // retried.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void onUserInfoModified(HealthUserModel result) {
        // Shared by avatar and gender edits. A field left at its default in the result was not
        // changed by that edit.
        hideLoading();
        ToastHelper.show(getResources().getString(R.string.user_modify_success_hint));
        HealthConfig config = HealthConfig.getInstance();
        HealthUserModel userModel = config.getHealthUser();
        // A gender of 0 means this edit did not touch gender. A value of 2 shows the woman label,
        // and any other non-zero value shows the man label.
        if (result.getGender() != 0) {
            if (result.getGender() == 2) {
                ((TextView) findCachedViewById(R.id.sexTv)).setText(getResources().getString(R.string.user_woman));
            } else {
                ((TextView) findCachedViewById(R.id.sexTv)).setText(getResources().getString(R.string.user_man));
            }
            userModel.setGender(result.getGender());
        }
        // Only an avatar edit carries a head picture URL, so a gender edit leaves the avatar
        // unchanged.
        if (StringUtils.isNotEmpty(result.getHeadPicUrl())) {
            ImageLoader.load(result.getHeadPicUrl(), (CircleImageView) findCachedViewById(R.id.userAvatar));
            userModel.setHeadPicUrl(result.getHeadPicUrl());
        }
        // The model is written back so the changed fields are kept in HealthConfig. Message 7 is
        // then posted so listeners can reload the user.
        HealthConfig.getInstance().setHealthUser(userModel);
        EventMessage eventMessage = new EventMessage<HealthUserModel>(7, true);
        Logger2.d(tag, "发送广播修改头像" + userModel.getHeadPicUrl());
        EventBus.post(eventMessage);
    }

    @Override
    public void onRequestError(ErrorItem errorItem) {
        hideLoading();
        showError(errorItem);
    }

    @Override
    public void onWeChatBound(BindThirdResult res) {
        hideLoading();
        HealthConfig config = HealthConfig.getInstance();
        HealthUserModel userModel = config.getHealthUser();
        // The name is copied only when both the user info and its binding block are present. The
        // model is written back in either case.
        if (ListUtils.isNotNull(res.getUserInfo())) {
            if (ListUtils.isNotNull(res.getUserInfo().getAccountBinding())) {
                // The bound name replaces the row's text. Clearing the compound drawables and
                // disabling the row stops it from being bound again.
                userModel.setWeChatName(res.getUserInfo().getAccountBinding().getWexinName());
                ((TextView) findCachedViewById(R.id.textViewWeChatName)).setText(res.getUserInfo().getAccountBinding().getWexinName());
                ((TextView) findCachedViewById(R.id.textViewWeChatName)).setCompoundDrawables(null, null, null, null);
                ((RelativeLayout) findCachedViewById(R.id.bindWeiXinLayout)).setEnabled(false);
            }
        }
        HealthConfig.getInstance().setHealthUser(userModel);
    }

    private void showPhotoPicker() {
        if (photoDialog == null) {
            // The picker is created with a 1:1 aspect ratio, so the chosen image is square for the
            // round avatar view.
            photoDialog = new PhotoPickerDialog(this, true, new AspectRatio(1, 1));
            photoDialog.setPhotoPickerListener(new PhotoPickerListener() {

                @Override
                public void onPhotoPicked(PhotoModel photoModel) {
                    // The dialog is closed before the upload starts, so the loading indicator is
                    // not covered by it.
                    if (photoDialog != null) {
                        photoDialog.dismiss();
                    }
                    showLoading();
                    // Upload runs in two steps: the file is sent first, and only its returned URL
                    // is saved to the profile. Loading is then hidden by onUserInfoModified or
                    // onRequestError.
                    ImageUploader.getInstance().upload(new File(photoModel.sd_path), new ImageUploader.UploadCallback() {

                        @Override
                        public void onUploadSuccess(PhotoModel photoModel) {
                            // A new, otherwise empty model is sent so the server and
                            // onUserInfoModified change only the avatar.
                            HealthUserModel result = new HealthUserModel();
                            result.setHeadPicUrl(photoModel.url);
                            presenter.modifyUserInfo(result);
                        }

                        @Override
                        public void onUploadError(String error, File file) {
                            // The loading indicator shown before upload is hidden on this
                            // path.
                            hideLoading();
                            ToastHelper.show(mContext, error, 2);
                        }

                    });
                }

                @Override
                public void onPhotoPickError(PhotoModel photoModel, String error) {
                }

            });
        }
        // After the block above the dialog is always non-null on this path.
        if (photoDialog != null) {
            photoDialog.show();
        }
    }

    @Override
    public void showUserInformation(UserInformationResult res) {
        ((TextView) findCachedViewById(R.id.userName)).setText(res.getNickName());
        // Shows the default head image until the URL loads, or when it is missing.
        ImageLoader.load(res.getHeadPicUrl(), (CircleImageView) findCachedViewById(R.id.userAvatar), R.drawable.common_bg_head);
        // Same gender mapping as onUserInfoModified, except that 0 also shows the man label here.
        if (res.getGender() == 2) {
            ((TextView) findCachedViewById(R.id.sexTv)).setText(getResources().getString(R.string.user_woman));
        } else {
            ((TextView) findCachedViewById(R.id.sexTv)).setText(getResources().getString(R.string.user_man));
        }
        // The masked number is built as "+" followed by the number, then characters 4 to 7 are
        // replaced. For example, 13812345678 becomes +13812345678 and then +138****5678. The
        // number needs at least three characters, or replace throws because its start index would
        // exceed the length.
        StringBuilder sbPhone = new StringBuilder();
        sbPhone.append("+").append(res.getPhoneNum());
        sbPhone.replace(4, 8, "****");
        ((TextView) findCachedViewById(R.id.phoneTv)).setText(sbPhone);
        HealthConfig config = HealthConfig.getInstance();
        HealthUserModel userModel = config.getHealthUser();
        // The full profile from the server overwrites these four fields in the shared model.
        userModel.setNickName(res.getNickName());
        userModel.setHeadPicUrl(res.getHeadPicUrl());
        userModel.setGender(res.getGender());
        userModel.setMobile(res.getPhoneNum());
        if (ListUtils.isNotNull(res.getAccountBinding())) {
            userModel.setWeiBoName(res.getAccountBinding().getWeiboName());
            ((TextView) findCachedViewById(R.id.weiBoNameTv)).setText(res.getAccountBinding().getWeiboName());
            userModel.setWeChatName(res.getAccountBinding().getWexinName());
            ((TextView) findCachedViewById(R.id.textViewWeChatName)).setText(res.getAccountBinding().getWexinName());
            // Each binding row is locked only when its name is non-empty. An unbound account stays
            // clickable.
            if (StringUtils.isNotEmpty(res.getAccountBinding().getWeiboName())) {
                ((RelativeLayout) findCachedViewById(R.id.bindWeiBoLayout)).setEnabled(false);
                ((TextView) findCachedViewById(R.id.weiBoNameTv)).setCompoundDrawables(null, null, null, null);
            }
            if (StringUtils.isNotEmpty(res.getAccountBinding().getWexinName())) {
                ((RelativeLayout) findCachedViewById(R.id.bindWeiXinLayout)).setEnabled(false);
                ((TextView) findCachedViewById(R.id.textViewWeChatName)).setCompoundDrawables(null, null, null, null);
            }
        }
        HealthConfig.getInstance().setHealthUser(userModel);
        // Unlike the bind callbacks, a full load also posts message 7.
        EventBus.post(new EventMessage<HealthUserModel>(7, true));
    }

    @Override
    public void setPresenter(SettingContract.ArticleCollectionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void setupClickListeners() {
        ((DoctorTitleBar) findCachedViewById(R.id.titleBar)).getCommonLeftIv().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }

        });
        ((RelativeLayout) findCachedViewById(R.id.nickNameLayout)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The current nickname is passed in so the edit screen can prefill it. The result
                // returns with request code 10003.
                ARouter.getInstance().build("/user/ModifyUserNameActivity").withString("common_intent_key_nickname", ((TextView) findCachedViewById(R.id.userName)).getText().toString())
                        .navigation(UserInformationActivity.this, 10003);

            }

        });
        ((TextView) findCachedViewById(R.id.modifyPhone)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The result returns with request code 10004, carrying the new number.
                ARouter.getInstance().build("/user/ModifyPhoneActivity").navigation(UserInformationActivity.this, 10004);
            }

        });
        ((RelativeLayout) findCachedViewById(R.id.sexLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current gender label is passed in. The result returns with request code
                // 10002 and is mapped back to a number in onActivityResult.
                ARouter.getInstance().build("/user/ModifySexActivity").withString("common_intent_key_sex", ((TextView) findCachedViewById(R.id.sexTv)).getText().toString())
                        .navigation(UserInformationActivity.this, 10002);

            }

        });
        ((RelativeLayout) findCachedViewById(R.id.avatarLayout)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPhotoPicker();
            }

        });
        ((RelativeLayout) findCachedViewById(R.id.bindWeiXinLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (api == null) {
                    // The WeChat API is created once, but it is registered again on every click.
                    api = WXAPIFactory.createWXAPI(UserInformationActivity.this, "YOUR_WECHAT_APP_ID");
                }
                if (api != null) {
                    api.registerApp("YOUR_WECHAT_APP_ID");
                }
                // Without the WeChat client no request is sent, and the user is only shown a
                // toast.
                if (!api.isWXAppInstalled()) {
                    Toast.makeText(UserInformationActivity.this, getResources().getString(R.string.common_install_WeChat_application_client_first), Toast.LENGTH_SHORT).show();
                    return;
                }
                // send oauth request
                SendAuth.Req req = new SendAuth.Req();
                // The login code from WeChat is not returned to this callback. It arrives later
                // through onNewIntent.
                req.scope = "snsapi_userinfo";
                req.state = "binding";
                if (api != null) {
                    api.sendReq(req);
                }
            }
        });
        ((RelativeLayout) findCachedViewById(R.id.bindWeiBoLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing if initData has not run yet. The authorization result comes back
                // through onActivityResult and then WeiboAuthCallback.
                if (mSsoHandler != null) {
                    mSsoHandler.authorize(new WeiboAuthCallback());
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter field is set only through setPresenter. loadUserInformation below
        // therefore relies on that call having happened during this construction.
        new ArticleCollectionPresenterImpl(this);
        // Reads the Weibo token saved earlier. A successful authorization replaces it in
        // WeiboAuthCallback.
        mAccessToken = AccessTokenKeeper.readAccessToken(this);
        mSsoHandler = new SsoHandler(this);
        presenter.loadUserInformation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The picker gets every result before the RESULT_OK check, so it also sees cancelled
        // camera or gallery requests.
        if (photoDialog != null) {
            photoDialog.onActivityResult(requestCode, resultCode, intent);
        }
        // A cancelled edit screen leaves the profile unchanged. Weibo results that are not
        // RESULT_OK are also not forwarded to the SSO handler.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 10003:
                // A nickname change is applied locally without a server call here. The edit screen
                // returns the new value, and this method only updates the view and the shared
                // model.
                String nickName = intent.getStringExtra("common_intent_key_nickname");
                ((TextView) findCachedViewById(R.id.userName)).setText(nickName);
                HealthConfig config = HealthConfig.getInstance();
                HealthUserModel model = config.getHealthUser();
                model.setNickName(nickName);
                HealthConfig.getInstance().setHealthUser(model);
                EventBus.post(new EventMessage<HealthUserModel>(7, true));
                break;
            case 10004:
                // A phone change is likewise applied locally. It uses the same masking as
                // showUserInformation, with the same minimum length.
                String phoneNum = intent.getStringExtra("common_intent_key_phone");
                HealthConfig configPhone = HealthConfig.getInstance();
                HealthUserModel modelPhone = configPhone.getHealthUser();
                modelPhone.setMobile(phoneNum);
                HealthConfig.getInstance().setHealthUser(modelPhone);
                StringBuilder sbPhone = new StringBuilder();
                sbPhone.append("+").append(phoneNum);
                sbPhone.replace(4, 8, "****");
                ((TextView) findCachedViewById(R.id.phoneTv)).setText(sbPhone);
                break;
            case 10002:
                String sex = intent.getStringExtra("common_intent_key_sex");
                HealthUserModel result = new HealthUserModel();
                // The returned value is the displayed label, not a number. Only an exact match
                // with the woman label gives 2, and any other text gives 1. The server call then
                // ends in onUserInfoModified.
                if (getString(R.string.user_woman).equals(sex)) {
                    result.setGender(2);
                } else {
                    result.setGender(1);
                }
                presenter.modifyUserInfo(result);
                break;
            // Any other request code is treated as a Weibo authorization result.
            default:
                // Weibo SSO authorization result
                if (mSsoHandler != null) {
                    mSsoHandler.authorizeCallBack(requestCode, resultCode, intent);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so late responses do not reach this destroyed view.
        presenter.detach();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The WeChat bind flow returns here with the login code as an extra. An intent without
        // that code is ignored.
        String code = null;
        if (intent != null) {
            code = intent.getStringExtra("common_intent_key_wx_code");
        }
        if (StringUtils.isNotEmpty(code)) {
            // Loading is hidden again by onWeChatBound or onRequestError.
            showLoading();
            // 发送绑定请求
            presenter.bindWeChat(code);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the picker can continue its camera or storage request after the user grants
        // permission.
        if (photoDialog != null) {
            photoDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The picker's state is saved before super, so it is part of the bundle the activity
        // saves.
        if (photoDialog != null) {
            photoDialog.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onWeiBoBound(BindThirdResult res) {
        hideLoading();
        HealthConfig config = HealthConfig.getInstance();
        HealthUserModel userModel = config.getHealthUser();
        // Mirrors onWeChatBound for the Weibo name, row and shared model.
        if (ListUtils.isNotNull(res.getUserInfo())) {
            if (ListUtils.isNotNull(res.getUserInfo().getAccountBinding())) {
                userModel.setWeiBoName(res.getUserInfo().getAccountBinding().getWeiboName());
                ((TextView) findCachedViewById(R.id.weiBoNameTv)).setText(res.getUserInfo().getAccountBinding().getWeiboName());
                ((TextView) findCachedViewById(R.id.weiBoNameTv)).setCompoundDrawables(null, null, null, null);
                ((RelativeLayout) findCachedViewById(R.id.bindWeiBoLayout)).setEnabled(false);
            }
        }
        HealthConfig.getInstance().setHealthUser(userModel);
    }

    //微博授权
    private final class WeiboAuthCallback implements WbAuthListener {

        /**
         * Shows the SDK's error text. No request is sent and no loading is shown.
         */
        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            Toast.makeText(UserInformationActivity.this, errorMessage.getErrorMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void cancel() {
            Toast.makeText(UserInformationActivity.this, R.string.common_weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // The work is posted to the UI thread because it touches views and the loading
            // indicator.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAccessToken = token;
                    // An invalid session does nothing: it shows no message and sends no bind
                    // request.
                    if (mAccessToken.isSessionValid()) {
                        AccessTokenKeeper.writeAccessToken(UserInformationActivity.this, mAccessToken);
                        final String accesstoken = mAccessToken != null ? mAccessToken.getToken() : null;
                        final String refreshToken = mAccessToken != null ? mAccessToken.getRefreshToken() : null;
                        final Long expiresTime = mAccessToken != null ? mAccessToken.getExpiresTime() : null;
                        // 显示请求网络
                        showLoading();
                        //处理微博登录事件
                        UserLoginBody body = new UserLoginBody("weibo");
                        body.setBindType("weibo");
                        body.setAccesToken(accesstoken);
                        body.setRefreshToken(refreshToken);
                        body.setExpiresTime(String.valueOf(expiresTime));
                        body.setOpenId((mAccessToken != null ? mAccessToken.getUid() : null));
                        presenter.bindWeiBo(body);
                    }
                }
            });
        }

    }

}
