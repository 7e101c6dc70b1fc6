/*
 * Holds typed references to the eight named children of the web_share_community_doctor_dialog
 * layout under a LinearLayout root, with the same field names and types as the article share
 * binding: two BLImageViews, an inner LinearLayout, an ImageView, three TextViews and a
 * BLTextView. inflate builds the view tree and bind resolves each child by id, so a binding exists
 * only when every child was found. Fields are final and set once by the private constructor.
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

public final class WebShareCommunityDoctorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BLImageView ivIcon;

  @NonNull
  public final BLImageView ivQr;

  @NonNull
  public final LinearLayout llWhiterBg;

  /**
   * tv_close must be an ImageView or a subclass of it in this layout; a different view type makes
   * the typed assignment in bind throw ClassCastException.
   */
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

  private WebShareCommunityDoctorDialogBinding(@NonNull LinearLayout rootView,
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
  public static WebShareCommunityDoctorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; because there is no parent, layout attributes on the root are dropped and
    // the caller must size the view when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebShareCommunityDoctorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, leaving addView below as the single attach point;
    // attachToParent true with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.web_share_community_doctor_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebShareCommunityDoctorDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run from iv_icon through tv_title in a fixed order, and id is updated before each
    // one, so the first null breaks out with that id; for example, a layout lacking only tv_detail
    // passes five checks and reports tv_detail.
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

      return new WebShareCommunityDoctorDialogBinding((LinearLayout) rootView, ivIcon, ivQr,
          llWhiterBg, tvClose, tvCodeDes, tvDetail, tvSave, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
