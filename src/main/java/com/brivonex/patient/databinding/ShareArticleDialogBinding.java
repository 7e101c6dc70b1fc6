/*
 * Inflates the share_article_dialog layout and collects its root LinearLayout plus eight child
 * views into final fields, so dialog code reaches them without repeated lookups. The one-argument
 * inflate passes no parent, and the three-argument inflate optionally attaches the root. Both then
 * go through bind, the only place views are looked up. bind either returns a fully populated
 * binding or throws, so no field is ever null on a returned object.
 */
package com.brivonex.patient.databinding;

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

import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;
import com.brivonex.patient.R;

public final class ShareArticleDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BLImageView ivIcon;

  @NonNull
  public final BLImageView ivQr;

  @NonNull
  public final LinearLayout llWhiterBg;

  @NonNull
  public final ImageView tvClose;

  @NonNull
  public final TextView tvCodeDes;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final BLTextView tvSave;

  @NonNull
  public final TextView tvTitle;

  public ShareArticleDialogBinding(@NonNull LinearLayout rootView, @NonNull BLImageView ivIcon,
      @NonNull BLImageView ivQr, @NonNull LinearLayout llWhiterBg, @NonNull ImageView tvClose,
      @NonNull TextView tvCodeDes, @NonNull TextView tvDetail, @NonNull BLTextView tvSave,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivQr = ivQr;
    this.llWhiterBg = llWhiterBg;
    this.tvClose = tvClose;
    this.tvCodeDes = tvCodeDes;
    this.tvDetail = tvDetail;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareArticleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareArticleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater derive layout params from
    // parent. The explicit addView below then attaches it, so a null parent with attachToParent
    // true throws there.
    View root = inflater.inflate(R.layout.share_article_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareArticleDialogBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in a fixed order, and id is overwritten before each lookup, so after a
    // break it still holds the id that was not found. For example, if iv_qr is present but
    // ll_whiter_bg is absent, id equals R.id.ll_whiter_bg when control leaves the block.
    missingId: {
      id = R.id.iv_icon;
      BLImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      BLImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.ll_whiter_bg;
      LinearLayout llWhiterBg = ViewBindings.findChildViewById(rootView, id);
      if (llWhiterBg == null) {
        break missingId;
      }

      id = R.id.tv_close;
      ImageView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_code_des;
      TextView tvCodeDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeDes == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_save;
      BLTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is reached only after all eight lookups succeed; the cast requires the layout's root
      // to be a LinearLayout.
      return new ShareArticleDialogBinding((LinearLayout) rootView, ivIcon, ivQr, llWhiterBg,
          tvClose, tvCodeDes, tvDetail, tvSave, tvTitle);
    }
    // Turns the failing id into its full resource name, so the exception message names the missing
    // view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
