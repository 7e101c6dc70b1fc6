/*
 * Binds the change-nickname layout, exposing an EditTextClear, a BLLinearLayout and a BLTextView
 * under its LinearLayout root. Both inflate overloads delegate to bind. bind finds the three views
 * by id and, instead of returning a partial binding, throws a NullPointerException naming the
 * first one missing.
 */
package com.brivonex.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.brivonex.commres.edittext.EditTextClear;
import com.brivonex.mine.R;

public final class MineChangeNicknameActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditTextClear etNickname;

  @NonNull
  public final BLLinearLayout llCode;

  @NonNull
  public final BLTextView tvSave;

  /**
   * Stores the three views that bind has already found non-null.
   */
  private MineChangeNicknameActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditTextClear etNickname, @NonNull BLLinearLayout llCode,
      @NonNull BLTextView tvSave) {
    this.rootView = rootView;
    this.etNickname = etNickname;
    this.llCode = llCode;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineChangeNicknameActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineChangeNicknameActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.mine_change_nickname_activity, parent, false);
    // Attaching requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineChangeNicknameActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order et_nickname, ll_code, tv_save. A layout lacking only tv_save passes
    // the first two and fails with tv_save's name.
    missingId: {
      id = R.id.et_nickname;
      EditTextClear etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.ll_code;
      BLLinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.tv_save;
      BLTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Reached only with all three views found; the root must be a LinearLayout or the cast
      // throws.
      return new MineChangeNicknameActivityBinding((LinearLayout) rootView, etNickname, llCode,
          tvSave);
    }
    // The id of the failed lookup becomes a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
