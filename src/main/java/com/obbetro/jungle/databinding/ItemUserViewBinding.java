/*
 * Binds the item_user_view layout, whose root is a UserView with nothing below it that the binding
 * uses. bind checks and casts the root, then stores it both as the root and as userView. inflate
 * routes through bind.
 */
package com.obbetro.jungle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obbetro.jungle.R;
import com.obbetro.jungle.app.user.UserView;

public final class ItemUserViewBinding implements ViewBinding {
  @NonNull
  private final UserView rootView;

  @NonNull
  public final UserView userView;

  private ItemUserViewBinding(@NonNull UserView rootView, @NonNull UserView userView) {
    this.rootView = rootView;
    this.userView = userView;
  }

  @Override
  @NonNull
  public UserView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserViewBinding bind(@NonNull View rootView) {
    // A null root is turned into a NullPointerException naming rootView, since @NonNull does not
    // check at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a UserView.
    UserView userView = (UserView) rootView;

    return new ItemUserViewBinding((UserView) rootView, userView);
  }
}
