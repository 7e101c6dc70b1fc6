/*
 * Binds the change-phone layout, whose root is a ConstraintLayout, to nine child views: two
 * EditTextClear inputs, two BLLinearLayouts, two BLTextViews, an ImageView and two TextViews.
 * Inflation goes through the inflate overloads into bind, which looks up each view in turn and
 * stops at the first absent one. An instance exists only once all nine are found, so no field is
 * ever null. getRoot returns the root typed as ConstraintLayout.
 */
package com.brivonex.mine.databinding;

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
import com.brivonex.mine.R;

public final class MineChangePhoneActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditTextClear etPhoneNum;

  @NonNull
  public final EditTextClear etSmsCode;

  @NonNull
  public final BLLinearLayout llCode;

  @NonNull
  public final BLLinearLayout llPhone;

  @NonNull
  public final BLTextView tvChange;

  /**
   * Holds an ImageView even though its id is tv_icon, so code that uses it must treat it as an
   * image view.
   */
  @NonNull
  public final ImageView tvIcon;

  @NonNull
  public final BLTextView tvSmsCode;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, after every view has been confirmed present.
   */
  private MineChangePhoneActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditTextClear etPhoneNum, @NonNull EditTextClear etSmsCode,
      @NonNull BLLinearLayout llCode, @NonNull BLLinearLayout llPhone, @NonNull BLTextView tvChange,
      @NonNull ImageView tvIcon, @NonNull BLTextView tvSmsCode, @NonNull TextView tvTip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etPhoneNum = etPhoneNum;
    this.etSmsCode = etSmsCode;
    this.llCode = llCode;
    this.llPhone = llPhone;
    this.tvChange = tvChange;
    this.tvIcon = tvIcon;
    this.tvSmsCode = tvSmsCode;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use it without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineChangePhoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineChangePhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.mine_change_phone_activity, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineChangePhoneActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order is fixed, from et_phone_num through tv_title. If only tv_sms_code is missing, the
    // first six lookups pass and the error names tv_sms_code.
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

      id = R.id.tv_change;
      BLTextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      // findChildViewById casts to the declared type, so a view with this id that is not an
      // ImageView fails with ClassCastException, not a null result.
      id = R.id.tv_icon;
      ImageView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tv_sms_code;
      BLTextView tvSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsCode == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All nine lookups succeeded; rootView must be a ConstraintLayout for this cast.
      return new MineChangePhoneActivityBinding((ConstraintLayout) rootView, etPhoneNum, etSmsCode,
          llCode, llPhone, tvChange, tvIcon, tvSmsCode, tvTip, tvTitle);
    }
    // Converts the id of the failed lookup into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
