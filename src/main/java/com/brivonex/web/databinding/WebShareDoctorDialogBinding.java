/*
 * Binds the web_share_doctor_dialog layout: a LinearLayout root holding thirteen required child
 * views, among them a CircleImageView, a BLImageView, a BLTextView and a RecyclerView from the
 * imported libraries. inflate builds the view tree and passes its root to bind, which looks up
 * each child in turn and builds the binding only once all thirteen are found. The first child that
 * cannot be found stops the lookup and raises an exception naming its id, so a binding with a
 * missing view is never returned.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;
import com.brivonex.web.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class WebShareDoctorDialogBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot(); llContent and llWhiterBg are separate views found
   * beneath it, not this one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivHeader;

  @NonNull
  public final BLImageView ivQr;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llWhiterBg;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Declared as ImageView, so callers get image methods on this field, not text ones.
   */
  @NonNull
  public final ImageView tvClose;

  @NonNull
  public final TextView tvCodeDes;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHospital;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProfessional;

  @NonNull
  public final BLTextView tvSave;

  @NonNull
  public final TextView tvTopTitle;

  /**
   * Private; only bind calls it, after all thirteen lookups succeed, so each field is known to be
   * non-null.
   */
  private WebShareDoctorDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivHeader, @NonNull BLImageView ivQr, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llWhiterBg, @NonNull RecyclerView rvList, @NonNull ImageView tvClose,
      @NonNull TextView tvCodeDes, @NonNull TextView tvContent, @NonNull TextView tvHospital,
      @NonNull TextView tvName, @NonNull TextView tvProfessional, @NonNull BLTextView tvSave,
      @NonNull TextView tvTopTitle) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.ivQr = ivQr;
    this.llContent = llContent;
    this.llWhiterBg = llWhiterBg;
    this.rvList = rvList;
    this.tvClose = tvClose;
    this.tvCodeDes = tvCodeDes;
    this.tvContent = tvContent;
    this.tvHospital = tvHospital;
    this.tvName = tvName;
    this.tvProfessional = tvProfessional;
    this.tvSave = tvSave;
    this.tvTopTitle = tvTopTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebShareDoctorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebShareDoctorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root picks up layout params from it; inflating with true
    // would return the parent rather than the new root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.web_share_doctor_dialog, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebShareDoctorDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before the lookup, so breaking out of this labeled block
    // leaves id naming exactly the view that was not found, and later lookups are skipped.
    missingId: {
      id = R.id.iv_header;
      // findChildViewById returns null when the id is absent beneath rootView; its generic result
      // is assigned with no explicit cast, so a view of another type fails right here with a
      // ClassCastException.
      CircleImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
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

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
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

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_hospital;
      TextView tvHospital = ViewBindings.findChildViewById(rootView, id);
      if (tvHospital == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_professional;
      TextView tvProfessional = ViewBindings.findChildViewById(rootView, id);
      if (tvProfessional == null) {
        break missingId;
      }

      id = R.id.tv_save;
      BLTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      TextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      return new WebShareDoctorDialogBinding((LinearLayout) rootView, ivHeader, ivQr, llContent,
          llWhiterBg, rvList, tvClose, tvCodeDes, tvContent, tvHospital, tvName, tvProfessional,
          tvSave, tvTopTitle);
    }
    // If, say, every lookup up to tv_hospital succeeds and that one returns null, id still holds
    // R.id.tv_hospital here and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
