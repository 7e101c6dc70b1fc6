/*
 * Binds the web_share_dialog layout, a LinearLayout root with four LinearLayout children and a
 * TextView. inflate builds the tree and calls bind, which looks up each child in a fixed order.
 * bind returns a binding holding all five, or stops at the first absent id and throws a
 * NullPointerException naming it.
 */
package com.brivonex.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivonex.patient.R;

public final class WebShareDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCopyLink;

  @NonNull
  public final LinearLayout llWeiBo;

  @NonNull
  public final LinearLayout llWeiChat;

  @NonNull
  public final LinearLayout llWeiPyq;

  /**
   * This tvCancel is a plain TextView, while WebNewShareDialogBinding's field of the same name is
   * a BLTextView.
   */
  @NonNull
  public final TextView tvCancel;

  public WebShareDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCopyLink, @NonNull LinearLayout llWeiBo,
      @NonNull LinearLayout llWeiChat, @NonNull LinearLayout llWeiPyq,
      @NonNull TextView tvCancel) {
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
    // With no parent, the root is returned detached and its layout_ attributes get no parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView with NullPointerException, since the
    // inflate call itself never attaches.
    View root = inflater.inflate(R.layout.web_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebShareDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With ll_copy_link present but ll_weiBo absent, the break leaves id at ll_weiBo and the later
    // lookups never run.
    missingId: {
      id = R.id.ll_copy_link;
      LinearLayout llCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (llCopyLink == null) {
        break missingId;
      }

      // These ids mix camel case (ll_weiBo, ll_weiChat) with underscores (ll_wei_pyq); the R
      // fields must match the layout's spelling exactly.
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

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new WebShareDialogBinding((LinearLayout) rootView, llCopyLink, llWeiBo, llWeiChat,
          llWeiPyq, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
