/*
 * Binds the view_reaction_indicator layout, holding the ConstraintLayout root and two TextViews
 * with the textViewCount and textViewReactions ids. Each inflate overload inflates the layout and
 * passes its root to bind. bind finds the children in that order and builds the binding only when
 * both exist, otherwise throwing a NullPointerException with the missing id's resource name.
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

import com.obbetro.jungle.R;

public final class ViewReactionIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textViewCount;

  @NonNull
  public final TextView textViewReactions;

  private ViewReactionIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textViewCount, @NonNull TextView textViewReactions) {
    this.rootView = rootView;
    this.textViewCount = textViewCount;
    this.textViewReactions = textViewReactions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReactionIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReactionIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout params here; the addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_reaction_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReactionIndicatorBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // With only textViewReactions missing, the first lookup succeeds, id becomes
    // R.id.textViewReactions, and that lookup's null result triggers the break, so the error names
    // textViewReactions.
    missingId: {
      id = R.id.textViewCount;
      TextView textViewCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCount == null) {
        break missingId;
      }

      id = R.id.textViewReactions;
      TextView textViewReactions = ViewBindings.findChildViewById(rootView, id);
      if (textViewReactions == null) {
        break missingId;
      }

      // The root is cast only once both children are found, so a root of another type throws
      // ClassCastException at this point.
      return new ViewReactionIndicatorBinding((ConstraintLayout) rootView, textViewCount,
          textViewReactions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
