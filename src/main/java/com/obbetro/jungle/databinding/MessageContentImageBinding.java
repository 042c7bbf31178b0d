/*
 * Binds the message_content_image layout, made of a ConstraintLayout root holding a button, a
 * nested constraintLayoutSensitive container, an ImageView, a disclaimer TextView and a shadow
 * View. The inflate overloads hand the inflated root to bind. bind looks up each child in a fixed
 * order and stops at the first one absent. Every field is final and set once in the private
 * constructor.
 */
package com.obbetro.jungle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbetro.jungle.R;

public final class MessageContentImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  /**
   * This is the same object as rootView: bind fills it by casting the root instead of looking up a
   * child, so it can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayoutSensitive;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textViewDisclaimer;

  @NonNull
  public final View viewShadow;

  private MessageContentImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton button, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout constraintLayoutSensitive, @NonNull ImageView imageView,
      @NonNull TextView textViewDisclaimer, @NonNull View viewShadow) {
    this.rootView = rootView;
    this.button = button;
    this.constraintLayout = constraintLayout;
    this.constraintLayoutSensitive = constraintLayoutSensitive;
    this.imageView = imageView;
    this.textViewDisclaimer = textViewDisclaimer;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageContentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageContentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only supplies layout params; attaching happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.message_content_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageContentImageBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // Lookups run in the order button, constraintLayoutSensitive, imageView, textViewDisclaimer,
    // viewShadow. If imageView and viewShadow are both absent, the break happens with id set to
    // R.id.imageView, so only imageView appears in the error.
    missingId: {
      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after button was
      // found and before the remaining lookups.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.constraintLayoutSensitive;
      ConstraintLayout constraintLayoutSensitive = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutSensitive == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textViewDisclaimer;
      TextView textViewDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (textViewDisclaimer == null) {
        break missingId;
      }

      id = R.id.viewShadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      return new MessageContentImageBinding((ConstraintLayout) rootView, button, constraintLayout,
          constraintLayoutSensitive, imageView, textViewDisclaimer, viewShadow);
    }
    // Each break comes right after id is set and its lookup returns null, so id is always the
    // first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
