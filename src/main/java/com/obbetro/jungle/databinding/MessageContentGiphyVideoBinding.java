/*
 * Holds the root of the inflated message_content_giphy_video layout together with its
 * GPHVideoPlayerView child, found once so callers need not search for it again. inflate produces
 * the view tree and always finishes by calling bind. bind does the only validation: it requires
 * the giphyView id below the root and a ConstraintLayout root. The fields are final, so each
 * instance keeps the views it found when it was built.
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

import com.giphy.sdk.ui.views.GPHVideoPlayerView;
import com.obbetro.jungle.R;

public final class MessageContentGiphyVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GPHVideoPlayerView giphyView;

  private MessageContentGiphyVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull GPHVideoPlayerView giphyView) {
    this.rootView = rootView;
    this.giphyView = giphyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageContentGiphyVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageContentGiphyVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it; attaching is
    // done by the addView below, so a null parent is fine unless attachToParent is true.
    View root = inflater.inflate(R.layout.message_content_giphy_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageContentGiphyVideoBinding bind(@NonNull View rootView) {
    GPHVideoPlayerView giphyView = ViewBindings.findChildViewById(rootView, R.id.giphyView);
    // getResourceName turns the numeric id into its resource name, so the exception message names
    // the view that is missing.
    if (giphyView == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.giphyView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new MessageContentGiphyVideoBinding((ConstraintLayout) rootView, giphyView);
  }
}
