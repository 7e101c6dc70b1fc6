/*
 * Binds the comm_permission_description_popup layout: a FrameLayout root holding one required
 * TextView for the permission description message. Both inflate overloads inflate the layout and
 * pass the root to bind. bind looks up the TextView by ID and throws when it is absent, so a
 * binding that gets created always has both views.
 */
package com.lanvalio.comm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvalio.comm.R;

public final class CommPermissionDescriptionPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvPermissionDescriptionMessage;

  private CommPermissionDescriptionPopupBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvPermissionDescriptionMessage) {
    this.rootView = rootView;
    this.tvPermissionDescriptionMessage = tvPermissionDescriptionMessage;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommPermissionDescriptionPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommPermissionDescriptionPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still uses the parent's layout parameters, while this
    // method does the addView itself; passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.comm_permission_description_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommPermissionDescriptionPopupBinding bind(@NonNull View rootView) {
    TextView tvPermissionDescriptionMessage = ViewBindings.findChildViewById(rootView, R.id.tv_permission_description_message);
    if (tvPermissionDescriptionMessage == null) {
      // getResourceName gives the full package:type/entry name of the ID, so the exception message
      // names the missing view.
      String missingId = rootView.getResources().getResourceName(R.id.tv_permission_description_message);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CommPermissionDescriptionPopupBinding((FrameLayout) rootView,
        tvPermissionDescriptionMessage);
  }
}
