/*
 * Inflates the share_community_doctor_dialog layout and stores its root LinearLayout and eight
 * children in final fields. The view ids and field types match those of the article share binding,
 * while the layout resource differs. Each inflate path ends in bind, the single place where
 * children are found by id. bind returns only a binding whose fields are all set.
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

public final class ShareCommunityDoctorDialogBinding implements ViewBinding {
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

  public ShareCommunityDoctorDialogBinding(@NonNull LinearLayout rootView,
      @NonNull BLImageView ivIcon, @NonNull BLImageView ivQr, @NonNull LinearLayout llWhiterBg,
      @NonNull ImageView tvClose, @NonNull TextView tvCodeDes, @NonNull TextView tvDetail,
      @NonNull BLTextView tvSave, @NonNull TextView tvTitle) {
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
  public static ShareCommunityDoctorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareCommunityDoctorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout params suited to parent.
    // Attaching is then done by addView only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.share_community_doctor_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareCommunityDoctorDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so whichever lookup breaks out leaves its own id
    // behind for the error message. Lookups stop at the first miss, so a layout lacking both
    // tv_close and tv_title reports only tv_close.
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

      // This is reached only when all eight children were found; the layout root must be a
      // LinearLayout, or this cast throws ClassCastException.
      return new ShareCommunityDoctorDialogBinding((LinearLayout) rootView, ivIcon, ivQr,
          llWhiterBg, tvClose, tvCodeDes, tvDetail, tvSave, tvTitle);
    }
    // The failure surfaces as a NullPointerException whose message carries the package-qualified
    // resource name of the missing id, such as the entry tv_save when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
