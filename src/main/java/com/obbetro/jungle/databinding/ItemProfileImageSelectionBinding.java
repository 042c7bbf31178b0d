/*
 * Binds the item_profile_image_selection layout, which is a single ImageView. bind checks the root
 * for null, casts it, and stores it both as the root and as imageView. Either inflate overload
 * ends in bind, after attaching the view to parent when asked.
 */
package com.obbetro.jungle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obbetro.jungle.R;

public final class ItemProfileImageSelectionBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imageView;

  private ItemProfileImageSelectionBinding(@NonNull ImageView rootView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileImageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileImageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_image_selection, parent, false);
    // Needs a non-null parent when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileImageSelectionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A layout whose root is not an ImageView fails here with ClassCastException.
    ImageView imageView = (ImageView) rootView;

    return new ItemProfileImageSelectionBinding((ImageView) rootView, imageView);
  }
}
