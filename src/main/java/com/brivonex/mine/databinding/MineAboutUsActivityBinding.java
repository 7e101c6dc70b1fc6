/*
 * Wraps the about-us layout's root LinearLayout and ten of its child views in one object whose
 * public final fields give typed access to each view. Callers either inflate the layout through
 * one of the two inflate methods or hand an already inflated tree to bind, and both routes end in
 * bind. bind looks up every view by id and stops at the first one that is absent. The object is
 * built only after every lookup succeeds, so each field is non-null once an instance exists.
 */
package com.brivonex.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivonex.mine.R;

public final class MineAboutUsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llIndividuation;

  @NonNull
  public final LinearLayout llOffice;

  @NonNull
  public final LinearLayout llPrivacyPro;

  @NonNull
  public final LinearLayout llUpdating;

  @NonNull
  public final LinearLayout llUserPro;

  @NonNull
  public final LinearLayout llWeiXin;

  @NonNull
  public final Switch switchBtn;

  @NonNull
  public final TextView tvOffice;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvWeiXin;

  /**
   * Takes the views bind has already found and stores them as given, with no checks of its own;
   * bind is the only caller.
   */
  private MineAboutUsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llIndividuation, @NonNull LinearLayout llOffice,
      @NonNull LinearLayout llPrivacyPro, @NonNull LinearLayout llUpdating,
      @NonNull LinearLayout llUserPro, @NonNull LinearLayout llWeiXin, @NonNull Switch switchBtn,
      @NonNull TextView tvOffice, @NonNull TextView tvVersion, @NonNull TextView tvWeiXin) {
    this.rootView = rootView;
    this.llIndividuation = llIndividuation;
    this.llOffice = llOffice;
    this.llPrivacyPro = llPrivacyPro;
    this.llUpdating = llUpdating;
    this.llUserPro = llUserPro;
    this.llWeiXin = llWeiXin;
    this.switchBtn = switchBtn;
    this.tvOffice = tvOffice;
    this.tvVersion = tvVersion;
    this.tvWeiXin = tvWeiXin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineAboutUsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attaching, so the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineAboutUsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit the parent without
    // adding the view; attaching happens separately below.
    View root = inflater.inflate(R.layout.mine_about_us_activity, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineAboutUsActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, which skips the return, and id still holds
    // the view that was not found. For example, if ll_office is absent, ll_individuation passes,
    // id is set to R.id.ll_office, and the message names that id.
    missingId: {
      id = R.id.ll_individuation;
      LinearLayout llIndividuation = ViewBindings.findChildViewById(rootView, id);
      if (llIndividuation == null) {
        break missingId;
      }

      id = R.id.ll_office;
      LinearLayout llOffice = ViewBindings.findChildViewById(rootView, id);
      if (llOffice == null) {
        break missingId;
      }

      id = R.id.ll_privacy_pro;
      LinearLayout llPrivacyPro = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyPro == null) {
        break missingId;
      }

      id = R.id.ll_updating;
      LinearLayout llUpdating = ViewBindings.findChildViewById(rootView, id);
      if (llUpdating == null) {
        break missingId;
      }

      id = R.id.ll_user_pro;
      LinearLayout llUserPro = ViewBindings.findChildViewById(rootView, id);
      if (llUserPro == null) {
        break missingId;
      }

      id = R.id.ll_weiXin;
      LinearLayout llWeiXin = ViewBindings.findChildViewById(rootView, id);
      if (llWeiXin == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      Switch switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.tv_office;
      TextView tvOffice = ViewBindings.findChildViewById(rootView, id);
      if (tvOffice == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_weiXin;
      TextView tvWeiXin = ViewBindings.findChildViewById(rootView, id);
      if (tvWeiXin == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The cast assumes the layout's root is
      // a LinearLayout and throws ClassCastException otherwise.
      return new MineAboutUsActivityBinding((LinearLayout) rootView, llIndividuation, llOffice,
          llPrivacyPro, llUpdating, llUserPro, llWeiXin, switchBtn, tvOffice, tvVersion, tvWeiXin);
    }
    // Turns the numeric id back into its resource name, so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
