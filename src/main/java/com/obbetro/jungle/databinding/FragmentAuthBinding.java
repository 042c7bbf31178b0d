/*
 * Inflates the auth screen layout and binds five views under its ConstraintLayout root: a button,
 * three text views and an image view. bind resolves them one by one, stops at the first absent id
 * and throws an exception that names it. Otherwise it hands all five to the private constructor,
 * so every field of a returned binding is non-null.
 */
package com.obbetro.jungle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbetro.jungle.R;

public final class FragmentAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView disclaimerTextView;

  @NonNull
  public final ImageView imageViewInvitingUser;

  @NonNull
  public final TextView logInTextView;

  @NonNull
  public final TextView textViewInvitingUser;

  /**
   * Arguments follow the order of the lookups in bind.
   */
  private FragmentAuthBinding(@NonNull ConstraintLayout rootView, @NonNull Button button, @NonNull TextView disclaimerTextView, @NonNull ImageView imageViewInvitingUser, @NonNull TextView logInTextView, @NonNull TextView textViewInvitingUser) {
    this.rootView = rootView;
    this.button = button;
    this.disclaimerTextView = disclaimerTextView;
    this.imageViewInvitingUser = imageViewInvitingUser;
    this.logInTextView = logInTextView;
    this.textViewInvitingUser = textViewInvitingUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; root is the inflated layout itself, which
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in id order: button, disclaimerTextView, imageViewInvitingUser, logInTextView,
    // textViewInvitingUser. If the last two are both absent, the exception names logInTextView.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.disclaimerTextView;
      TextView disclaimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerTextView == null) {
        break missingId;
      }

      id = R.id.imageViewInvitingUser;
      // Each lookup's result is cast to the declared type when assigned. An id on a view of
      // another type therefore fails with a ClassCastException rather than the missing-view error.
      ImageView imageViewInvitingUser = ViewBindings.findChildViewById(rootView, id);
      if (imageViewInvitingUser == null) {
        break missingId;
      }

      id = R.id.logInTextView;
      TextView logInTextView = ViewBindings.findChildViewById(rootView, id);
      if (logInTextView == null) {
        break missingId;
      }

      id = R.id.textViewInvitingUser;
      TextView textViewInvitingUser = ViewBindings.findChildViewById(rootView, id);
      if (textViewInvitingUser == null) {
        break missingId;
      }

      // The root cast expects a ConstraintLayout at the top of the layout.
      return new FragmentAuthBinding((ConstraintLayout) rootView, button, disclaimerTextView, imageViewInvitingUser, logInTextView, textViewInvitingUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
