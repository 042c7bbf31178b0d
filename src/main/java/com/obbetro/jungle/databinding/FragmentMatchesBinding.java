/*
 * Gives typed, direct access to the views of the matches screen layout, so callers do not need
 * repeated id lookups. Either inflate overload builds the layout and passes its root to bind. bind
 * then resolves six required children by id and fails at once if any is absent. bind can also be
 * called on its own for a view tree that was already inflated. Every field is set once in the
 * private constructor, and getRoot returns the layout's outer container.
 */
package com.obbetro.jungle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.obbetro.jungle.R;

public final class FragmentMatchesBinding implements ViewBinding {
  /**
   * Outermost view of the layout. bind casts the given root to this type, so a layout whose top
   * element is not a ConstraintLayout fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imageViewAdd;

  @NonNull
  public final RecyclerView recyclerViewFriends;

  @NonNull
  public final RecyclerView recyclerViewMatches;

  /**
   * Found through a child lookup like the other fields, so it is a descendant of the root, not the
   * root itself.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView textViewFriends;

  @NonNull
  public final TextView textViewMatches;

  private FragmentMatchesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imageViewAdd, @NonNull RecyclerView recyclerViewFriends,
      @NonNull RecyclerView recyclerViewMatches, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView textViewFriends, @NonNull TextView textViewMatches) {
    this.rootView = rootView;
    this.imageViewAdd = imageViewAdd;
    this.recyclerViewFriends = recyclerViewFriends;
    this.recyclerViewMatches = recyclerViewMatches;
    this.refreshLayout = refreshLayout;
    this.textViewFriends = textViewFriends;
    this.textViewMatches = textViewMatches;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout params come from no container, and the view is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params suited
    // to parent. It still returns the inflated view rather than parent, and bind needs that view.
    // Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_matches, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchesBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Each lookup runs in turn, and the first null breaks out of this labelled block, skipping the
    // constructor. When all six are found, the method returns from inside the block, so the code
    // after it runs only on failure. Example: if recyclerViewMatches is absent, id equals
    // R.id.recyclerViewMatches at the break, and the three later lookups never run.
    missingId: {
      id = R.id.imageViewAdd;
      ShapeableImageView imageViewAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAdd == null) {
        break missingId;
      }

      id = R.id.recyclerViewFriends;
      RecyclerView recyclerViewFriends = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFriends == null) {
        break missingId;
      }

      id = R.id.recyclerViewMatches;
      RecyclerView recyclerViewMatches = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMatches == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.textViewFriends;
      TextView textViewFriends = ViewBindings.findChildViewById(rootView, id);
      if (textViewFriends == null) {
        break missingId;
      }

      id = R.id.textViewMatches;
      TextView textViewMatches = ViewBindings.findChildViewById(rootView, id);
      if (textViewMatches == null) {
        break missingId;
      }

      return new FragmentMatchesBinding((ConstraintLayout) rootView, imageViewAdd,
          recyclerViewFriends, recyclerViewMatches, refreshLayout, textViewFriends, textViewMatches);
    }
    // Turns the numeric id into its resource name so the message names the missing view. The
    // failure is reported as a NullPointerException, not as a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
