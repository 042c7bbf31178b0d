/*
 * Binds the fragment_start layout, holding a button with id astButtonTryAgain and a logo ImageView
 * under a ConstraintLayout root. inflate builds the tree and bind resolves the two children by id
 * before constructing the binding.
 */
package com.obbetro.jungle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbetro.jungle.R;

public final class FragmentStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button astButtonTryAgain;

  @NonNull
  public final ImageView imageViewLogo;

  private FragmentStartBinding(@NonNull ConstraintLayout rootView, @NonNull Button astButtonTryAgain, @NonNull ImageView imageViewLogo) {
    this.rootView = rootView;
    this.astButtonTryAgain = astButtonTryAgain;
    this.imageViewLogo = imageViewLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartBinding bind(@NonNull View rootView) {
    int id;
    // id records the view being looked up, so a break leaves it pointing at the first missing one.
    // If astButtonTryAgain is absent, imageViewLogo is never searched and the error names
    // astButtonTryAgain.
    missingId: {
      id = R.id.astButtonTryAgain;
      Button astButtonTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (astButtonTryAgain == null) {
        break missingId;
      }

      id = R.id.imageViewLogo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown.
      return new FragmentStartBinding((ConstraintLayout) rootView, astButtonTryAgain, imageViewLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
