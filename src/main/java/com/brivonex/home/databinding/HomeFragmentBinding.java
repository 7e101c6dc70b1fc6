/*
 * Inflates the home screen layout and gives typed references to its root LinearLayout and nine
 * child views. Both inflate overloads inflate without attaching, attach by hand when asked, and
 * pass the root to bind. bind looks up each required view by id in a fixed order and throws naming
 * the first one absent, so a binding exists only when all nine were found.
 */
package com.brivonex.home.databinding;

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
import androidx.viewpager.widget.ViewPager;

import com.brivonex.home.R;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the views of the home_fragment layout: the search header, banner, shortcuts, hot
 * departments, tab bar and pager.
 */
public final class HomeFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to this type, so the layout's root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final RecyclerView hotRyList;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final LinearLayout llCommunity;

  @NonNull
  public final LinearLayout llDepartment;

  @NonNull
  public final LinearLayout llDoctor;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so only bind constructs it, after every lookup has succeeded.
   */
  private HomeFragmentBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull RecyclerView hotRyList, @NonNull ImageView ivMsg,
      @NonNull LinearLayout llCommunity, @NonNull LinearLayout llDepartment,
      @NonNull LinearLayout llDoctor, @NonNull MagicIndicator tabLayout,
      @NonNull TextView tvSearch, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.banner = banner;
    this.hotRyList = hotRyList;
    this.ivMsg = ivMsg;
    this.llCommunity = llCommunity;
    this.llDepartment = llDepartment;
    this.llDoctor = llDoctor;
    this.tabLayout = tabLayout;
    this.tvSearch = tvSearch;
    this.viewPager = viewPager;
  }

  /**
   * This is the same view that was handed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attaching; the root gets no parent layout params.
   */
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, and bind needs that root. A
    // given parent only supplies layout params.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    // Passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the view that was not found.
    // When several views are missing, the lookup order decides which one is reported, with the
    // banner checked first.
    missingId: {
      id = R.id.banner;
      // findChildViewById searches the views below the root, not the root itself. A view with this
      // id but another class fails with ClassCastException at the assignment.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.hot_ry_list;
      RecyclerView hotRyList = ViewBindings.findChildViewById(rootView, id);
      if (hotRyList == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.ll_community;
      LinearLayout llCommunity = ViewBindings.findChildViewById(rootView, id);
      if (llCommunity == null) {
        break missingId;
      }

      id = R.id.ll_department;
      LinearLayout llDepartment = ViewBindings.findChildViewById(rootView, id);
      if (llDepartment == null) {
        break missingId;
      }

      id = R.id.ll_doctor;
      LinearLayout llDoctor = ViewBindings.findChildViewById(rootView, id);
      if (llDoctor == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      MagicIndicator tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new HomeFragmentBinding((LinearLayout) rootView, banner, hotRyList, ivMsg,
          llCommunity, llDepartment, llDoctor, tabLayout, tvSearch, viewPager);
    }
    // getResourceName gives the package:type/entry form, so a missing pager is reported with a
    // name ending in id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
