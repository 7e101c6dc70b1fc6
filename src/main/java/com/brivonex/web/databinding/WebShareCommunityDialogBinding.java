/*
 * Holds typed references to the eleven named children of the web_share_community_dialog layout
 * under a LinearLayout root: four image views (two of them BLImageViews), two LinearLayouts, four
 * TextViews and a BLTextView. Instances come only from the static factories. inflate builds the
 * view tree and delegates to bind, which resolves all eleven children in a fixed order. bind
 * either returns a binding with every field filled or throws, so a caller never sees a binding
 * with a missing field.
 */
package com.brivonex.web.databinding;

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
import com.brivonex.web.R;

public final class WebShareCommunityDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BLImageView ivCover;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final BLImageView ivQr;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llWhiterBg;

  /**
   * tv_close is typed as ImageView, so the view with that id must be an ImageView or a subclass,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final ImageView tvClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQrDesc;

  @NonNull
  public final BLTextView tvSave;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after checking that every argument is non-null.
   */
  private WebShareCommunityDialogBinding(@NonNull LinearLayout rootView,
      @NonNull BLImageView ivCover, @NonNull ImageView ivLine, @NonNull BLImageView ivQr,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llWhiterBg, @NonNull ImageView tvClose,
      @NonNull TextView tvContent, @NonNull TextView tvName, @NonNull TextView tvQrDesc,
      @NonNull BLTextView tvSave, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivLine = ivLine;
    this.ivQr = ivQr;
    this.llContent = llContent;
    this.llWhiterBg = llWhiterBg;
    this.tvClose = tvClose;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvQrDesc = tvQrDesc;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebShareCommunityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so its XML layout attributes are not applied; the
    // caller supplies LayoutParams when placing it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebShareCommunityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater and is done below only on request. Requesting it
    // with a null parent fails with a NullPointerException in addView.
    View root = inflater.inflate(R.layout.web_share_community_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebShareCommunityDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the lookup in progress, so break lands at the throw with the first missing
    // view's id; for example, if ll_content and tv_name are both absent, the message names
    // ll_content because it is checked earlier.
    missingId: {
      id = R.id.iv_cover;
      BLImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      BLImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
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

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_qr_desc;
      TextView tvQrDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvQrDesc == null) {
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

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new WebShareCommunityDialogBinding((LinearLayout) rootView, ivCover, ivLine, ivQr,
          llContent, llWhiterBg, tvClose, tvContent, tvName, tvQrDesc, tvSave, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
