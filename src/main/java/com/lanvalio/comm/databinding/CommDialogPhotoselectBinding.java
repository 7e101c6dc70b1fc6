/*
 * Binds the views of the comm_dialog_photoselect layout, a LinearLayout root holding six
 * TextViews, to final fields of one object. Callers either inflate the layout through one of the
 * two inflate overloads, which both end in bind, or pass an already inflated root straight to
 * bind. bind finds each child by id in a fixed order and throws on the first one that is absent,
 * so a returned instance never holds a null field.
 */
package com.lanvalio.comm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvalio.comm.R;

public final class CommDialogPhotoselectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvGoCamera;

  @NonNull
  public final TextView tvGoGallery;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYuantu;

  private CommDialogPhotoselectBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancle,
      @NonNull TextView tvDel, @NonNull TextView tvGoCamera, @NonNull TextView tvGoGallery,
      @NonNull TextView tvTitle, @NonNull TextView tvYuantu) {
    this.rootView = rootView;
    this.tvCancle = tvCancle;
    this.tvDel = tvDel;
    this.tvGoCamera = tvGoCamera;
    this.tvGoGallery = tvGoGallery;
    this.tvTitle = tvTitle;
    this.tvYuantu = tvYuantu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommDialogPhotoselectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommDialogPhotoselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated without attaching, and only then added to parent when
    // attachToParent is true. In that case parent must be non-null, or addView fails with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.comm_dialog_photoselect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommDialogPhotoselectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A failed lookup breaks out of this labeled block
    // with id still naming the absent view, and the code after the block reports it.
    missingId: {
      id = R.id.tv_cancle;
      TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tv_del;
      TextView tvDel = ViewBindings.findChildViewById(rootView, id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tv_go_camera;
      TextView tvGoCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvGoCamera == null) {
        break missingId;
      }

      id = R.id.tv_go_gallery;
      TextView tvGoGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvGoGallery == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_yuantu;
      TextView tvYuantu = ViewBindings.findChildViewById(rootView, id);
      if (tvYuantu == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another view type throws
      // ClassCastException here.
      return new CommDialogPhotoselectBinding((LinearLayout) rootView, tvCancle, tvDel, tvGoCamera,
          tvGoGallery, tvTitle, tvYuantu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
