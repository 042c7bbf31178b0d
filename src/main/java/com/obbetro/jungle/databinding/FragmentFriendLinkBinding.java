/*
 * Binds the fragment_friend_link layout: a button and two TextViews, a title and an explanation,
 * under a LinearLayout root. The inflate overloads create the tree and bind resolves each child by
 * id. A caller therefore gets either a binding whose fields are all set or an exception.
 */
package com.obbetro.jungle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbetro.jungle.R;

public final class FragmentFriendLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView textViewExplanation1;

  @NonNull
  public final TextView textViewTitle;

  private FragmentFriendLinkBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull TextView textViewExplanation1, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.button = button;
    this.textViewExplanation1 = textViewExplanation1;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached and its root gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_friend_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendLinkBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order button, textViewExplanation1, textViewTitle, and the first one
    // returning null breaks out. Later ids are never checked, so when several views are missing
    // only the first is reported.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.textViewExplanation1;
      TextView textViewExplanation1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewExplanation1 == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new FragmentFriendLinkBinding((LinearLayout) rootView, button, textViewExplanation1,
          textViewTitle);
    }
    // Converts the int id held at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
