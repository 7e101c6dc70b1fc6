/*
 * Binds the share_doctor_tag_item layout, whose root is a BLLinearLayout holding one required text
 * view: inflate builds the tree and calls bind, which looks up tv_content and wraps it with the
 * root, or throws a NullPointerException naming that id when it is absent.
 */
package com.brivonex.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;
import com.brivonex.patient.R;

public final class ShareDoctorTagItemBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  public ShareDoctorTagItemBinding(@NonNull BLLinearLayout rootView,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDoctorTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDoctorTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while keeping attachToRoot false lets the root take LayoutParams from that
    // parent; it is only added to parent when attachToParent is true, which then requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.share_doctor_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDoctorTagItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Casts the root to BLLinearLayout, so binding a view of any other root type throws
      // ClassCastException.
      return new ShareDoctorTagItemBinding((BLLinearLayout) rootView, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
