/*
 * Inflates the mine_logout_account_activity layout and holds typed references to five of its
 * views: an ImageView, a ProgressBar, a BLTextView, a TextView and a DWebView. Either inflate
 * overload inflates the layout and passes the root to bind. bind looks the ids up in a fixed order
 * and builds an instance only when all five are present; otherwise it throws, naming the first
 * missing id.
 */
package com.brivonex.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.lanvalio.comm.dsbridge.DWebView;
import com.brivonex.mine.R;

public final class MineLogoutAccountActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProtocol;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final BLTextView tvLoginOut;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final DWebView webView;

  /**
   * Called only from bind after every lookup returned non-null, so the fields never hold null.
   */
  private MineLogoutAccountActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivProtocol, @NonNull ProgressBar progressBar,
      @NonNull BLTextView tvLoginOut, @NonNull TextView tvProtocol, @NonNull DWebView webView) {
    this.rootView = rootView;
    this.ivProtocol = ivProtocol;
    this.progressBar = progressBar;
    this.tvLoginOut = tvLoginOut;
    this.tvProtocol = tvProtocol;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineLogoutAccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineLogoutAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root, not parent.
    // attachToParent true needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.mine_logout_account_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineLogoutAccountActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_protocol;
      ImageView ivProtocol = ViewBindings.findChildViewById(rootView, id);
      if (ivProtocol == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The id tv_loginOut is also bound in MineLogoutAccountCodeActivityBinding. Lookups are
      // confined to this rootView, so each binding resolves its own view.
      id = R.id.tv_loginOut;
      BLTextView tvLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOut == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.web_view;
      DWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if the layout's top element is
      // of another class.
      return new MineLogoutAccountActivityBinding((LinearLayout) rootView, ivProtocol, progressBar,
          tvLoginOut, tvProtocol, webView);
    }
    // id still holds the id whose lookup failed, so a missing web_view is reported by name even
    // though the four earlier views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
