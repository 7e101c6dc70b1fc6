/*
 * Binds the views of the login_activity layout to typed fields so callers can reach them without
 * repeated lookups. The inflate overloads build the view tree from that layout and hand it to
 * bind. bind looks up each required id beneath the root and either constructs the binding or
 * throws naming the first id it could not find. The constructor is private, so instances come only
 * from bind, and every field is final, so a binding stays tied to one view tree.
 */
package com.brivonex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.brivonex.commres.edittext.EditTextClear;
import com.brivonex.login.R;

public final class LoginActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot; bind casts it to
   * ConstraintLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is set only by bind after a non-null lookup, so none is null on a
   * constructed binding; bind throws before construction when any lookup returns null.
   */
  @NonNull
  public final EditTextClear etPhoneNum;

  @NonNull
  public final EditTextClear etSmsCode;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivProtocol;

  @NonNull
  public final ImageView ivWeChatLogin;

  @NonNull
  public final ImageView ivWeiBoLogin;

  @NonNull
  public final BLLinearLayout llCode;

  @NonNull
  public final BLLinearLayout llPhone;

  @NonNull
  public final LinearLayout llTag;

  @NonNull
  public final LinearLayoutCompat llThirdLogin;

  @NonNull
  public final ImageView tvIcon;

  @NonNull
  public final BLTextView tvLogin;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final BLTextView tvSmsCode;

  @NonNull
  public final TextView tvTitle;

  private LoginActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditTextClear etPhoneNum, @NonNull EditTextClear etSmsCode, @NonNull ImageView ivBack,
      @NonNull ImageView ivProtocol, @NonNull ImageView ivWeChatLogin,
      @NonNull ImageView ivWeiBoLogin, @NonNull BLLinearLayout llCode,
      @NonNull BLLinearLayout llPhone, @NonNull LinearLayout llTag,
      @NonNull LinearLayoutCompat llThirdLogin, @NonNull ImageView tvIcon,
      @NonNull BLTextView tvLogin, @NonNull TextView tvProtocol, @NonNull BLTextView tvSmsCode,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etPhoneNum = etPhoneNum;
    this.etSmsCode = etSmsCode;
    this.ivBack = ivBack;
    this.ivProtocol = ivProtocol;
    this.ivWeChatLogin = ivWeChatLogin;
    this.ivWeiBoLogin = ivWeiBoLogin;
    this.llCode = llCode;
    this.llPhone = llPhone;
    this.llTag = llTag;
    this.llThirdLogin = llThirdLogin;
    this.tvIcon = tvIcon;
    this.tvLogin = tvLogin;
    this.tvProtocol = tvProtocol;
    this.tvSmsCode = tvSmsCode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout parameters from parent without
    // adding the view; attaching is done explicitly below, only when requested.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // id is reassigned before every lookup, so when a break leaves this labeled block it still
    // holds the id that returned null; lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.et_phone_num;
      // findChildViewById returns null when no view with this id is found under rootView; a view
      // of another class than the variable fails with ClassCastException at this assignment
      // instead.
      EditTextClear etPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNum == null) {
        break missingId;
      }

      id = R.id.et_sms_code;
      EditTextClear etSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (etSmsCode == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_protocol;
      ImageView ivProtocol = ViewBindings.findChildViewById(rootView, id);
      if (ivProtocol == null) {
        break missingId;
      }

      id = R.id.iv_we_chat_login;
      ImageView ivWeChatLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivWeChatLogin == null) {
        break missingId;
      }

      id = R.id.iv_wei_bo_login;
      ImageView ivWeiBoLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivWeiBoLogin == null) {
        break missingId;
      }

      id = R.id.ll_code;
      BLLinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      BLLinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.ll_tag;
      LinearLayout llTag = ViewBindings.findChildViewById(rootView, id);
      if (llTag == null) {
        break missingId;
      }

      id = R.id.ll_third_login;
      LinearLayoutCompat llThirdLogin = ViewBindings.findChildViewById(rootView, id);
      if (llThirdLogin == null) {
        break missingId;
      }

      id = R.id.tv_icon;
      ImageView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tv_login;
      BLTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tv_sms_code;
      BLTextView tvSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsCode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded, so every argument is non-null.
      return new LoginActivityBinding((ConstraintLayout) rootView, etPhoneNum, etSmsCode, ivBack,
          ivProtocol, ivWeChatLogin, ivWeiBoLogin, llCode, llPhone, llTag, llThirdLogin, tvIcon,
          tvLogin, tvProtocol, tvSmsCode, tvTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name; for example, if
    // et_phone_num is found but et_sms_code is not, id is R.id.et_sms_code here and the message
    // ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any required view therefore fails at bind time rather than when a field is
    // later used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
