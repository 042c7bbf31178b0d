/*
 * Wraps the inflated message_content_giphy layout and keeps a ready reference to its GPHMediaView
 * child. Both inflate overloads inflate the layout and pass its root to bind, which checks that
 * the child exists and builds the instance. bind can also be called alone on a root inflated
 * elsewhere, provided the root is a ConstraintLayout. A missing child fails right away inside bind
 * with a NullPointerException naming the id, rather than later when the view is first used.
 */
package com.obbetro.jungle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.giphy.sdk.ui.views.GPHMediaView;
import com.obbetro.jungle.R;

public final class MessageContentGiphyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GPHMediaView giphyView;

  private MessageContentGiphyBinding(@NonNull ConstraintLayout rootView,
      @NonNull GPHMediaView giphyView) {
    this.rootView = rootView;
    this.giphyView = giphyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageContentGiphyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageContentGiphyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_content_giphy, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageContentGiphyBinding bind(@NonNull View rootView) {
    GPHMediaView giphyView = ViewBindings.findChildViewById(rootView, R.id.giphyView);
    if (giphyView == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.giphyView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a ConstraintLayout makes this cast throw ClassCastException even after
    // the child was found.
    return new MessageContentGiphyBinding((ConstraintLayout) rootView, giphyView);
  }
}
