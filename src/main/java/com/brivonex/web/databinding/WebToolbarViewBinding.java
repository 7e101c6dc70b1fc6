/*
 * Binds the web_toolbar_view layout, a LinearLayout root with three required children: one
 * TextView and two ImageViews. inflate builds the tree and hands the root to bind, which looks the
 * children up in order and builds the binding only when all three are found; otherwise it throws,
 * naming the first id that had no view.
 */
package com.brivonex.web.databinding;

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

import com.brivonex.web.R;

public final class WebToolbarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView, matching the type bind assigns from the iv_web_right lookup.
   */
  @NonNull
  public final TextView ivWebRight;

  @NonNull
  public final ImageView ivWebSetting;

  @NonNull
  public final ImageView ivWebShare;

  private WebToolbarViewBinding(@NonNull LinearLayout rootView, @NonNull TextView ivWebRight,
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebToolbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; inflating with true would return the parent instead
    // of the new root, so attaching is done by addView below, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.web_toolbar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebToolbarViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order and each stores its id first, so a null breaks out with id
    // still naming that view.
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

      return new WebToolbarViewBinding((LinearLayout) rootView, ivWebRight, ivWebSetting,
          ivWebShare);
    }
    // Only reached by a break; e.g. with iv_web_right and iv_web_setting found but iv_web_share
    // absent, id is R.id.iv_web_share and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
