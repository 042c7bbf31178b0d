/*
 * Binds the message_content_text layout, keeping its ConstraintLayout root and its
 * LineBreakTextView child with the textViewContent id. Inflation in either inflate overload always
 * ends in bind, which looks up that single child. bind throws a NullPointerException naming the id
 * when the child is absent, so a returned instance always has both fields set.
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

import com.obbetro.jungle.R;
import com.obbetro.jungle.components.LineBreakTextView;

public final class MessageContentTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LineBreakTextView textViewContent;

  private MessageContentTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineBreakTextView textViewContent) {
    this.rootView = rootView;
    this.textViewContent = textViewContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageContentTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageContentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the root take the parent's layout params; attaching is
    // left to addView below, which fails on a null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.message_content_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageContentTextBinding bind(@NonNull View rootView) {
    LineBreakTextView textViewContent = ViewBindings.findChildViewById(rootView, R.id.textViewContent);
    if (textViewContent == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.textViewContent);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after the child check, so a layout without the child reports the
    // missing id before any ClassCastException could arise.
    return new MessageContentTextBinding((ConstraintLayout) rootView, textViewContent);
  }
}
