/*
 * Binds the view_empty_discover layout: a ConstraintLayout root with a ShapeableImageView icon and
 * two TextViews, a callout and a title. The inflate overloads inflate the layout and pass the root
 * to bind. bind looks up the three children in order and builds the binding only if all are
 * present. Otherwise it throws a NullPointerException naming the first absent id. The fields are
 * final, so each instance keeps the views it found at bind time.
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

public final class ViewEmptyDiscoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imageViewIcon;

  @NonNull
  public final TextView textViewCallout;

  @NonNull
  public final TextView textViewTitle;

  private ViewEmptyDiscoverBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewEmptyDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the root take the parent's layout params without
    // attaching it; attaching is left to addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_empty_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyDiscoverBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // The order is imageViewIcon, textViewCallout, textViewTitle. If textViewCallout and
      // textViewTitle are both missing, the break happens with id set to R.id.textViewCallout, so
      // the error names only textViewCallout.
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

      // The root is cast only after all three lookups succeed, so a wrong root type shows up as
      // ClassCastException only when no child is missing.
      return new ViewEmptyDiscoverBinding((ConstraintLayout) rootView, imageViewIcon,
          textViewCallout, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
