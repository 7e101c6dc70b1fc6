/*
 * Binds the comm_net_error layout, a ConstraintLayout root with one AppCompatImageView and two
 * AppCompatTextViews, to final fields. The inflate overloads inflate the layout unattached and
 * hand the root to bind. bind finds the three children by id in order and throws a
 * NullPointerException carrying the resource name of the first missing one.
 */
package com.lanvalio.comm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvalio.comm.R;

public final class CommNetErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivImg;

  @NonNull
  public final AppCompatTextView tvNetRetry;

  @NonNull
  public final AppCompatTextView tvTip;

  private CommNetErrorBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivImg,
      @NonNull AppCompatTextView tvNetRetry, @NonNull AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvNetRetry = tvNetRetry;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommNetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommNetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching. parent gets the root only when attachToParent is
    // true, and must then be non-null.
    View root = inflater.inflate(R.layout.comm_net_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommNetErrorBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block id always holds the id just searched, so a break leaves the missing
    // child's id for the message below.
    missingId: {
      id = R.id.iv_img;
      AppCompatImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_net_retry;
      AppCompatTextView tvNetRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvNetRetry == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; another root type throws ClassCastException.
      return new CommNetErrorBinding((ConstraintLayout) rootView, ivImg, tvNetRetry, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
