/*
 * Binds the item_prompt layout: a ConstraintLayout root with a card and question and answer texts.
 * The inflate overloads create the tree and defer to bind. bind resolves the card first, then the
 * answer, then the question, and builds the binding only when all three exist.
 */
package com.obbetro.jungle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbetro.jungle.R;

public final class ItemPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView textViewAnswer;

  @NonNull
  public final TextView textViewQuestion;

  private ItemPromptBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull TextView textViewAnswer, @NonNull TextView textViewQuestion) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.textViewAnswer = textViewAnswer;
    this.textViewQuestion = textViewQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root rather than the parent, which is
    // what bind expects; attaching is done separately below.
    View root = inflater.inflate(R.layout.item_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromptBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means a lookup returned null; the return inside it is the only
    // success path.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.textViewAnswer;
      TextView textViewAnswer = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnswer == null) {
        break missingId;
      }

      id = R.id.textViewQuestion;
      TextView textViewQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuestion == null) {
        break missingId;
      }

      return new ItemPromptBinding((ConstraintLayout) rootView, cardView, textViewAnswer,
          textViewQuestion);
    }
    // Example: with cardView present but textViewAnswer absent, id holds R.id.textViewAnswer and
    // the message names it as package:id/textViewAnswer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
