/*
 * Gives typed access to the views of the item_message layout, whose root is a ConstraintLayout
 * holding content and reply cards, a reaction indicator, a row of read-user images, a profile
 * image, a shadow view and three texts. Either inflate overload builds the tree and passes its
 * root to bind. bind resolves each child by id and constructs the binding only when all of them
 * are present, so callers can read the public fields without null checks.
 */
package com.obbetro.jungle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbetro.jungle.R;
import com.obbetro.jungle.app.chat.message_item.ReactionIndicatorView;
import com.obbetro.jungle.components.ImageRow;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewContent;

  @NonNull
  public final ReactionIndicatorView cardViewReactions;

  @NonNull
  public final CardView cardViewReply;

  /**
   * Not a child: bind casts the root itself into this field, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayoutContent;

  @NonNull
  public final ImageRow imageRowReadUsers;

  @NonNull
  public final ImageView imageViewProfile;

  @NonNull
  public final View shadowView;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewReply;

  @NonNull
  public final TextView textViewSentTime;

  private ItemMessageBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardViewContent,
      @NonNull ReactionIndicatorView cardViewReactions, @NonNull CardView cardViewReply,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayoutContent,
      @NonNull ImageRow imageRowReadUsers, @NonNull ImageView imageViewProfile,
      @NonNull View shadowView, @NonNull TextView textViewName, @NonNull TextView textViewReply,
      @NonNull TextView textViewSentTime) {
    this.rootView = rootView;
    this.cardViewContent = cardViewContent;
    this.cardViewReactions = cardViewReactions;
    this.cardViewReply = cardViewReply;
    this.constraintLayout = constraintLayout;
    this.constraintLayoutContent = constraintLayoutContent;
    this.imageRowReadUsers = imageRowReadUsers;
    this.imageViewProfile = imageViewProfile;
    this.shadowView = shadowView;
    this.textViewName = textViewName;
    this.textViewReply = textViewReply;
    this.textViewSentTime = textViewSentTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no LayoutParams; these are supplied only
    // once some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the parent only supplies LayoutParams. Attaching is
    // done by addView below, because inflate with true would return the parent rather than the
    // inflated root that bind must receive.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    // attachToParent true requires a non-null parent; with null, addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    int id;
    // Success returns from inside this labelled block. Any break falls through to the exception
    // below, with id still set to the view that was missing. Lookups run in field order, so only
    // the first absent view is reported.
    missingId: {
      id = R.id.cardViewContent;
      CardView cardViewContent = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContent == null) {
        break missingId;
      }

      id = R.id.cardViewReactions;
      ReactionIndicatorView cardViewReactions = ViewBindings.findChildViewById(rootView, id);
      if (cardViewReactions == null) {
        break missingId;
      }

      id = R.id.cardViewReply;
      CardView cardViewReply = ViewBindings.findChildViewById(rootView, id);
      if (cardViewReply == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; otherwise this cast throws ClassCastException
      // and the remaining lookups never run.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.constraintLayoutContent;
      ConstraintLayout constraintLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContent == null) {
        break missingId;
      }

      id = R.id.imageRowReadUsers;
      ImageRow imageRowReadUsers = ViewBindings.findChildViewById(rootView, id);
      if (imageRowReadUsers == null) {
        break missingId;
      }

      id = R.id.imageViewProfile;
      ImageView imageViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProfile == null) {
        break missingId;
      }

      id = R.id.shadowView;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewReply;
      TextView textViewReply = ViewBindings.findChildViewById(rootView, id);
      if (textViewReply == null) {
        break missingId;
      }

      id = R.id.textViewSentTime;
      TextView textViewSentTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewSentTime == null) {
        break missingId;
      }

      return new ItemMessageBinding((ConstraintLayout) rootView, cardViewContent, cardViewReactions,
          cardViewReply, constraintLayout, constraintLayoutContent, imageRowReadUsers,
          imageViewProfile, shadowView, textViewName, textViewReply, textViewSentTime);
    }
    // Example: if cardViewReply is absent, bind breaks with id equal to R.id.cardViewReply, and
    // the message ends with that id's resource name in package:id/cardViewReply form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
