/*
 * Wraps a view tree whose root is a ConstraintLayout and exposes only that root, since it keeps no
 * child references. Both inflate overloads inflate the layout unattached, optionally add it to the
 * parent, then hand it to bind.
 */
package com.brivonex.sinahealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brivonex.sinahealth.R;

public final class AppGuideActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private AppGuideActivityBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppGuideActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppGuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_guide_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppGuideActivityBinding bind(@NonNull View rootView) {
    // No child views are looked up here, so the only check is that a root was given.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a ConstraintLayout, or the cast throws ClassCastException.
    return new AppGuideActivityBinding((ConstraintLayout) rootView);
  }
}
