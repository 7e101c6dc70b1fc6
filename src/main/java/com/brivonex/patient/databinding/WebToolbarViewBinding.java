/*
 * Binds the web_toolbar_view layout, a LinearLayout root with one TextView and two ImageViews.
 * inflate creates the views and calls bind, which finds the three children by id and returns them
 * together, or throws a NullPointerException naming the first one it could not find.
 */
package com.brivonex.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivonex.patient.R;

public final class WebToolbarViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Despite its prefix this field is a TextView, matching the type looked up in bind.
   */
  @NonNull
  public final TextView ivWebRight;

  @NonNull
  public final ImageView ivWebSetting;

  @NonNull
  public final ImageView ivWebShare;

  public WebToolbarViewBinding(@NonNull LinearLayout rootView, @NonNull TextView ivWebRight,
      @NonNull ImageView ivWebSetting, @NonNull ImageView ivWebShare) {
    this.rootView = rootView;
    this.ivWebRight = ivWebRight;
    this.ivWebSetting = ivWebSetting;
    this.ivWebShare = ivWebShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebToolbarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is detached and carries no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebToolbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; addView below attaches the root, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.web_toolbar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebToolbarViewBinding bind(@NonNull View rootView) {
    // Same missing-view pattern as the other bindings: each failed lookup breaks out with id left
    // at the view that was absent, checked in the order iv_web_right, iv_web_setting,
    // iv_web_share.
    int id;
    missingId: {
      id = R.id.iv_web_right;
      TextView ivWebRight = ViewBindings.findChildViewById(rootView, id);
      if (ivWebRight == null) {
        break missingId;
      }

      id = R.id.iv_web_setting;
      ImageView ivWebSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivWebSetting == null) {
        break missingId;
      }

      id = R.id.iv_web_share;
      ImageView ivWebShare = ViewBindings.findChildViewById(rootView, id);
      if (ivWebShare == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a different root type throws ClassCastException.
      return new WebToolbarViewBinding((LinearLayout) rootView, ivWebRight, ivWebSetting,
          ivWebShare);
    }
    // getResourceName turns the id of the first absent view into a name of the form
    // package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
