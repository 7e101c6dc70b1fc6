/*
 * Binds the comm_fragment_base layout, a LinearLayout root with two ImageViews, a
 * MultipleStateLayout and a TitleBar, to final fields of one object. Both inflate overloads
 * inflate the layout and pass its root to bind. bind finds each child by id in turn and throws on
 * the first missing one, so every field of a built instance is set.
 */
package com.lanvalio.comm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvalio.comm.R;
import com.lanvalio.comm.widget.MultipleStateLayout;
import com.brivonex.titlebar.TitleBar;

public final class CommFragmentBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCusRightIcon;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final MultipleStateLayout stateLayout;

  @NonNull
  public final TitleBar titleBar;

  private CommFragmentBaseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCusRightIcon, @NonNull ImageView ivFinish,
      @NonNull LinearLayout rootLayout, @NonNull MultipleStateLayout stateLayout,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.ivCusRightIcon = ivCusRightIcon;
    this.ivFinish = ivFinish;
    this.rootLayout = rootLayout;
    this.stateLayout = stateLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommFragmentBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommFragmentBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand only when attachToParent is true; parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.comm_fragment_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommFragmentBaseBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id at the first
    // child that was not found.
    missingId: {
      id = R.id.iv_cus_right_icon;
      ImageView ivCusRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCusRightIcon == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      // rootLayout needs no lookup because it is the root view itself, so rootLayout and getRoot()
      // return the same object.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.state_layout;
      MultipleStateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new CommFragmentBaseBinding((LinearLayout) rootView, ivCusRightIcon, ivFinish,
          rootLayout, stateLayout, titleBar);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
