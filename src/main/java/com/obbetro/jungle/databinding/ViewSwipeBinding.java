/*
 * Turns an inflated swipe layout into a holder of typed child references. inflate loads the layout
 * without letting the inflater attach it, adds it to the parent on request, then hands the root to
 * bind. bind looks up each required child by ID and either returns the holder or throws, naming
 * the first missing ID.
 */
package com.obbetro.jungle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.obbetro.jungle.R;

public final class ViewSwipeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the root for both fields.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final ShapeableImageView imageViewDislike;

  @NonNull
  public final ShapeableImageView imageViewLike;

  private ViewSwipeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout emptyView,
      @NonNull ShapeableImageView imageViewDislike, @NonNull ShapeableImageView imageViewLike) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.emptyView = emptyView;
    this.imageViewDislike = imageViewDislike;
    this.imageViewLike = imageViewLike;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, so it returns the inflated root
    // instead of the parent; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.view_swipe, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSwipeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID before searching, so a break leaves id naming the view that was
    // not found.
    missingId: {
      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException before
      // any child is looked up.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.emptyView;
      ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.imageViewDislike;
      ShapeableImageView imageViewDislike = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDislike == null) {
        break missingId;
      }

      id = R.id.imageViewLike;
      ShapeableImageView imageViewLike = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLike == null) {
        break missingId;
      }

      return new ViewSwipeBinding((ConstraintLayout) rootView, constraintLayout, emptyView,
          imageViewDislike, imageViewLike);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
