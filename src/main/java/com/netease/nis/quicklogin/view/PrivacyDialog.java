/*
 * Builds a consent dialog whose size, texts, fonts, colors, margins and backgrounds come from a
 * UnifyUiConfig, and reports the user's choice through a PrivacyDialogListener. onCreate inflates
 * a fixed layout and applies each config value only when it is non-zero or non-empty, so unset
 * values keep the layout's defaults; it then wires the two buttons. Each button passes its answer
 * to the listener and calls dismiss, which clears the button listeners and the listener reference.
 * show displays the dialog only when the context is an Activity that is not finishing.
 */
package com.netease.nis.quicklogin.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nis.basesdk.Logger;
import com.netease.nis.quicklogin.R;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.utils.PrivacyTextHelper;
import com.netease.nis.quicklogin.utils.UiUtils;

public class PrivacyDialog extends Dialog {
    private final Context context;
    private final UnifyUiConfig config;
    private final int scene;
    private Button btnDisagree;
    private Button btnAgree;
    private RelativeLayout buttonContainer;
    /**
     * After dismiss this is null, so the button handlers stop reporting.
     */
    private PrivacyDialogListener listener;

    public PrivacyDialog(Context context, UnifyUiConfig config, int scene, PrivacyDialogListener listener) {
        super(context, R.style.yd_PrivacyDialogStyle);
        this.context = context;
        this.config = config;
        this.scene = scene;
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // The window is dismissed first. Then both buttons lose their click listeners and the
        // listener is dropped, so taps that arrive afterwards report nothing.
        super.dismiss();
        if (btnDisagree != null) {
            btnDisagree.setOnClickListener(null);
        }
        if (btnAgree != null) {
            btnAgree.setOnClickListener(null);
        }
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(1);

        setContentView(R.layout.yd_dialog_privacy);

        // All setup runs in one try block. Any exception is only logged, and every later step is
        // skipped, including wiring the buttons.
        try {
            LinearLayout dialog = findViewById(R.id.yd_dialog_root);
            buttonContainer = findViewById(R.id.yd_dialog_btn);
            btnDisagree = findViewById(R.id.yd_dialog_btn_disagree);
            btnAgree = findViewById(R.id.yd_dialog_btn_agree);
            // A size of 0 keeps the layout's own width or height. Any other value is taken as dp
            // and converted to pixels.
            if (config.getPrivacyDialogWidth() != 0) {
                dialog.getLayoutParams().width = UiUtils.dpToPx(context, config.getPrivacyDialogWidth());
            }

            if (config.getPrivacyDialogHeight() != 0) {
                dialog.getLayoutParams().height = UiUtils.dpToPx(context, config.getPrivacyDialogHeight());
            }

            // Backgrounds are given as drawable resource names and resolved at runtime through
            // getDrawableId.
            if (!TextUtils.isEmpty(config.getPrivacyDialogBg())) {
                dialog.setBackgroundResource(getDrawableId(config.getPrivacyDialogBg()));
            }

            //标题
            TextView dialogTitle = findViewById(R.id.yd_dialog_title);
            TextView dialogContent = findViewById(R.id.yd_dialog_content);

            //设置弹窗标题和样式
            if (config.getPrivacyDialogTitle() != null) dialogTitle.setText(config.getPrivacyDialogTitle());
            // A color value of 0 counts as unset and leaves the layout's color in place; the same
            // rule holds for the button colors below.
            if (config.getPrivacyDialogTitleColor() != 0) dialogTitle.setTextColor(config.getPrivacyDialogTitleColor());
            if (config.getPrivacyDialogTitleSize() != 0) dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getPrivacyDialogTitleSize());
            if (config.isPrivacyDialogTitleBold()) dialogTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (config.getPrivacyDialogTitleMarginTop() != 0) {
                UiUtils.setMarginTop(dialogTitle, config.getPrivacyDialogTitleMarginTop());
            }

            //协议框
            CharSequence dialogText;
            // Preset text in the config wins. Only when it is null or empty is the text built by
            // PrivacyTextHelper from the scene and the configured start and end strings.
            if (TextUtils.isEmpty(config.getPrivacyDialogText()))
                dialogText = PrivacyTextHelper.buildPrivacyText(scene, config, config.getPrivacyDialogContentStart(), config.getPrivacyDialogContentEnd(), true);
            else
                dialogText = config.getPrivacyDialogText();
            dialogContent.setText(dialogText);
            // Text size falls back to 13 sp when the config leaves it at 0.
            dialogContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, (config.getPrivacyDialogTextSize() != 0) ? config.getPrivacyDialogTextSize() : 13);
            // LinkMovementMethod lets clickable spans in the built text react to taps.
            dialogContent.setMovementMethod(LinkMovementMethod.getInstance());
            // 0x000000 has alpha 0, so it is fully transparent and a tapped link shows no
            // highlight.
            dialogContent.setHighlightColor(0x000000);
            if (config.getPrivacyDialogContentMarginLeft() != 0) {
                UiUtils.setMarginLeft(dialogContent, config.getPrivacyDialogContentMarginLeft());
            }
            if (config.getPrivacyDialogContentMarginRight() != 0) {
                UiUtils.setMarginRight(dialogContent, config.getPrivacyDialogContentMarginRight());
            }
            if (config.getPrivacyDialogContentMarginTop() != 0) {
                UiUtils.setMarginTop(dialogContent, config.getPrivacyDialogContentMarginTop());
            }
            if (config.isPrivacyDialogContentBold()) dialogContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


            //同意/不同意 样式
            //宽高
            if (config.getPrivacyDialogBtnWidth() != 0) {
                // The same dp width goes to both buttons, keeping them equal; the heights below
                // follow the same rule.
                btnDisagree.getLayoutParams().width = UiUtils.dpToPx(context, config.getPrivacyDialogBtnWidth());
                btnAgree.getLayoutParams().width = UiUtils.dpToPx(context, config.getPrivacyDialogBtnWidth());
            }
            if (config.getPrivacyDialogBtnHeight() != 0) {
                btnDisagree.getLayoutParams().height = UiUtils.dpToPx(context, config.getPrivacyDialogBtnHeight());
                btnAgree.getLayoutParams().height = UiUtils.dpToPx(context, config.getPrivacyDialogBtnHeight());
            }

            //字号
            if (config.getPrivacyDialogBtnTextSize() != 0) {
                btnDisagree.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getPrivacyDialogBtnTextSize());
                btnAgree.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getPrivacyDialogBtnTextSize());
            }

            //字体色值
            if (config.getPrivacyDialogBtnAgreeTextColor() != 0){
                btnAgree.setTextColor(config.getPrivacyDialogBtnAgreeTextColor());
            }
            if (config.getPrivacyDialogBtnDisagreeTextColor() != 0){
                btnDisagree.setTextColor(config.getPrivacyDialogBtnDisagreeTextColor());
            }

            //文字
            if (!TextUtils.isEmpty(config.getPrivacyDialogBtnAgreeText()))
                btnAgree.setText(config.getPrivacyDialogBtnAgreeText());
            if (!TextUtils.isEmpty(config.getPrivacyDialogBtnDisagreeText()))
                btnDisagree.setText(config.getPrivacyDialogBtnDisagreeText());

            //背景色
            if (!TextUtils.isEmpty(config.getPrivacyDialogBtnAgreeBg())) {
                btnAgree.setBackgroundResource(getDrawableId(config.getPrivacyDialogBtnAgreeBg()));
            }
            if (!TextUtils.isEmpty(config.getPrivacyDialogBtnDisagreeBg()))
                btnDisagree.setBackgroundResource(getDrawableId(config.getPrivacyDialogBtnDisagreeBg()));

            //边距
            if (config.getPrivacyDialogBtnMarginTop() != 0) {
                // Margins go on the button container, so they move both buttons together rather
                // than each one.
                UiUtils.setMarginTop(buttonContainer, config.getPrivacyDialogBtnMarginTop());
            }
            if (config.getPrivacyDialogBtnMarginBottom() != 0){
                UiUtils.setMarginBottom(buttonContainer, config.getPrivacyDialogBtnMarginBottom());
            }
            if (config.getPrivacyDialogBtnMarginLeft() != 0) {
                UiUtils.setMarginLeft(buttonContainer, config.getPrivacyDialogBtnMarginLeft());
            }
            if (config.getPrivacyDialogBtnMarginRight() != 0) {
                UiUtils.setMarginRight(buttonContainer, config.getPrivacyDialogBtnMarginRight());
            }

            // Disagree reports false and agree reports true, and each then calls dismiss. dismiss
            // clears the listener, so a result is reported at most once per dialog.
            btnDisagree.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onResult(false);
                }
                dismiss();
            });

            btnAgree.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onResult(true);
                }
                dismiss();
            });
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @Override
    public void show() {
        try {
            // The dialog is shown only for an Activity context that is not finishing; any other
            // context leaves it hidden without an error.
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    super.show();
                }
            }
        } catch (Exception e) {
            // Failures to show are only logged, so callers get no signal that the dialog did not
            // appear.
            Logger.e(String.format("Captcha Tip Dialog show Error:%s", e.getMessage()));
        }
    }

    private int getDrawableId(String picName) {
        // Returns 0 when resources or the name are missing. getIdentifier also returns 0 when the
        // package has no drawable by that name, and setBackgroundResource(0) then removes the
        // background.
        if (context.getResources() == null || picName == null) return 0;
        return context.getResources().getIdentifier(picName, "drawable", context.getPackageName());
    }

    /**
     * Receives true from the agree button and false from the disagree button.
     */
    public interface PrivacyDialogListener {
        void onResult(boolean isAgree);
    }
}
