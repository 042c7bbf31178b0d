/*
 * Wraps the fragment_match_members layout, whose root is a UserViewRecyclerView from the app's
 * matches package, exposing it both as the root and as the recyclerView field.
 */
package com.obbetro.jungle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obbetro.jungle.R;
import com.obbetro.jungle.app.matches.UserViewRecyclerView;

public final class FragmentMatchMembersBinding implements ViewBinding {
  @NonNull
  private final UserViewRecyclerView rootView;

  @NonNull
  public final UserViewRecyclerView recyclerView;

  private FragmentMatchMembersBinding(@NonNull UserViewRecyclerView rootView,
      @NonNull UserViewRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public UserViewRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_match_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchMembersBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what stops a binding with null fields; the
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a UserViewRecyclerView; a plain RecyclerView or any other view throws
    // ClassCastException here.
    UserViewRecyclerView recyclerView = (UserViewRecyclerView) rootView;

    return new FragmentMatchMembersBinding((UserViewRecyclerView) rootView, recyclerView);
  }
}
