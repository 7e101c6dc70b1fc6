/*
 * Inflates the shared tab page layout and gives typed references to its root LinearLayout, its
 * refresh layout and its list. Both inflate overloads inflate without attaching, attach by hand
 * when asked, and then pass the root to bind. bind looks up each required view by id and throws at
 * once when one is missing, so a binding exists only when both children were found.
 */
package com.brivonex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivonex.home.R;

/**
 * Binds the views of home_comm_list_item, the page layout shared by the five home tabs: a
 * refresh_layout holding a ry_list.
 */
public final class HomeCommListItemBinding implements ViewBinding {
  /**
   * bind casts the view it is given to this type, so the layout's root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView ryList;

  /**
   * Private, so instances come only from bind, after each view has been found.
   */
  private HomeCommListItemBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView ryList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.ryList = ryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCommListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCommListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root rather than the parent, and
    // bind needs that root. A given parent only supplies layout params.
    View root = inflater.inflate(R.layout.home_comm_list_item, parent, false);
    // Passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCommListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the view that was
    // not found. The code after the block turns that id into a resource name.
    missingId: {
      id = R.id.refresh_layout;
      // Searches the views below the root, not the root itself. A view with this id but another
      // class fails with ClassCastException at the assignment.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.ry_list;
      RecyclerView ryList = ViewBindings.findChildViewById(rootView, id);
      if (ryList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new HomeCommListItemBinding((LinearLayout) rootView, refreshLayout, ryList);
    }
    // getResourceName gives the package:type/entry form, so a missing list is reported with a name
    // ending in id/ry_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
