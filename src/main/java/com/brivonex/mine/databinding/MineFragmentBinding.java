/*
 * Inflates the mine_fragment layout and holds typed references to 44 of its views, so callers need
 * no lookups of their own. Control enters through either inflate overload, which inflates the
 * layout and hands the root to bind, or through bind directly when the view already exists. bind
 * resolves every id in a fixed order and only then calls the private constructor. An instance
 * therefore exists only when all 44 views were found; otherwise bind throws, naming the first
 * missing id. The object stores view references and keeps no other state.
 */
package com.brivonex.mine.databinding;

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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.noober.background.view.BLConstraintLayout;
import com.brivonex.mine.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Immutable holder: every field is final and set once in the private constructor, whose only
 * caller is bind, and bind never passes null.
 */
public final class MineFragmentBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it as LinearLayout rather than plain
   * View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below maps one layout id to its view. The field name is the id in camel
   * case: appbar_layout becomes appbarLayout and cl_healthy_community becomes clHealthyCommunity.
   */
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final BLConstraintLayout clAward;

  @NonNull
  public final BLConstraintLayout clContent;

  @NonNull
  public final BLConstraintLayout clDoctor;

  @NonNull
  public final BLConstraintLayout clHealthyCommunity;

  @NonNull
  public final BLConstraintLayout clMedicineBox;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivServer;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final LinearLayout llActivity;

  @NonNull
  public final LinearLayout llAllService;

  @NonNull
  public final LinearLayout llAppointment;

  @NonNull
  public final LinearLayout llConsult;

  @NonNull
  public final LinearLayout llCoupon;

  @NonNull
  public final LinearLayout llGeneReport;

  @NonNull
  public final LinearLayout llIntegral;

  @NonNull
  public final LinearLayout llInvoice;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final LinearLayout llMedicine;

  @NonNull
  public final LinearLayout llOrder;

  /**
   * Shares the ll prefix with the LinearLayout fields but is typed BLConstraintLayout, matching
   * how bind looks up ll_shopping_cart.
   */
  @NonNull
  public final BLConstraintLayout llShoppingCart;

  @NonNull
  public final LinearLayout llWallet;

  /**
   * Typed as MagicIndicator although bound from id tab_layout.
   */
  @NonNull
  public final MagicIndicator tabLayout;

  /**
   * Bound from id toolbar and typed CollapsingToolbarLayout, so it is the collapsing container,
   * not a Toolbar.
   */
  @NonNull
  public final CollapsingToolbarLayout toolbar;

  @NonNull
  public final TextView tvDiscountCoupon;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvJkNumber;

  @NonNull
  public final TextView tvJkServerTitle;

  @NonNull
  public final TextView tvJkTitle;

  @NonNull
  public final TextView tvNrNumber;

  @NonNull
  public final TextView tvNrTitle;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvOtherTitle;

  @NonNull
  public final TextView tvRecommendContent;

  @NonNull
  public final TextView tvRecommendTitle;

  @NonNull
  public final TextView tvShoppingCartTitle;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvWallet;

  @NonNull
  public final TextView tvYsNumber;

  @NonNull
  public final TextView tvYsTitle;

  @NonNull
  public final TextView tvYxNumber;

  @NonNull
  public final TextView tvYxTitle;

  /**
   * Last field and last lookup in bind, so a layout lacking view_pager fails only after the other
   * 43 ids were found.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Only bind calls this. The parameters are positional and many share a type, such as eighteen
   * TextViews and twelve LinearLayouts. Swapping two of them in the call at the end of bind would
   * still compile but would wire fields to the wrong views.
   */
  private MineFragmentBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbarLayout,
      @NonNull BLConstraintLayout clAward, @NonNull BLConstraintLayout clContent,
      @NonNull BLConstraintLayout clDoctor, @NonNull BLConstraintLayout clHealthyCommunity,
      @NonNull BLConstraintLayout clMedicineBox, @NonNull ImageView ivHeader,
      @NonNull ImageView ivMsg, @NonNull ImageView ivServer, @NonNull ImageView ivSet,
      @NonNull LinearLayout llActivity, @NonNull LinearLayout llAllService,
      @NonNull LinearLayout llAppointment, @NonNull LinearLayout llConsult,
      @NonNull LinearLayout llCoupon, @NonNull LinearLayout llGeneReport,
      @NonNull LinearLayout llIntegral, @NonNull LinearLayout llInvoice,
      @NonNull LinearLayout llLogin, @NonNull LinearLayout llMedicine,
      @NonNull LinearLayout llOrder, @NonNull BLConstraintLayout llShoppingCart,
      @NonNull LinearLayout llWallet, @NonNull MagicIndicator tabLayout,
      @NonNull CollapsingToolbarLayout toolbar, @NonNull TextView tvDiscountCoupon,
      @NonNull TextView tvIntegral, @NonNull TextView tvJkNumber,
      @NonNull TextView tvJkServerTitle, @NonNull TextView tvJkTitle,
      @NonNull TextView tvNrNumber, @NonNull TextView tvNrTitle, @NonNull TextView tvNumber,
      @NonNull TextView tvOtherTitle, @NonNull TextView tvRecommendContent,
      @NonNull TextView tvRecommendTitle, @NonNull TextView tvShoppingCartTitle,
      @NonNull TextView tvUserName, @NonNull TextView tvWallet, @NonNull TextView tvYsNumber,
      @NonNull TextView tvYsTitle, @NonNull TextView tvYxNumber, @NonNull TextView tvYxTitle,
      @NonNull ViewPager viewPager) {
    // Plain assignment with no checks; non-null holds because bind never reaches the constructor
    // if any lookup was null.
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.clAward = clAward;
    this.clContent = clContent;
    this.clDoctor = clDoctor;
    this.clHealthyCommunity = clHealthyCommunity;
    this.clMedicineBox = clMedicineBox;
    this.ivHeader = ivHeader;
    this.ivMsg = ivMsg;
    this.ivServer = ivServer;
    this.ivSet = ivSet;
    this.llActivity = llActivity;
    this.llAllService = llAllService;
    this.llAppointment = llAppointment;
    this.llConsult = llConsult;
    this.llCoupon = llCoupon;
    this.llGeneReport = llGeneReport;
    this.llIntegral = llIntegral;
    this.llInvoice = llInvoice;
    this.llLogin = llLogin;
    this.llMedicine = llMedicine;
    this.llOrder = llOrder;
    this.llShoppingCart = llShoppingCart;
    this.llWallet = llWallet;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvDiscountCoupon = tvDiscountCoupon;
    this.tvIntegral = tvIntegral;
    this.tvJkNumber = tvJkNumber;
    this.tvJkServerTitle = tvJkServerTitle;
    this.tvJkTitle = tvJkTitle;
    this.tvNrNumber = tvNrNumber;
    this.tvNrTitle = tvNrTitle;
    this.tvNumber = tvNumber;
    this.tvOtherTitle = tvOtherTitle;
    this.tvRecommendContent = tvRecommendContent;
    this.tvRecommendTitle = tvRecommendTitle;
    this.tvShoppingCartTitle = tvShoppingCartTitle;
    this.tvUserName = tvUserName;
    this.tvWallet = tvWallet;
    this.tvYsNumber = tvYsNumber;
    this.tvYsTitle = tvYsTitle;
    this.tvYxNumber = tvYxNumber;
    this.tvYxTitle = tvYxTitle;
    this.viewPager = viewPager;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, matching the cast done in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root gets no layout params from a parent
   * and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params during inflation. When attachToParent is true, parent must be
   * non-null, because addView is called on it directly.
   */
  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root instead
    // of parent. Attaching happens explicitly below, which means bind always receives the inflated
    // root.
    View root = inflater.inflate(R.layout.mine_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view already inflated from mine_fragment. Every lookup must succeed, so the result
   * is either a fully populated binding or an exception, never a partial one.
   */
  @NonNull
  public static MineFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the failing id after break.
    int id;
    // Labeled block used as a jump target: any null lookup breaks out, skips the return and lands
    // on the error code after the block.
    missingId: {
      // id is assigned before each lookup so that on break it names the view just searched. Checks
      // run in field order and stop at the first miss. If both cl_award and iv_msg were absent,
      // the block breaks at cl_award and the message names only that id.
      id = R.id.appbar_layout;
      // findChildViewById searches under rootView and returns null when the id is absent. Its
      // generic result is cast to the variable's type, so a view of an unrelated class under this
      // id throws ClassCastException here instead of breaking out.
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.cl_award;
      BLConstraintLayout clAward = ViewBindings.findChildViewById(rootView, id);
      if (clAward == null) {
        break missingId;
      }

      id = R.id.cl_content;
      BLConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_doctor;
      BLConstraintLayout clDoctor = ViewBindings.findChildViewById(rootView, id);
      if (clDoctor == null) {
        break missingId;
      }

      id = R.id.cl_healthy_community;
      BLConstraintLayout clHealthyCommunity = ViewBindings.findChildViewById(rootView, id);
      if (clHealthyCommunity == null) {
        break missingId;
      }

      id = R.id.cl_medicine_box;
      BLConstraintLayout clMedicineBox = ViewBindings.findChildViewById(rootView, id);
      if (clMedicineBox == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.iv_server;
      ImageView ivServer = ViewBindings.findChildViewById(rootView, id);
      if (ivServer == null) {
        break missingId;
      }

      id = R.id.iv_set;
      ImageView ivSet = ViewBindings.findChildViewById(rootView, id);
      if (ivSet == null) {
        break missingId;
      }

      id = R.id.ll_activity;
      LinearLayout llActivity = ViewBindings.findChildViewById(rootView, id);
      if (llActivity == null) {
        break missingId;
      }

      id = R.id.ll_all_service;
      LinearLayout llAllService = ViewBindings.findChildViewById(rootView, id);
      if (llAllService == null) {
        break missingId;
      }

      id = R.id.ll_appointment;
      LinearLayout llAppointment = ViewBindings.findChildViewById(rootView, id);
      if (llAppointment == null) {
        break missingId;
      }

      id = R.id.ll_consult;
      LinearLayout llConsult = ViewBindings.findChildViewById(rootView, id);
      if (llConsult == null) {
        break missingId;
      }

      id = R.id.ll_coupon;
      LinearLayout llCoupon = ViewBindings.findChildViewById(rootView, id);
      if (llCoupon == null) {
        break missingId;
      }

      id = R.id.ll_gene_report;
      LinearLayout llGeneReport = ViewBindings.findChildViewById(rootView, id);
      if (llGeneReport == null) {
        break missingId;
      }

      id = R.id.ll_integral;
      LinearLayout llIntegral = ViewBindings.findChildViewById(rootView, id);
      if (llIntegral == null) {
        break missingId;
      }

      id = R.id.ll_invoice;
      LinearLayout llInvoice = ViewBindings.findChildViewById(rootView, id);
      if (llInvoice == null) {
        break missingId;
      }

      id = R.id.ll_login;
      LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.ll_medicine;
      LinearLayout llMedicine = ViewBindings.findChildViewById(rootView, id);
      if (llMedicine == null) {
        break missingId;
      }

      id = R.id.ll_order;
      LinearLayout llOrder = ViewBindings.findChildViewById(rootView, id);
      if (llOrder == null) {
        break missingId;
      }

      // ll_shopping_cart is read as BLConstraintLayout. Changing its class in the layout requires
      // changing this variable, the field and the constructor parameter together.
      id = R.id.ll_shopping_cart;
      BLConstraintLayout llShoppingCart = ViewBindings.findChildViewById(rootView, id);
      if (llShoppingCart == null) {
        break missingId;
      }

      id = R.id.ll_wallet;
      LinearLayout llWallet = ViewBindings.findChildViewById(rootView, id);
      if (llWallet == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      MagicIndicator tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CollapsingToolbarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_discount_coupon;
      TextView tvDiscountCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountCoupon == null) {
        break missingId;
      }

      id = R.id.tv_integral;
      TextView tvIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.tv_jk_number;
      TextView tvJkNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvJkNumber == null) {
        break missingId;
      }

      id = R.id.tv_jk_server_title;
      TextView tvJkServerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJkServerTitle == null) {
        break missingId;
      }

      id = R.id.tv_jk_title;
      TextView tvJkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJkTitle == null) {
        break missingId;
      }

      id = R.id.tv_nr_number;
      TextView tvNrNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNrNumber == null) {
        break missingId;
      }

      id = R.id.tv_nr_title;
      TextView tvNrTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNrTitle == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_other_title;
      TextView tvOtherTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherTitle == null) {
        break missingId;
      }

      id = R.id.tv_recommend_content;
      TextView tvRecommendContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendContent == null) {
        break missingId;
      }

      id = R.id.tv_recommend_title;
      TextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      id = R.id.tv_shopping_cart_title;
      TextView tvShoppingCartTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShoppingCartTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_wallet;
      TextView tvWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvWallet == null) {
        break missingId;
      }

      id = R.id.tv_ys_number;
      TextView tvYsNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvYsNumber == null) {
        break missingId;
      }

      id = R.id.tv_ys_title;
      TextView tvYsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvYsTitle == null) {
        break missingId;
      }

      id = R.id.tv_yx_number;
      TextView tvYxNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvYxNumber == null) {
        break missingId;
      }

      id = R.id.tv_yx_title;
      TextView tvYxTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvYxTitle == null) {
        break missingId;
      }

      // Last check; passing it means all 44 lookups returned non-null.
      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after all lookups, so a layout whose top
      // element is another class fails with ClassCastException once every id was found. Arguments
      // follow the constructor's order exactly.
      return new MineFragmentBinding((LinearLayout) rootView, appbarLayout, clAward, clContent,
          clDoctor, clHealthyCommunity, clMedicineBox, ivHeader, ivMsg, ivServer, ivSet,
          llActivity, llAllService, llAppointment, llConsult, llCoupon, llGeneReport, llIntegral,
          llInvoice, llLogin, llMedicine, llOrder, llShoppingCart, llWallet, tabLayout, toolbar,
          tvDiscountCoupon, tvIntegral, tvJkNumber, tvJkServerTitle, tvJkTitle, tvNrNumber,
          tvNrTitle, tvNumber, tvOtherTitle, tvRecommendContent, tvRecommendTitle,
          tvShoppingCartTitle, tvUserName, tvWallet, tvYsNumber, tvYsTitle, tvYxNumber,
          tvYxTitle, viewPager);
    }
    // Reached only via break. The local String reuses the label's name, which Java allows because
    // labels have their own namespace. getResourceName turns the int id into its full resource
    // name, so the message shows a readable name ending in, for example, id/cl_award instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of bind and inflate need no throws
    // clause and a layout missing a view fails on its first binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
