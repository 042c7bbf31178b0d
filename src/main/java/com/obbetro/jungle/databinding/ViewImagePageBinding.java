/*
 * Binds the view_image_page layout, keeping its ConstraintLayout root and its single RecyclerView
 * child. Both inflate overloads end in bind, which requires that child and otherwise throws a
 * NullPointerException whose message names the recyclerView id.
 */
package com.obbetro.jungle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbetro.jungle.R;

public final class ViewImagePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ViewImagePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImagePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImagePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it; attaching is done separately by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_image_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImagePageBinding bind(@NonNull View rootView) {
    // findChildViewById returns null when no view below the root has this id, which leads to the
    // exception below.
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
    if (recyclerView == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.recyclerView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs after the child check, so a wrong root type fails with ClassCastException only
    // when the RecyclerView was found.
    return new ViewImagePageBinding((ConstraintLayout) rootView, recyclerView);
  }
}
