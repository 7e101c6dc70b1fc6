/*
 * Binds the views of the web_share_dialog layout to typed fields. Either inflate overload builds
 * the view tree and passes its root to bind, which looks up the five required children by id and
 * only then calls the private constructor. A caller therefore gets a binding with every field set,
 * or an exception and no binding at all.
 */
package com.brivonex.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivonex.web.R;

public final class WebShareDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCopyLink;

  @NonNull
  public final LinearLayout llWeiBo;

  @NonNull
  public final LinearLayout llWeiChat;

  @NonNull
  public final LinearLayout llWeiPyq;

  @NonNull
  public final TextView tvCancel;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view and each
   * field is known to be non-null.
   */
  private WebShareDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCopyLink,
      @NonNull LinearLayout llWeiBo, @NonNull LinearLayout llWeiChat,
      @NonNull LinearLayout llWeiPyq, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.llCopyLink = llCopyLink;
    this.llWeiBo = llWeiBo;
    this.llWeiChat = llWeiChat;
    this.llWeiPyq = llWeiPyq;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the new root gets layout params from it; inflating with true
    // would make inflate return the parent instead of the new root, and bind would then search the
    // wrong view.
    View root = inflater.inflate(R.layout.web_share_dialog, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebShareDialogBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order and each stores its id before trying it; the first null
    // breaks out with id still naming that view, so the error reports the earliest one missing.
    missingId: {
      id = R.id.ll_copy_link;
      LinearLayout llCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (llCopyLink == null) {
        break missingId;
      }

      id = R.id.ll_weiBo;
      LinearLayout llWeiBo = ViewBindings.findChildViewById(rootView, id);
      if (llWeiBo == null) {
        break missingId;
      }

      id = R.id.ll_weiChat;
      LinearLayout llWeiChat = ViewBindings.findChildViewById(rootView, id);
      if (llWeiChat == null) {
        break missingId;
      }

      id = R.id.ll_wei_pyq;
      LinearLayout llWeiPyq = ViewBindings.findChildViewById(rootView, id);
      if (llWeiPyq == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new WebShareDialogBinding((LinearLayout) rootView, llCopyLink, llWeiBo, llWeiChat,
          llWeiPyq, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
