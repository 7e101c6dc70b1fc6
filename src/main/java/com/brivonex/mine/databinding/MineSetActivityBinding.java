/*
 * Binds the R.layout.mine_set_activity view tree to 28 typed public fields plus a NestedScrollView
 * root. inflate builds the tree from the layout and passes its root to bind. bind finds each
 * required child by id in a fixed order and stops at the first that is absent. Only when all 28
 * are found does it call the private constructor. Callers then reach the child views through the
 * final fields and the whole tree through getRoot; the binding keeps no other state and does no
 * work after construction.
 */
package com.brivonex.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.brivonex.mine.R;

public final class MineSetActivityBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is the same object bind received, cast to
   * NestedScrollView, so the layout's root must be that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final LinearLayout llAboutUs;

  @NonNull
  public final LinearLayout llAcount;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llBirthday;

  @NonNull
  public final LinearLayout llClear;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final LinearLayout llMsg;

  @NonNull
  public final LinearLayout llNickName;

  @NonNull
  public final LinearLayout llPatient;

  @NonNull
  public final LinearLayout llSex;

  /**
   * Declared as LinearLayoutCompat rather than LinearLayout, so the view with id ll_user_info must
   * be that class or a subclass, or bind fails with a ClassCastException when it assigns the
   * lookup result.
   */
  @NonNull
  public final LinearLayoutCompat llUserInfo;

  @NonNull
  public final Switch switchBtn;

  @NonNull
  public final TextView tvAcount;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvBirthdayContent;

  @NonNull
  public final TextView tvCache;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvLogin;

  /**
   * Typed as BLTextView from the com.noober.background library, unlike the other text fields,
   * which are plain TextView; bind's assignment requires the view under tv_login_out to be of that
   * class.
   */
  @NonNull
  public final BLTextView tvLoginOut;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvNickNameContent;

  @NonNull
  public final TextView tvPatient;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvSexContent;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private and called only from bind, with the root and the 28 children in the order bind finds
   * them. It does no checks of its own, so bind is where the non-null guarantee on these fields is
   * enforced.
   */
  private MineSetActivityBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivHeader,
      @NonNull LinearLayout llAboutUs, @NonNull LinearLayout llAcount,
      @NonNull LinearLayout llAddress, @NonNull LinearLayout llBirthday,
      @NonNull LinearLayout llClear, @NonNull LinearLayout llHeader, @NonNull LinearLayout llLogin,
      @NonNull LinearLayout llMsg, @NonNull LinearLayout llNickName, @NonNull LinearLayout llPatient,
      @NonNull LinearLayout llSex, @NonNull LinearLayoutCompat llUserInfo,
      @NonNull Switch switchBtn, @NonNull TextView tvAcount, @NonNull TextView tvAddress,
      @NonNull TextView tvBirthday, @NonNull TextView tvBirthdayContent, @NonNull TextView tvCache,
      @NonNull TextView tvHeader, @NonNull TextView tvLogin, @NonNull BLTextView tvLoginOut,
      @NonNull TextView tvNickName, @NonNull TextView tvNickNameContent,
      @NonNull TextView tvPatient, @NonNull TextView tvSex, @NonNull TextView tvSexContent,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.llAboutUs = llAboutUs;
    this.llAcount = llAcount;
    this.llAddress = llAddress;
    this.llBirthday = llBirthday;
    this.llClear = llClear;
    this.llHeader = llHeader;
    this.llLogin = llLogin;
    this.llMsg = llMsg;
    this.llNickName = llNickName;
    this.llPatient = llPatient;
    this.llSex = llSex;
    this.llUserInfo = llUserInfo;
    this.switchBtn = switchBtn;
    this.tvAcount = tvAcount;
    this.tvAddress = tvAddress;
    this.tvBirthday = tvBirthday;
    this.tvBirthdayContent = tvBirthdayContent;
    this.tvCache = tvCache;
    this.tvHeader = tvHeader;
    this.tvLogin = tvLogin;
    this.tvLoginOut = tvLoginOut;
    this.tvNickName = tvNickName;
    this.tvNickNameContent = tvNickNameContent;
    this.tvPatient = tvPatient;
    this.tvSex = tvSex;
    this.tvSexContent = tvSexContent;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Narrows ViewBinding's View return type to NestedScrollView so callers can use scroll-view
    // methods without a cast.
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the root gets no layout params from a
   * parent and is not attached anywhere.
   */
  @NonNull
  public static MineSetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineSetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params for the root.
    // Attaching happens below so that bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.mine_set_activity, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineSetActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: every failed lookup breaks out here. Because id is set before each lookup, it
    // still holds the failing id when control reaches the throw below. The return inside the block
    // is reached only when all 28 views are present.
    missingId: {
      id = R.id.iv_header;
      // findChildViewById returns null when no view under rootView has the id. The result is cast
      // to the variable's type on assignment, so a view of the wrong class throws
      // ClassCastException here instead of taking the missing-id path.
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ll_about_us;
      LinearLayout llAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (llAboutUs == null) {
        break missingId;
      }

      id = R.id.ll_acount;
      LinearLayout llAcount = ViewBindings.findChildViewById(rootView, id);
      if (llAcount == null) {
        break missingId;
      }

      id = R.id.ll_address;
      LinearLayout llAddress = ViewBindings.findChildViewById(rootView, id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.ll_birthday;
      LinearLayout llBirthday = ViewBindings.findChildViewById(rootView, id);
      if (llBirthday == null) {
        break missingId;
      }

      id = R.id.ll_clear;
      LinearLayout llClear = ViewBindings.findChildViewById(rootView, id);
      if (llClear == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_login;
      LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.ll_msg;
      LinearLayout llMsg = ViewBindings.findChildViewById(rootView, id);
      if (llMsg == null) {
        break missingId;
      }

      // Ids are checked in this fixed order, so when several are absent only the first is
      // reported. For example, with both ll_nickName and tv_version missing, the exception names
      // ll_nickName.
      id = R.id.ll_nickName;
      LinearLayout llNickName = ViewBindings.findChildViewById(rootView, id);
      if (llNickName == null) {
        break missingId;
      }

      id = R.id.ll_patient;
      LinearLayout llPatient = ViewBindings.findChildViewById(rootView, id);
      if (llPatient == null) {
        break missingId;
      }

      id = R.id.ll_sex;
      LinearLayout llSex = ViewBindings.findChildViewById(rootView, id);
      if (llSex == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayoutCompat llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      Switch switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.tv_acount;
      TextView tvAcount = ViewBindings.findChildViewById(rootView, id);
      if (tvAcount == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_birthday_content;
      TextView tvBirthdayContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayContent == null) {
        break missingId;
      }

      id = R.id.tv_cache;
      TextView tvCache = ViewBindings.findChildViewById(rootView, id);
      if (tvCache == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_out;
      BLTextView tvLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOut == null) {
        break missingId;
      }

      id = R.id.tv_nickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_nickName_content;
      TextView tvNickNameContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNickNameContent == null) {
        break missingId;
      }

      id = R.id.tv_patient;
      TextView tvPatient = ViewBindings.findChildViewById(rootView, id);
      if (tvPatient == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tv_sex_content;
      TextView tvSexContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSexContent == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only after all 28 lookups succeed. The argument order must match the constructor's
      // parameter list, since many adjacent parameters share the type TextView or LinearLayout and
      // a swap would still compile.
      return new MineSetActivityBinding((NestedScrollView) rootView, ivHeader, llAboutUs, llAcount,
          llAddress, llBirthday, llClear, llHeader, llLogin, llMsg, llNickName, llPatient, llSex,
          llUserInfo, switchBtn, tvAcount, tvAddress, tvBirthday, tvBirthdayContent, tvCache,
          tvHeader, tvLogin, tvLoginOut, tvNickName, tvNickNameContent, tvPatient, tvSex,
          tvSexContent, tvVersion);
    }
    // Runs only after a break. getResourceName turns the int id into its full name of the form
    // package:id/entry, so the message names the layout id, such as ll_msg, rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never get a binding
    // with an absent field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
