/*
 * Inflates the share_community_dialog layout and holds its root LinearLayout in final fields,
 * together with ten child views, among them two BLImageView and one BLTextView from
 * com.noober.background. Both inflate overloads end in bind, which looks up each child below the
 * root. bind either returns a binding with every field set or throws, naming the first absent id.
 * Dialog code reads the fields of a binding directly instead of searching the view tree again.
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

public final class ShareCommunityDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BLImageView ivCover;

  @NonNull
  public final BLImageView ivQr;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llWhiterBg;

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

  public ShareCommunityDialogBinding(@NonNull LinearLayout rootView, @NonNull BLImageView ivCover,
      @NonNull BLImageView ivQr, @NonNull LinearLayout llContent, @NonNull LinearLayout llWhiterBg,
      @NonNull ImageView tvClose, @NonNull TextView tvContent, @NonNull TextView tvName,
      @NonNull TextView tvQrDesc, @NonNull BLTextView tvSave, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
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
  public static ShareCommunityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareCommunityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params. Attaching is a separate step, so a null parent
    // combined with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.share_community_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareCommunityDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives failures a single exit: each null result breaks out with id still
    // set to that lookup's id. With ten lookups in sequence, a layout missing both tv_name and
    // tv_save reports tv_name, because tv_name is checked first.
    missingId: {
      id = R.id.iv_cover;
      BLImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      BLImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.ll_content;
      // llContent and llWhiterBg are both LinearLayouts found by id below the root, separate from
      // rootView itself, which is the layout's top element.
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

      // The root cast happens after all child lookups, so a layout with a non-LinearLayout root
      // fails here with ClassCastException instead of the missing-view exception.
      return new ShareCommunityDialogBinding((LinearLayout) rootView, ivCover, ivQr, llContent,
          llWhiterBg, tvClose, tvContent, tvName, tvQrDesc, tvSave, tvTitle);
    }
    // getResourceName gives the readable, package-qualified name of the failing id for use in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
