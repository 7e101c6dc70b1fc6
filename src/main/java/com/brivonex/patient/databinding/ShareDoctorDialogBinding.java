/*
 * Binds the share_doctor_dialog layout to typed view references. inflate builds the view tree from
 * the layout resource and hands its root to bind. bind looks up thirteen required children by id
 * and passes them, with the root cast to LinearLayout, to the constructor. The object keeps only
 * final references, so each field points at the same view for the object's life, and getRoot
 * returns the view that callers put on screen.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;
import com.brivonex.patient.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Each instance wraps one inflated tree; binding the same root twice gives a new object pointing
 * at the same views, not at copies of them.
 */
public final class ShareDoctorDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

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
   * Declared as an ImageView despite its prefix, so text setters are not available on this field.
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
   * Stores the views as given without checking them; bind is the path that ensures none of them is
   * null before this runs.
   */
  public ShareDoctorDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivHeader, @NonNull BLImageView ivQr,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llWhiterBg,
      @NonNull RecyclerView rvList, @NonNull ImageView tvClose, @NonNull TextView tvCodeDes,
      @NonNull TextView tvContent, @NonNull TextView tvHospital, @NonNull TextView tvName,
      @NonNull TextView tvProfessional, @NonNull BLTextView tvSave,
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
  public static ShareDoctorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes produce no parent LayoutParams and
    // the view stays detached until the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDoctorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent only supplies the root's
    // LayoutParams and the addView below does the attaching; with attachToParent true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.share_doctor_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDoctorDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, so when several views are absent the earliest in this sequence
    // is reported; for example, a layout lacking both iv_qr and tv_name fails with iv_qr.
    missingId: {
      id = R.id.iv_header;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // rather than throwing when no view has this id.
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

      // Reached only when all thirteen lookups succeeded; the cast still throws ClassCastException
      // if the layout's top element is not a LinearLayout.
      return new ShareDoctorDialogBinding((LinearLayout) rootView, ivHeader, ivQr, llContent,
          llWhiterBg, rvList, tvClose, tvCodeDes, tvContent, tvHospital, tvName, tvProfessional,
          tvSave, tvTopTitle);
    }
    // Only reached after a break; getResourceName turns the numeric id into a name of the form
    // package:id/entry, which goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
