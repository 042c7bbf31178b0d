/*
 * Binds the view_empty_discover_no_group layout, which bind requires to hold an imageViewIcon
 * ShapeableImageView and the textViewCallout and textViewTitle TextViews under a ConstraintLayout
 * root. inflate produces the tree, optionally adds it to a parent, and then defers to bind. bind
 * checks the three children in a fixed order and throws a NullPointerException naming the first
 * one absent. A returned instance therefore has every field non-null.
 */
package com.obbetro.jungle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.obbetro.jungle.R;

public final class ViewEmptyDiscoverNoGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imageViewIcon;

  @NonNull
  public final TextView textViewCallout;

  @NonNull
  public final TextView textViewTitle;

  private ViewEmptyDiscoverNoGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imageViewIcon, @NonNull TextView textViewCallout,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imageViewIcon = imageViewIcon;
    this.textViewCallout = textViewCallout;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyDiscoverNoGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyDiscoverNoGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params at this step; the addView below attaches the root and
    // fails on a null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.view_empty_discover_no_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyDiscoverNoGroupBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // If all three children are absent, the first break leaves id at R.id.imageViewIcon, so that
      // is the id the error names.
      id = R.id.imageViewIcon;
      ShapeableImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.textViewCallout;
      TextView textViewCallout = ViewBindings.findChildViewById(rootView, id);
      if (textViewCallout == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new ViewEmptyDiscoverNoGroupBinding((ConstraintLayout) rootView, imageViewIcon,
          textViewCallout, textViewTitle);
    }
    // id holds the child whose lookup failed, since every break follows its own assignment and
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
