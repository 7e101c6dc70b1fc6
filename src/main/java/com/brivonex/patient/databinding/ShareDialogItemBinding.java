/*
 * Inflates the share_dialog_item layout, whose root is a ConstraintLayout, and binds the root, an
 * ImageView iv_img and a TextView tv_platform. Both inflate overloads delegate to bind, which
 * either returns a binding with all fields set or throws, naming the missing view.
 */
package com.brivonex.patient.databinding;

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

import com.brivonex.patient.R;

public final class ShareDialogItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvPlatform;

  public ShareDialogItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivImg, @NonNull TextView tvPlatform) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivImg = ivImg;
    this.tvPlatform = tvPlatform;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDialogItemBinding bind(@NonNull View rootView) {
    // clRoot is the root view itself after a cast, not the result of a child lookup, so clRoot and
    // rootView refer to the same object. The cast also runs before any lookup, so a root of
    // another type throws ClassCastException before missing children are checked.
    ConstraintLayout clRoot = (ConstraintLayout) rootView;

    int id;
    // Only two lookups follow, and a break leaves id at the failing one: for example,
    // R.id.tv_platform when iv_img exists but tv_platform does not.
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_platform;
      TextView tvPlatform = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatform == null) {
        break missingId;
      }

      return new ShareDialogItemBinding((ConstraintLayout) rootView, clRoot, ivImg, tvPlatform);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
