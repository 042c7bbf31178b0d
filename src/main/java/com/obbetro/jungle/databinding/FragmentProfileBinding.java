/*
 * Gives typed access to the profile screen's views, including the arc drawing, the insights card
 * and its texts, the profile images and the completion area. inflate builds the layout and passes
 * its root to bind. bind resolves eleven required children by id and throws a NullPointerException
 * naming the first one missing. The binding keeps fixed references set in the private constructor,
 * and getRoot returns the outer ConstraintLayout.
 */
package com.obbetro.jungle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.obbetro.jungle.R;
import com.obbetro.jungle.components.ArcView;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Custom view from the app's components package, bound by its concrete type, so the layout
   * element must be that class or a subclass.
   */
  @NonNull
  public final ArcView arcView;

  @NonNull
  public final AppCompatButton buttonInsights;

  /**
   * Bound as a ShapeableImageView, so only image and shape methods are reachable through this
   * field.
   */
  @NonNull
  public final ShapeableImageView cardViewCompletion;

  @NonNull
  public final MaterialCardView cardViewProfileInsights;

  @NonNull
  public final CardView cardViewRing;

  @NonNull
  public final ShapeableImageView imageViewIcon;

  @NonNull
  public final ShapeableImageView imageViewProfile;

  @NonNull
  public final TextView textViewCompletion;

  @NonNull
  public final TextView textViewInsightsBody;

  @NonNull
  public final TextView textViewInsightsTitle;

  /**
   * A nested ConstraintLayout found by id below the root. It is a distinct object from rootView,
   * although both have the same type.
   */
  @NonNull
  public final ConstraintLayout viewCompletion;

  private FragmentProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ArcView arcView,
      @NonNull AppCompatButton buttonInsights, @NonNull ShapeableImageView cardViewCompletion,
      @NonNull MaterialCardView cardViewProfileInsights, @NonNull CardView cardViewRing,
      @NonNull ShapeableImageView imageViewIcon, @NonNull ShapeableImageView imageViewProfile,
      @NonNull TextView textViewCompletion, @NonNull TextView textViewInsightsBody,
      @NonNull TextView textViewInsightsTitle, @NonNull ConstraintLayout viewCompletion) {
    this.rootView = rootView;
    this.arcView = arcView;
    this.buttonInsights = buttonInsights;
    this.cardViewCompletion = cardViewCompletion;
    this.cardViewProfileInsights = cardViewProfileInsights;
    this.cardViewRing = cardViewRing;
    this.imageViewIcon = imageViewIcon;
    this.imageViewProfile = imageViewProfile;
    this.textViewCompletion = textViewCompletion;
    this.textViewInsightsBody = textViewInsightsBody;
    this.textViewInsightsTitle = textViewInsightsTitle;
    this.viewCompletion = viewCompletion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects, not
    // parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // The eleven lookups run in the alphabetical order of their ids as written here. The first
    // null breaks out, skipping every later lookup and the constructor. Example: with cardViewRing
    // missing, the arc view, button and both card lookups succeed, id is left at
    // R.id.cardViewRing, and the six remaining ids are never searched.
    missingId: {
      id = R.id.arcView;
      ArcView arcView = ViewBindings.findChildViewById(rootView, id);
      if (arcView == null) {
        break missingId;
      }

      id = R.id.buttonInsights;
      AppCompatButton buttonInsights = ViewBindings.findChildViewById(rootView, id);
      if (buttonInsights == null) {
        break missingId;
      }

      id = R.id.cardViewCompletion;
      ShapeableImageView cardViewCompletion = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCompletion == null) {
        break missingId;
      }

      id = R.id.cardViewProfileInsights;
      MaterialCardView cardViewProfileInsights = ViewBindings.findChildViewById(rootView, id);
      if (cardViewProfileInsights == null) {
        break missingId;
      }

      id = R.id.cardViewRing;
      CardView cardViewRing = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRing == null) {
        break missingId;
      }

      id = R.id.imageViewIcon;
      ShapeableImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.imageViewProfile;
      ShapeableImageView imageViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProfile == null) {
        break missingId;
      }

      id = R.id.textViewCompletion;
      TextView textViewCompletion = ViewBindings.findChildViewById(rootView, id);
      if (textViewCompletion == null) {
        break missingId;
      }

      id = R.id.textViewInsightsBody;
      TextView textViewInsightsBody = ViewBindings.findChildViewById(rootView, id);
      if (textViewInsightsBody == null) {
        break missingId;
      }

      id = R.id.textViewInsightsTitle;
      TextView textViewInsightsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewInsightsTitle == null) {
        break missingId;
      }

      id = R.id.viewCompletion;
      ConstraintLayout viewCompletion = ViewBindings.findChildViewById(rootView, id);
      if (viewCompletion == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded. The root cast throws ClassCastException
      // if the layout's top element is not a ConstraintLayout.
      return new FragmentProfileBinding((ConstraintLayout) rootView, arcView, buttonInsights,
          cardViewCompletion, cardViewProfileInsights, cardViewRing, imageViewIcon, imageViewProfile,
          textViewCompletion, textViewInsightsBody, textViewInsightsTitle, viewCompletion);
    }
    // Maps the failing numeric id to its resource name, so the message identifies the missing view
    // by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
