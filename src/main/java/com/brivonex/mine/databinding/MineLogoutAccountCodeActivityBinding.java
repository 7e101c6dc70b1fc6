/*
 * Inflates the mine_logout_account_code_activity layout and holds typed references to six of its
 * views: two EditTextClear fields, two BLLinearLayouts and two BLTextViews. Both inflate overloads
 * end in bind, which looks up all six ids in field order. bind returns a binding only when every
 * id is found; otherwise the first missing id is reported in a NullPointerException.
 */
package com.brivonex.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.brivonex.commres.edittext.EditTextClear;
import com.brivonex.mine.R;

public final class MineLogoutAccountCodeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditTextClear etPhoneNum;

  @NonNull
  public final EditTextClear etSmsCode;

  @NonNull
  public final BLLinearLayout llCode;

  @NonNull
  public final BLLinearLayout llPhone;

  @NonNull
  public final BLTextView tvLoginOut;

  @NonNull
  public final BLTextView tvSmsCode;

  /**
   * The parameters come in same-typed pairs. Swapping etPhoneNum with etSmsCode, or tvLoginOut
   * with tvSmsCode, would still compile, so the call in bind must keep this order.
   */
  private MineLogoutAccountCodeActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditTextClear etPhoneNum, @NonNull EditTextClear etSmsCode,
      @NonNull BLLinearLayout llCode, @NonNull BLLinearLayout llPhone,
      @NonNull BLTextView tvLoginOut, @NonNull BLTextView tvSmsCode) {
    this.rootView = rootView;
    this.etPhoneNum = etPhoneNum;
    this.etSmsCode = etSmsCode;
    this.llCode = llCode;
    this.llPhone = llPhone;
    this.tvLoginOut = tvLoginOut;
    this.tvSmsCode = tvSmsCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineLogoutAccountCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineLogoutAccountCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, supplies layout params. The view is attached by hand below so that bind
    // always gets the layout root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.mine_logout_account_code_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on any view inflated from this layout; returns a complete binding or throws, never a
   * partial one.
   */
  @NonNull
  public static MineLogoutAccountCodeActivityBinding bind(@NonNull View rootView) {
    int id;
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

      // Same id name as in MineLogoutAccountActivityBinding, but resolved only under this
      // rootView.
      id = R.id.tv_loginOut;
      BLTextView tvLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOut == null) {
        break missingId;
      }

      id = R.id.tv_sms_code;
      BLTextView tvSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsCode == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast requires the layout's root
      // to be a LinearLayout.
      return new MineLogoutAccountCodeActivityBinding((LinearLayout) rootView, etPhoneNum,
          etSmsCode, llCode, llPhone, tvLoginOut, tvSmsCode);
    }
    // Only reached via break, with id holding the first view not found. For example, if both
    // inputs exist but ll_code does not, the message names ll_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
