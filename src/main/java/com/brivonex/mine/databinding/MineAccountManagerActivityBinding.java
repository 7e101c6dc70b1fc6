/*
 * Binds the account-manager layout by inflating its view tree or accepting one already built. It
 * finds four LinearLayout rows and four TextViews by id and holds them as non-null public fields
 * alongside the LinearLayout root. Both inflate overloads delegate to bind. bind builds the object
 * only once every lookup has succeeded; otherwise it throws a NullPointerException that names the
 * first missing id.
 */
package com.brivonex.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivonex.mine.R;

public final class MineAccountManagerActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llIphone;

  @NonNull
  public final LinearLayout llLoginOut;

  @NonNull
  public final LinearLayout llWeiBo;

  @NonNull
  public final LinearLayout llWeiXin;

  @NonNull
  public final TextView tvIPhone;

  @NonNull
  public final TextView tvLoginOut;

  @NonNull
  public final TextView tvWeiBo;

  @NonNull
  public final TextView tvWeiXin;

  /**
   * Private, so bind is the only way to build an instance, and it has already rejected any missing
   * view.
   */
  private MineAccountManagerActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llIphone, @NonNull LinearLayout llLoginOut,
      @NonNull LinearLayout llWeiBo, @NonNull LinearLayout llWeiXin, @NonNull TextView tvIPhone,
      @NonNull TextView tvLoginOut, @NonNull TextView tvWeiBo, @NonNull TextView tvWeiXin) {
    this.rootView = rootView;
    this.llIphone = llIphone;
    this.llLoginOut = llLoginOut;
    this.llWeiBo = llWeiBo;
    this.llWeiXin = llWeiXin;
    this.tvIPhone = tvIPhone;
    this.tvLoginOut = tvLoginOut;
    this.tvWeiBo = tvWeiBo;
    this.tvWeiXin = tvWeiXin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineAccountManagerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form called with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineAccountManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.mine_account_manager_activity, parent, false);
    // If attachToParent is true and parent is null, the addView call fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineAccountManagerActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first miss. If ll_weiBo is absent, for example,
    // the two lookups before it succeed and id still holds R.id.ll_weiBo when control leaves the
    // block.
    missingId: {
      id = R.id.ll_iphone;
      LinearLayout llIphone = ViewBindings.findChildViewById(rootView, id);
      if (llIphone == null) {
        break missingId;
      }

      id = R.id.ll_loginOut;
      LinearLayout llLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (llLoginOut == null) {
        break missingId;
      }

      id = R.id.ll_weiBo;
      LinearLayout llWeiBo = ViewBindings.findChildViewById(rootView, id);
      if (llWeiBo == null) {
        break missingId;
      }

      id = R.id.ll_weiXin;
      LinearLayout llWeiXin = ViewBindings.findChildViewById(rootView, id);
      if (llWeiXin == null) {
        break missingId;
      }

      id = R.id.tv_iPhone;
      TextView tvIPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvIPhone == null) {
        break missingId;
      }

      id = R.id.tv_loginOut;
      TextView tvLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOut == null) {
        break missingId;
      }

      id = R.id.tv_weiBo;
      TextView tvWeiBo = ViewBindings.findChildViewById(rootView, id);
      if (tvWeiBo == null) {
        break missingId;
      }

      id = R.id.tv_weiXin;
      TextView tvWeiXin = ViewBindings.findChildViewById(rootView, id);
      if (tvWeiXin == null) {
        break missingId;
      }

      // Reachable only after all eight views were found; rootView must be a LinearLayout for the
      // cast to succeed.
      return new MineAccountManagerActivityBinding((LinearLayout) rootView, llIphone, llLoginOut,
          llWeiBo, llWeiXin, tvIPhone, tvLoginOut, tvWeiBo, tvWeiXin);
    }
    // getResourceName maps the failed id to its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
