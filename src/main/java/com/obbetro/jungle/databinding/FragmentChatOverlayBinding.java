/*
 * Binds the fragment_chat_overlay layout to typed fields: the inflate methods build the view tree
 * and hand its root to bind, which looks up the reply button and the emoji RecyclerView by id and
 * stores them with the LinearLayout root. Callers can inflate through this class or pass an
 * already inflated root to bind. Both paths end in the private constructor, so an instance exists
 * only when every view was found.
 */
package com.obbetro.jungle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbetro.jungle.R;

public final class FragmentChatOverlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonReply;

  @NonNull
  public final RecyclerView recyclerViewEmoji;

  private FragmentChatOverlayBinding(@NonNull LinearLayout rootView, @NonNull Button buttonReply,
      @NonNull RecyclerView recyclerViewEmoji) {
    this.rootView = rootView;
    this.buttonReply = buttonReply;
    this.recyclerViewEmoji = recyclerViewEmoji;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent, which is what bind needs. The parent still supplies layout params for the root, and
    // attachment happens by hand below.
    View root = inflater.inflate(R.layout.fragment_chat_overlay, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonReply;
      Button buttonReply = ViewBindings.findChildViewById(rootView, id);
      if (buttonReply == null) {
        break missingId;
      }

      id = R.id.recyclerViewEmoji;
      RecyclerView recyclerViewEmoji = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewEmoji == null) {
        break missingId;
      }

      return new FragmentChatOverlayBinding((LinearLayout) rootView, buttonReply,
          recyclerViewEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
