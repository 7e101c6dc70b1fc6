/*
 * Binds the comm_toast_layout layout: a LinearLayout root with a state ImageView and a message
 * TextView, both required. The inflate overloads create the view tree and call bind. bind resolves
 * each child by ID and either returns a complete binding or throws an exception naming the first
 * view it could not find.
 */
package com.lanvalio.comm.databinding;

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

import com.lanvalio.comm.R;

public final class CommToastLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final TextView tvMsg;

  private CommToastLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivState,
      @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.ivState = ivState;
    this.tvMsg = tvMsg;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comm_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommToastLayoutBinding bind(@NonNull View rootView) {
    // id holds the ID being looked up, so after a break it names the view that was not found; for
    // example, if iv_state exists but tv_msg does not, id is R.id.tv_msg when the exception is
    // built.
    int id;
    missingId: {
      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast expects the layout root to be a
      // LinearLayout.
      return new CommToastLayoutBinding((LinearLayout) rootView, ivState, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
