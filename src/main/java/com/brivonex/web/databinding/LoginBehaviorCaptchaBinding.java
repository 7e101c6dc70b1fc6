/*
 * Holds typed references to the views of the login_behavior_captcha layout: a LinearLayout root
 * containing one DWebView. Callers either inflate the layout through an inflate overload or wrap
 * an existing view tree with bind. Both paths end in bind, which looks up the child and either
 * returns the binding or throws when the child is missing.
 */
package com.brivonex.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvalio.comm.dsbridge.DWebView;
import com.brivonex.web.R;

public final class LoginBehaviorCaptchaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DWebView vvWebView;

  private LoginBehaviorCaptchaBinding(@NonNull LinearLayout rootView,
      @NonNull DWebView vvWebView) {
    this.rootView = rootView;
    this.vvWebView = vvWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBehaviorCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBehaviorCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; passing the parent only lets it build the root's
    // layout params, and attachment happens below on request. With attachToParent true and a null
    // parent, addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.login_behavior_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBehaviorCaptchaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.vv_web_View;
      DWebView vvWebView = ViewBindings.findChildViewById(rootView, id);
      if (vvWebView == null) {
        break missingId;
      }

      return new LoginBehaviorCaptchaBinding((LinearLayout) rootView, vvWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
