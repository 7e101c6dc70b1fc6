/*
 * Inflates or wraps a view tree whose root is a LinearLayout and keeps typed references to a
 * FrameLayout, two RadioButtons and a RadioGroup. Both inflate overloads go through bind, which
 * finds each child by id in declaration order and builds the binding only when all four exist. If
 * one is absent, the first absent id is turned into its resource name and thrown as a
 * NullPointerException.
 */
package com.brivonex.sinahealth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivonex.sinahealth.R;

public final class AppMainActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final RadioButton rbHome;

  @NonNull
  public final RadioButton rbMine;

  @NonNull
  public final RadioGroup rgContainer;

  private AppMainActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull RadioButton rbHome, @NonNull RadioButton rbMine,
      @NonNull RadioGroup rgContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.rbHome = rbHome;
    this.rbMine = rbMine;
    this.rgContainer = rgContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false at inflation and attaching is done afterward by addView; a null
    // parent with attachToParent true throws a NullPointerException there.
    View root = inflater.inflate(R.layout.app_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppMainActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A null result at any step breaks out of this block with id left at that view, so
    // fl_container is reported ahead of the later views when more than one is absent.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.rb_home;
      RadioButton rbHome = ViewBindings.findChildViewById(rootView, id);
      if (rbHome == null) {
        break missingId;
      }

      id = R.id.rb_mine;
      RadioButton rbMine = ViewBindings.findChildViewById(rootView, id);
      if (rbMine == null) {
        break missingId;
      }

      id = R.id.rg_container;
      // The RadioGroup is looked up separately from the buttons, so the binding does not depend on
      // the buttons being its children.
      RadioGroup rgContainer = ViewBindings.findChildViewById(rootView, id);
      if (rgContainer == null) {
        break missingId;
      }

      // Reached only when all four lookups return non-null; the root must also be a LinearLayout,
      // or the cast fails.
      return new AppMainActivityBinding((LinearLayout) rootView, flContainer, rbHome, rbMine,
          rgContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
