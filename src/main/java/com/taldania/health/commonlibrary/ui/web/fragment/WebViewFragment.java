/*
 * Hosts a web page inside the app and bridges it to native features: login, sharing, opening links
 * in the system browser, closing the screen, picking a photo for file inputs, and handing payment
 * links to the payment SDK's PayTask. onViewCreated binds the views, configures the WebView and
 * its clients, then builds the title bar icons, and each step uses fields set by the one before.
 * The page calls the public bridge methods, which run off the main thread, so most of them post an
 * EventMessage that onMessageEvent handles on the main thread. The session token reaches the page
 * both through a script call and as a suffix on the user agent, and the suffix is rebuilt after a
 * login result.
 */
package com.taldania.health.commonlibrary.ui.web.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.google.gson.Gson;
import com.taldania.health.commonlibrary.AppResources;
import com.taldania.health.commonlibrary.config.HealthConfig;
import com.taldania.health.commonlibrary.model.ShareModel;
import com.taldania.health.commonlibrary.ui.BaseCommonFragment;
import com.taldania.health.commonlibrary.ui.web.WebViewActivity;
import com.taldania.health.commonlibrary.utils.UrlUtils;
import com.taldania.health.commonlibrary.utils.event.EventBusEnabled;
import com.taldania.health.commonlibrary.utils.event.EventBusUtils;
import com.taldania.health.commonlibrary.utils.event.EventMessage;
import com.taldania.health.commonlibrary.widgets.DoctorTitleBar;
import com.taldania.health.commonlibrary.widgets.dialog.ShareDialog;
import com.taldania.health.commonlibrary.widgets.dialog.photo.PhotoPickerDialog;
import com.taldania.health.commonlibrary.widgets.dialog.photo.PhotoPickerListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.d;
import com.brivonex.doctor.sdk.base.app.RequestHelper;
import com.brivonex.doctor.sdk.base.model.PhotoModel;
import com.brivonex.doctor.sdk.utils.DensityUtils;
import com.brivonex.doctor.sdk.utils.ListUtils;
import com.brivonex.doctor.sdk.utils.StringUtils;
import com.brivonex.doctor.sdk.utils.helper.ToastHelper;
import com.brivonex.doctor.sdk.utils.log.Logger2;

import java.io.File;
import java.net.URLDecoder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be attached to a WebViewActivity, because onAttach casts its context to that type and the
 * payment and finish calls use it.
 */
@EventBusEnabled
public class WebViewFragment extends BaseCommonFragment {

    /**
     * 登录接口URL
     */
    public static String LOGIN_URL = "https://www.health-app.example/userAuth/auth/login";

    /**
     * Set in onAttach by a cast, so hosting this fragment in any other activity type fails there
     * with a ClassCastException.
     */
    private WebViewActivity activity;
    public WebView webView;
    private ValueCallback<Uri> uploadCallback;
    /**
     * Pending answer for the page's file input; at most one is held, and it must be answered and
     * nulled after every pick or cancel, because onShowFileChooser ignores new requests while it
     * is set.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private PhotoPickerDialog photoPickerDialog;
    /**
     * The user agent as the WebView reported it before the app info was appended; kept so a later
     * update replaces the suffix instead of stacking a second one.
     */
    private String defaultUserAgent = "";
    private DoctorTitleBar titleBar;
    private ProgressBar progressBar;
    private SmartRefreshLayout refreshLayout;
    /**
     * Share content last sent by the page, through appShare or the share part of a hiddenShare
     * message; the share icon and event code 4 both show this value.
     */
    private ShareModel shareModel;
    private ShareDialog shareDialog;

    private ImageView shareImageView;

    /**
     * Builds the dialog once and reuses it: the listener is bound at creation, so later calls only
     * swap the model through setShareModel before showing. Returns without effect when the
     * fragment is not attached.
     */
    private void showShareDialog(ShareModel shareModel) {
        if (null == getActivity()) {
            return;
        }
        if (null == shareDialog) {
            shareDialog = new ShareDialog(getActivity(), shareModel, new ShareDialog.OnShareListener() {
                @Override
                public void onShareSuccess(int resultCode) {
                    // Success dismisses the dialog, while failure only shows a toast and leaves it
                    // open.
                    shareDialog.dismiss();
                    ToastHelper.showToast(RequestHelper.appContext, RequestHelper.appContext.getString(AppResources.StringRes.common_share_success), 1);
                }

                @Override
                public void onShareCancel(int resultCode) {

                }

                @Override
                public void onShareFailed(int resultCode) {
                    ToastHelper.showToast(RequestHelper.appContext, RequestHelper.appContext.getString(AppResources.StringRes.common_share_failed), 2);
                }
            });
        }
        shareDialog.setShareModel(shareModel);
        shareDialog.show();
    }

    /**
     * CookieManager is a process-wide singleton, so this removes cookies for every WebView in the
     * app, not only this one; clearCache(true) also deletes the disk cache.
     */
    private void clearWebData() {
        CookieManager.getInstance().removeAllCookie();
        webView.clearFormData();
        webView.clearCache(true);
    }

    /**
     * Lazily builds one picker dialog on the host activity and shows it each time the page asks
     * for a file. A picked photo becomes a file Uri sent to the pending callback, wrapped in a
     * one-element array for the newer callback type.
     */
    private void openPhotoPicker() {
        if (null == photoPickerDialog) {
            photoPickerDialog = new PhotoPickerDialog(activity, false);
            photoPickerDialog.setPhotoPickerListener(new PhotoPickerListener() {
                @Override
                public void onPhotoSelected(PhotoModel photoModel) {
                    photoPickerDialog.dismiss();
                    Logger2.log("CommonWebViewFragment", "选择图片地址：" + photoModel.sd_path);
                    File file = new File(photoModel.sd_path);
                    Uri uri = Uri.fromFile(file);
                    if (null != filePathCallback) {
                        Uri[] uris = new Uri[1];
                        uris[0] = uri;
                        filePathCallback.onReceiveValue(uris);
                    } else {
                        uploadCallback.onReceiveValue(uri);
                    }
                    // Cleared after delivery so the next onShowFileChooser is accepted instead of
                    // ignored.
                    filePathCallback = null;
                    uploadCallback = null;
                }

                @Override
                public void onPhotoResult(PhotoModel photoModel, String s) {
                }
            });
            // Cancelling must still answer the page; otherwise filePathCallback stays set and
            // every later file input is refused.
            photoPickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Logger2.log("CommonWebViewFragment", "setOnCancelListener");
                    if (null != filePathCallback) {
                        Uri[] uris = new Uri[1];
                        uris[0] = Uri.parse("");
                        filePathCallback.onReceiveValue(uris);
                        filePathCallback = null;
                    } else if (null != uploadCallback) {
                        uploadCallback.onReceiveValue(Uri.parse(""));
                        uploadCallback = null;
                    }
                }
            });
        }

        photoPickerDialog.show();

    }

    @SuppressLint("SetJavaScriptEnabled")
    @JavascriptInterface
    private void initWebView() {
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        //解决网页页面未适应屏幕宽度问题
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // TEXT_AUTOSIZING lets the WebView enlarge text blocks so they stay readable when the wide
        // viewport is zoomed out.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webView.getSettings().setJavaScriptEnabled(true);

        // Lets an HTTPS page load some plain-HTTP subresources instead of blocking all of them.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                refreshLayout.g();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Cancelling the handler stops the load, so a page whose certificate fails is not
                // shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                final String url = request.getUrl().toString();
                Logger2.log("CommonWebViewFragment", "shouldOverrideUrlLoading:" + url);
                shareImageView.setVisibility(View.GONE);


                PayTask task = new PayTask(activity);
                // payInterceptorWithUrl reports whether the SDK recognised the URL as a payment;
                // when it does, the SDK runs the payment and later calls onPayResult.
                boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(final H5PayResultModel result) {
                        final String url = result.getReturnUrl();
                        // 支付结果返回给webView的处理逻辑
                        if (StringUtils.isEmpty(url)) {
                        } else {
                            // The result may arrive off the main thread and WebView calls belong
                            // on the UI thread, so loading the return URL is posted; with an empty
                            // return URL nothing loads and the page stays.
                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    view.loadUrl(url);
                                }

                            });
                        }
                    }
                });

                // 判断是否成功拦截
                if (isIntercepted) {
                } else if (url.startsWith("http") && !isAppPage(url)) {
                    // A link off the app's site goes to the browser: this web view has the bridge
                    // and the user agent with the token.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    view.loadUrl(url);
                }

                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                shareImageView.setVisibility(View.GONE);
                Logger2.log("CommonWebViewFragment", "shouldOverrideUrlLoading:" + url);
                PayTask task = new PayTask(activity);
                boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(final H5PayResultModel result) {
                        final String url = result.getReturnUrl();
                        // 支付结果返回给webView的处理逻辑
                        if (StringUtils.isEmpty(url)) {
                        } else {
                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    view.loadUrl(url);
                                }

                            });
                        }
                    }
                });
                // 判断是否成功拦截
                if (isIntercepted) {
                } else if (url.startsWith("http") && !isAppPage(url)) {
                    // A link off the app's site goes to the browser: this web view has the bridge
                    // and the user agent with the token.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // For example, 40 shows the bar filled to 40, and 100 hides it until the next load
                // reports progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleBar.setTitle(title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback11, FileChooserParams fileChooserParams) {
                if (null != filePathCallback) {
                    return true;
                }
                filePathCallback = filePathCallback11;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //> Android 5.0
                    openPhotoPicker();
                }
                return true;
            }

        });

        // Exposes the public @JavascriptInterface methods to page scripts under the given name;
        // the WebView calls them on its own background thread, not the main thread.
        webView.addJavascriptInterface(this, "jsCallSinaHealth");

        // Runs after the settings are applied, so the changed user agent is in place before any
        // page loads.
        initAppAgent();

    }

    @Override
    public String getLogTag() {
        return "CommonWebViewFragment";
    }

    @JavascriptInterface
    public void appLogin(String json) {
        Logger2.log("CommonWebViewFragment", "H5 回调 app -----------> appLogin()");
        ARouter.getInstance().build("/user/LoginActivity").withBoolean("common_intent_key_boolean", true)
                .navigation((Activity) context, 3);
    }

    @JavascriptInterface
    public void appShare(String json) {
        Logger2.log("CommonWebViewFragment", "SHARE:" + json);
        shareModel = new Gson().fromJson(json, ShareModel.class);
        // 通过eventBus在主线程中弹出分享框
        EventBusUtils.post(new EventMessage<>(4, json));
    }

    @Override
    protected void setup() {
        ImageView ivClose = new ImageView(context);
        ivClose.setImageResource(AppResources.Drawable.common_nav_close);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // RIGHT_OF places the close icon beside the back icon, so that icon must have a view id.
        params.addRule(RelativeLayout.RIGHT_OF, titleBar.getCommonLeftIv().getId());
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        ivClose.setLayoutParams(params);

        titleBar.getTopLayout().addView(ivClose);

        shareImageView = new ImageView(context);
        shareImageView.setImageResource(AppResources.Drawable.common_nav_share);
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imgParams.rightMargin = DensityUtils.dip2px(context, 10);
        shareImageView.setLayoutParams(imgParams);

        titleBar.getTopLayout().addView(shareImageView);


        // The back icon walks back through page history first and finishes the activity only when
        // none is left.
        titleBar.getCommonLeftIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (null != getActivity()) {
                        if (!getActivity().isFinishing()) {
                            getActivity().finish();
                        }
                    }
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != getActivity()) {
                    getActivity().finish();
                }
            }
        });

        shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(shareModel);
            }
        });

        // Hidden until the page reports share content through hiddenShare.
        shareImageView.setVisibility(View.GONE);

        refreshLayout.b(false);
        // The callback registered here reloads the web view's current page.
        refreshLayout.a(new d() {
            @Override
            public void a(j refreshLayout) {
                webView.reload();
            }
        });

    }

    @Override
    public boolean handleBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (null != getActivity()) {
                if (!getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }

        }
        return true;
    }

    /**
     * JSON with the session token and client details for the page, for example
     * {"token":"abc","appToken":"abc","isApp":"2",...} with token abc. The token is read at call
     * time, so calling again after login picks up the new one. On JSONException the keys put so
     * far are still returned.
     */
    public String buildAppInfoJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", HealthConfig.getInstance().getUserInfo().getToken());
            jsonObject.put("appToken", HealthConfig.getInstance().getUserInfo().getToken());
            jsonObject.put("isApp", "2");
            jsonObject.put("clientType", "app");
            jsonObject.put("versionCode", String.valueOf(HealthConfig.getInstance().getVersionCode()));
            jsonObject.put("source", "android");
            jsonObject.put("appChannel", HealthConfig.getInstance().getAppConfig().channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    protected void handleData(String data) {
        webView = (WebView) findView(AppResources.Id.webView);
        refreshLayout = (SmartRefreshLayout) findView(AppResources.Id.smartRefreshLayout);
        progressBar = (ProgressBar) findView(AppResources.Id.progressBar);
        titleBar = (DoctorTitleBar) findView(AppResources.Id.doctorTitleBar);

    }

    /**
     * Sends the app info two ways: it calls the page function appCallWebAuth with the JSON inside
     * single quotes, and appends ";app/" plus the JSON to the user agent. The script runs against
     * whatever document is loaded at that moment, and its result is discarded. For example a user
     * agent "Mozilla/5.0 ..." becomes "Mozilla/5.0 ...;app/{"token":...}".
     */
    public void initAppAgent() {
        String javascript = "appCallWebAuth('" + buildAppInfoJson() + "')";
        webView.evaluateJavascript(javascript, new ValueCallback<String>() {
            public void handleResult(String s) {

            }

            @Override
            public void onReceiveValue(String s) {
                handleResult(s);
            }
        });
        Logger2.log("CommonWebViewFragment", "UserAgent:" + webView.getSettings().getUserAgentString());
        // Saved before the append; onActivityResult rebuilds the user agent from this base.
        defaultUserAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(defaultUserAgent + ";app/" + buildAppInfoJson());
        Logger2.log("CommonWebViewFragment", "UserAgent update");
    }

    /**
     * 加载页面
     *
     * @param url
     */
    public void loadUrl(String url) {
        Logger2.log("CommonWebViewFragment", "加载URL:" + url);
        // An external http or https link opens in the browser and the activity finishes, so this
        // screen never shows it; null, non-http and app-site URLs go to the WebView.
        if (url != null && url.startsWith("http") && !isAppPage(url)) {
            // A link off the app's site opens in the browser instead, and this page closes.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            activity.finish();
            return;
        }
        webView.loadUrl(url);

    }

    /**
     * Whether the link is on the app's site: the domain that the app sets for its requests,
     * health-app.example (as in LOGIN_URL), or one of its subdomains.
     */
    private static boolean isAppPage(String url) {
        // A URL with no host gives null and counts as external. A subdomain such as "m." plus the
        // domain matches; a host that only ends in the domain text with no dot before it does not.
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals("health-app.example") || host.endsWith(".health-app.example"));
    }

    /**
     * Does nothing without an activity or a focused view.
     */
    protected void hideKeyboard() {
        if (null == activity) {
            return;
        }

        if (activity.getCurrentFocus() != null) {
            /**隐藏软键盘**/
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @JavascriptInterface
    public void goHome(String json) {
        Logger2.log("CommonWebViewFragment", "H5 回调 app -----------> goHome():");
        EventBusUtils.post(new EventMessage<>(13, true));
    }

    @JavascriptInterface
    public void goSystemBrowser(String json) {
        Logger2.log("CommonWebViewFragment", "H5 回调 app -----------> goSytetmBrowser({ }):" + json);
        EventBusUtils.post(new EventMessage<>(12, json));
    }

    @JavascriptInterface
    public void hiddenShare(String json) {
        Logger2.log("CommonWebViewFragment", "主线程：" + ListUtils.isMainThread());
        Logger2.log("CommonWebViewFragment", "H5 回调 app -----------> hiddenShare({ }):" + json);
        EventBusUtils.post(new EventMessage<>(3, json));

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            if (3 == requestCode) {
                //登陆回调
                //更新UserAgent参数
                String appInfoJson = buildAppInfoJson();

                Logger2.log("CommonWebViewFragment", "appUserAgent updated");
                // Built from defaultUserAgent, so the old suffix is replaced, not extended.
                webView.getSettings().setUserAgentString(defaultUserAgent + ";app/" + appInfoJson);
                Logger2.log("CommonWebViewFragment", "更新之后的UserAgent");
                Logger2.log("CommonWebViewFragment", "reload getUrl:" + webView.getUrl());
                Logger2.log("CommonWebViewFragment", "reload getOriginalUrl:" + webView.getOriginalUrl());
                String originlUrl = webView.getOriginalUrl();
                //更新appToken参数
                if (originlUrl.contains("appToken=&")) {
                    Logger2.log("CommonWebViewFragment", "");
                    originlUrl = originlUrl.replace("appToken=&", "appToken=" + HealthConfig.getInstance().getUserInfo().getToken() + "&");
                } else {
                    Logger2.log("CommonWebViewFragment", "没有匹配到:");
                }
                Logger2.log("CommonWebViewFragment", "originlUrl reload");
                webView.loadUrl(originlUrl);

            }
        }
        Logger2.log("CommonWebViewFragment", "requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Forwarded only while the dialog is showing.
        if (null != shareDialog && shareDialog.isShowing()) {
            shareDialog.onActivityResult(requestCode, resultCode, data);
        }

        // If the picker throws, catch answers the pending callback; finally answers any callback
        // still pending so the page never waits. On the normal path onPhotoSelected has already
        // cleared them, so finally does nothing.
        if (1006 == requestCode || 1003 == requestCode) {
            try {
                if (null != photoPickerDialog) {
                    photoPickerDialog.onActivityResult(requestCode, resultCode, data);
                }
            } catch (Exception e) {
                if (null != filePathCallback) {
                    Uri[] uris = new Uri[1];
                    uris[0] = Uri.parse("");
                    filePathCallback.onReceiveValue(uris);
                    filePathCallback = null;
                } else if (null != uploadCallback) {
                    uploadCallback.onReceiveValue(Uri.parse(""));
                    uploadCallback = null;
                }
            } finally {
                if (null != filePathCallback) {
                    Uri[] uris = new Uri[1];
                    uris[0] = Uri.parse("");
                    filePathCallback.onReceiveValue(uris);
                    filePathCallback = null;
                } else if (null != uploadCallback) {
                    uploadCallback.onReceiveValue(Uri.parse(""));
                    uploadCallback = null;
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (WebViewActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(AppResources.Layout.common_fragment_web_view, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Web data is cleared while webView is still usable, and destroy is called last.
        clearWebData();
        super.onDestroyView();
        webView.destroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // After a 200 ms delay on the base class handler; hideKeyboard checks the activity and
            // focus again when it runs.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideKeyboard();
                }
            }, 200);

        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        if (3 == eventMessage.getCode()) {
            EventMessage<String> eventMessage1 = (EventMessage<String>) eventMessage;
            String json = (String) eventMessage1.getData();
            try {
                // {"hidden":false,"share":{...}}
                JSONObject jsonObject = new JSONObject(json);
                // A true "hidden" hides the icon and skips the share part, so shareModel keeps its
                // old value. A missing key throws JSONException, which is caught, leaving the icon
                // as it was.
                boolean isShown = jsonObject.getBoolean("hidden");
                if (isShown) {
                    shareImageView.setVisibility(View.GONE);
                    return;
                } else {
                    shareImageView.setVisibility(View.VISIBLE);
                }

                // When "share" is missing, the exception comes after the icon is already visible,
                // and shareModel keeps its previous value.
                JSONObject jsonObject2 = jsonObject.getJSONObject("share");
                shareModel = new Gson().fromJson(jsonObject2.toString(), ShareModel.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (4 == eventMessage.getCode()) {
            showShareDialog(shareModel);
        } else if (12 == eventMessage.getCode()) {
            EventMessage<String> eventMessage1 = (EventMessage<String>) eventMessage;
            String json = (String) eventMessage1.getData();
            String url = "";
            try {
                JSONObject jsonObject = new JSONObject(json);
                url = jsonObject.getString("url");
                if(StringUtils.isEmpty(url)) {
                    return;
                }
                url = UrlUtils.formatUrl(URLDecoder.decode(url));
                Logger2.log("CommonWebViewFragment","openUrl:"+url);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (13 == eventMessage.getCode()) {
            activity.finish();
        }

    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // handleData, initWebView and setup run in this order because each uses fields set by the
        // step before.
        super.onViewCreated(view, savedInstanceState);
        handleData("");
        initWebView();
        setup();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded so the picker can continue after a camera or storage permission answer.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != photoPickerDialog) {
            photoPickerDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets the picker save its own state, such as a pending capture, before the fragment's
        // state is written.
        if (null != photoPickerDialog) {
            photoPickerDialog.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

}
