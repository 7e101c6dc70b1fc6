/*
 * Binds the web_comm_web_view layout, a LinearLayout root holding a TitleBar, a FrameLayout, an
 * ImageView, a ProgressBar and a DWebView. inflate turns the layout into views and calls bind,
 * which resolves the five children in order. bind then returns a binding holding them, or throws a
 * NullPointerException naming the first id it could not find. The binding only stores references;
 * nothing here configures the web view or the title bar.
 */
package com.brivonex.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvalio.comm.dsbridge.DWebView;
import com.brivonex.patient.R;
import com.brivonex.titlebar.TitleBar;

public final class WebCommWebViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBar customTitleBar;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivRightBt;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final DWebView webView;

  public WebCommWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBar customTitleBar, @NonNull FrameLayout flContainer,
      @NonNull ImageView ivRightBt, @NonNull ProgressBar progressBar,
      @NonNull DWebView webView) {
    this.rootView = rootView;
    this.customTitleBar = customTitleBar;
    this.flContainer = flContainer;
    this.ivRightBt = ivRightBt;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebCommWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and carries no parent-derived
    // LayoutParams until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebCommWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here; attaching happens through addView, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.web_comm_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebCommWebViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order matters only for error reporting: with both progress_bar and web_view absent, id holds
    // progress_bar when the break happens, so that is the name in the message.
    missingId: {
      id = R.id.custom_title_bar;
      TitleBar customTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (customTitleBar == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_right_bt;
      ImageView ivRightBt = ViewBindings.findChildViewById(rootView, id);
      if (ivRightBt == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      // findChildViewById returns the view typed as DWebView, so callers get that class's methods
      // without a cast of their own.
      DWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must itself be a LinearLayout or
      // this cast throws ClassCastException.
      return new WebCommWebViewBinding((LinearLayout) rootView, customTitleBar, flContainer,
          ivRightBt, progressBar, webView);
    }
    // id still holds the value from the failed lookup, and getResourceName converts it to a
    // readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
