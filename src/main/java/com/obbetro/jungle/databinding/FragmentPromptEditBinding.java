/*
 * Gives typed access to the prompt editing layout: a length-limited text entry from the app's
 * components package, plus a question text and a disclaimer text. inflate creates the layout and
 * calls bind. bind locates the three children by id and fails with a NullPointerException naming
 * the first one it cannot find. The references are fixed once constructed.
 */
package com.obbetro.jungle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbetro.jungle.R;
import com.obbetro.jungle.components.LimitedEntryEditText;

public final class FragmentPromptEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound by its concrete custom type, so the layout element with this id must be that class or a
   * subclass.
   */
  @NonNull
  public final LimitedEntryEditText limitedEntryView;

  @NonNull
  public final TextView textViewDisclaimer;

  @NonNull
  public final TextView textViewQuestion;

  private FragmentPromptEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull LimitedEntryEditText limitedEntryView, @NonNull TextView textViewDisclaimer,
      @NonNull TextView textViewQuestion) {
    this.rootView = rootView;
    this.limitedEntryView = limitedEntryView;
    this.textViewDisclaimer = textViewDisclaimer;
    this.textViewQuestion = textViewQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromptEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromptEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, comes back and reaches bind.
    View root = inflater.inflate(R.layout.fragment_prompt_edit, parent, false);
    // When true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromptEditBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Lookups go entry view, disclaimer, question. A null at any step exits this block, skipping
    // the constructor and leaving id at the failed lookup for the message below.
    missingId: {
      id = R.id.limitedEntryView;
      LimitedEntryEditText limitedEntryView = ViewBindings.findChildViewById(rootView, id);
      if (limitedEntryView == null) {
        break missingId;
      }

      id = R.id.textViewDisclaimer;
      TextView textViewDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (textViewDisclaimer == null) {
        break missingId;
      }

      id = R.id.textViewQuestion;
      TextView textViewQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuestion == null) {
        break missingId;
      }

      // Only reached when all three views were found. A root other than a ConstraintLayout fails
      // at this cast.
      return new FragmentPromptEditBinding((ConstraintLayout) rootView, limitedEntryView,
          textViewDisclaimer, textViewQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
