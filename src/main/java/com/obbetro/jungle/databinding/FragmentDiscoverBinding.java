/*
 * Gives typed access to the fragment_discover layout: two ImageViews and a SwipeView from the
 * app's own components, held alongside the ConstraintLayout root. Both inflate overloads funnel
 * into bind, which resolves the three children by id and throws as soon as one is absent.
 */
package com.obbetro.jungle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbetro.jungle.R;
import com.obbetro.jungle.components.swipe_view.SwipeView;

public final class FragmentDiscoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewCriteria;

  @NonNull
  public final ImageView imageViewSelectingGroup;

  @NonNull
  public final SwipeView swipeView;

  private FragmentDiscoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewCriteria, @NonNull ImageView imageViewSelectingGroup,
      @NonNull SwipeView swipeView) {
    this.rootView = rootView;
    this.imageViewCriteria = imageViewCriteria;
    this.imageViewSelectingGroup = imageViewSelectingGroup;
    this.swipeView = swipeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root instead of the parent,
    // while the parent still shapes the root's layout params. Attachment, when asked for, is done
    // by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageViewCriteria;
      ImageView imageViewCriteria = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCriteria == null) {
        break missingId;
      }

      id = R.id.imageViewSelectingGroup;
      ImageView imageViewSelectingGroup = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSelectingGroup == null) {
        break missingId;
      }

      id = R.id.swipeView;
      SwipeView swipeView = ViewBindings.findChildViewById(rootView, id);
      if (swipeView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another type throws
      // ClassCastException here even when all three children were found.
      return new FragmentDiscoverBinding((ConstraintLayout) rootView, imageViewCriteria,
          imageViewSelectingGroup, swipeView);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/entry
    // name, so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
