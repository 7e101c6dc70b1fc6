/*
 * Binds the views of the login_bind_phone_activity layout to typed final fields. inflate builds
 * the tree from that layout and passes it to bind. bind checks each required id in turn and either
 * returns a binding holding all eight views or throws naming the first id it could not find.
 */
package com.brivonex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.brivonex.commres.edittext.EditTextClear;
import com.brivonex.login.R;

public final class LoginBindPhoneActivityBinding implements ViewBinding {
  /**
   * Root view, cast to ConstraintLayout in bind and returned by getRoot; a different root class
   * makes bind throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the fields after it, set only from bind after a non-null lookup, so it is never null on a
   * constructed binding.
   */
  @NonNull
  public final EditTextClear etPhoneNum;

  @NonNull
  public final EditTextClear etSmsCode;

  @NonNull
  public final BLLinearLayout llCode;

  @NonNull
  public final BLLinearLayout llPhone;

  @NonNull
  public final ImageView tvIcon;

  @NonNull
  public final BLTextView tvLogin;

  @NonNull
  public final BLTextView tvSmsCode;

  @NonNull
  public final TextView tvTitle;

  private LoginBindPhoneActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditTextClear etPhoneNum, @NonNull EditTextClear etSmsCode,
      @NonNull BLLinearLayout llCode, @NonNull BLLinearLayout llPhone, @NonNull ImageView tvIcon,
      @NonNull BLTextView tvLogin, @NonNull BLTextView tvSmsCode, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etPhoneNum = etPhoneNum;
    this.etSmsCode = etSmsCode;
    this.llCode = llCode;
    this.llPhone = llPhone;
    this.tvIcon = tvIcon;
    this.tvLogin = tvLogin;
    this.tvSmsCode = tvSmsCode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBindPhoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent supplies layout parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBindPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout parameters while false keeps the inflater from
    // attaching; the addView below attaches only when attachToParent is true.
    View root = inflater.inflate(R.layout.login_bind_phone_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBindPhoneActivityBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // Each lookup first stores its id, so a break leaves id naming the missing view; the first
    // null in field order ends the search.
    missingId: {
      id = R.id.et_phone_num;
      EditTextClear etPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNum == null) {
        break missingId;
      }

      id = R.id.et_sms_code;
      EditTextClear etSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (etSmsCode == null) {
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

      // Only reached after all eight lookups returned views.
      return new LoginBindPhoneActivityBinding((ConstraintLayout) rootView, etPhoneNum, etSmsCode,
          llCode, llPhone, tvIcon, tvLogin, tvSmsCode, tvTitle);
    }
    // Converts the int id to its full resource name; for example, a layout that has the seven
    // earlier views but no tv_title gives a message ending in tv_title's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
