/*
 * Wraps an inflated layout root and twelve of its required children in one immutable holder. Both
 * inflate overloads load the layout detached, optionally add it to a parent, and pass the root to
 * bind. bind searches the children in a fixed order and stops at the first absent ID, which it
 * reports in a NullPointerException. Only when all twelve are found does it build the holder
 * through the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.obbetro.jungle.R;
import com.obbetro.jungle.components.image_page_view.ImagePageView;

public final class ViewUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewCompletion;

  /**
   * Declared as ImagePageView, so the view at this ID must be that class; any other class makes
   * the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ImagePageView imagePageView;

  @NonNull
  public final ShapeableImageView imageViewMore;

  @NonNull
  public final RecyclerView recyclerViewInfoPill;

  @NonNull
  public final RecyclerView recyclerViewPrompts;

  @NonNull
  public final TextView textViewBio;

  @NonNull
  public final TextView textViewCompletion;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewToggle;

  /**
   * Typed as plain View, so any view class at this ID is accepted.
   */
  @NonNull
  public final View viewShadow;

  @NonNull
  public final View viewShadowGradient;

  @NonNull
  public final View viewToggle;

  private ViewUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewCompletion, @NonNull ImagePageView imagePageView,
      @NonNull ShapeableImageView imageViewMore, @NonNull RecyclerView recyclerViewInfoPill,
      @NonNull RecyclerView recyclerViewPrompts, @NonNull TextView textViewBio,
      @NonNull TextView textViewCompletion, @NonNull TextView textViewName,
      @NonNull TextView textViewToggle, @NonNull View viewShadow,
      @NonNull View viewShadowGradient, @NonNull View viewToggle) {
    this.rootView = rootView;
    this.cardViewCompletion = cardViewCompletion;
    this.imagePageView = imagePageView;
    this.imageViewMore = imageViewMore;
    this.recyclerViewInfoPill = recyclerViewInfoPill;
    this.recyclerViewPrompts = recyclerViewPrompts;
    this.textViewBio = textViewBio;
    this.textViewCompletion = textViewCompletion;
    this.textViewName = textViewName;
    this.textViewToggle = textViewToggle;
    this.viewShadow = viewShadow;
    this.viewShadowGradient = viewShadowGradient;
    this.viewToggle = viewToggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to produce layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than the parent; attaching is
    // left to the next step.
    View root = inflater.inflate(R.layout.view_user, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and the first null wins. If textViewBio and viewToggle were
    // both absent, id would hold R.id.textViewBio when the block is left, and viewToggle would
    // never be searched.
    missingId: {
      id = R.id.cardViewCompletion;
      CardView cardViewCompletion = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCompletion == null) {
        break missingId;
      }

      id = R.id.imagePageView;
      ImagePageView imagePageView = ViewBindings.findChildViewById(rootView, id);
      if (imagePageView == null) {
        break missingId;
      }

      id = R.id.imageViewMore;
      ShapeableImageView imageViewMore = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMore == null) {
        break missingId;
      }

      id = R.id.recyclerViewInfoPill;
      RecyclerView recyclerViewInfoPill = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewInfoPill == null) {
        break missingId;
      }

      id = R.id.recyclerViewPrompts;
      RecyclerView recyclerViewPrompts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPrompts == null) {
        break missingId;
      }

      id = R.id.textViewBio;
      TextView textViewBio = ViewBindings.findChildViewById(rootView, id);
      if (textViewBio == null) {
        break missingId;
      }

      id = R.id.textViewCompletion;
      TextView textViewCompletion = ViewBindings.findChildViewById(rootView, id);
      if (textViewCompletion == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewToggle;
      TextView textViewToggle = ViewBindings.findChildViewById(rootView, id);
      if (textViewToggle == null) {
        break missingId;
      }

      id = R.id.viewShadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      id = R.id.viewShadowGradient;
      View viewShadowGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewShadowGradient == null) {
        break missingId;
      }

      id = R.id.viewToggle;
      View viewToggle = ViewBindings.findChildViewById(rootView, id);
      if (viewToggle == null) {
        break missingId;
      }

      // Unlike in the swipe binding, the root is cast only here, so an absent child is reported
      // before a root of the wrong type could raise ClassCastException.
      return new ViewUserBinding((ConstraintLayout) rootView, cardViewCompletion, imagePageView,
          imageViewMore, recyclerViewInfoPill, recyclerViewPrompts, textViewBio, textViewCompletion,
          textViewName, textViewToggle, viewShadow, viewShadowGradient, viewToggle);
    }
    // getResourceName turns the numeric ID back into its package:type/name form, so the message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
