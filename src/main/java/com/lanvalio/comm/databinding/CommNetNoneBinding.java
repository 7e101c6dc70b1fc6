/*
 * Binds the comm_net_none layout, whose root is a FrameLayout with no child views looked up by ID,
 * so the binding holds only that root. The inflate overloads build the view tree and hand it to
 * bind, which wraps it.
 */
package com.lanvalio.comm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.comm.R;

public final class CommNetNoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CommNetNoneBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommNetNoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommNetNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent only supplies layout parameters; attaching
    // happens below, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.comm_net_none, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommNetNoneBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CommNetNoneBinding((FrameLayout) rootView);
  }
}
