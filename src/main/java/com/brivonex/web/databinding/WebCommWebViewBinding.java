/*
 * Holds typed references to the views of the web_comm_web_view layout under a LinearLayout root: a
 * title bar, a frame container, a right-side image view, a progress bar and a DWebView. Both
 * inflate overloads funnel into bind, so a binding only exists once all five children were found.
 * Its fields are final and point at the same view objects as the inflated tree.
 */
package com.brivonex.web.databinding;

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
import com.brivonex.titlebar.TitleBar;
import com.brivonex.web.R;

public final class WebCommWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  private WebCommWebViewBinding(@NonNull LinearLayout rootView, @NonNull TitleBar customTitleBar,
      @NonNull FrameLayout flContainer, @NonNull ImageView ivRightBt,
      @NonNull ProgressBar progressBar, @NonNull DWebView webView) {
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
    // With no parent, the root's XML layout attributes are not turned into LayoutParams, so the
    // caller must supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebCommWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false is always passed here so that addView below is the single attach point;
    // a true flag with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.web_comm_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebCommWebViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Views are checked in a fixed order and id always holds the one looked up last, so when one
    // is missing, break jumps to the throw with that id; for example, a layout without
    // progress_bar fails on it even if web_view exists.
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
      DWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebCommWebViewBinding((LinearLayout) rootView, customTitleBar, flContainer,
          ivRightBt, progressBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
