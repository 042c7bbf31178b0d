/*
 * Binds the view_constraint_layout layout and keeps only its root, which must be a
 * ConstraintLayout. No child views are looked up, so bind checks nothing beyond the root.
 */
package com.obbetro.jungle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obbetro.jungle.R;

public final class ViewConstraintLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ViewConstraintLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConstraintLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConstraintLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only resolves layout params; the addView below does the attaching and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_constraint_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConstraintLayoutBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast below, because casting null is allowed,
    // and getRoot would return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewConstraintLayoutBinding((ConstraintLayout) rootView);
  }
}
