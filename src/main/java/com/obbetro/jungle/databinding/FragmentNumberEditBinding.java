/*
 * Gives typed access to the views of the number editing layout: a slider plus three text views.
 * inflate builds the layout and hands its root to bind. bind finds each child by id in a fixed
 * order and throws on the first one that is missing. Once constructed, a binding's references
 * never change.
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

import com.google.android.material.slider.Slider;
import com.obbetro.jungle.R;

public final class FragmentNumberEditBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts whatever view it receives to ConstraintLayout, so any other
   * root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Slider slider;

  @NonNull
  public final TextView textViewDisclaimer;

  @NonNull
  public final TextView textViewUnits;

  @NonNull
  public final TextView textViewValue;

  private FragmentNumberEditBinding(@NonNull ConstraintLayout rootView, @NonNull Slider slider,
      @NonNull TextView textViewDisclaimer, @NonNull TextView textViewUnits,
      @NonNull TextView textViewValue) {
    this.rootView = rootView;
    this.slider = slider;
    this.textViewDisclaimer = textViewDisclaimer;
    this.textViewUnits = textViewUnits;
    this.textViewValue = textViewValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNumberEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNumberEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the inflated view rather than parent, and that
    // view is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_number_edit, parent, false);
    // When true, parent must be non-null, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNumberEditBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Lookups go slider, disclaimer, units, value. The first null leaves the block, so only the
    // earliest missing view is named, even if several are absent.
    missingId: {
      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.textViewDisclaimer;
      TextView textViewDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (textViewDisclaimer == null) {
        break missingId;
      }

      id = R.id.textViewUnits;
      TextView textViewUnits = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnits == null) {
        break missingId;
      }

      id = R.id.textViewValue;
      TextView textViewValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewValue == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view.
      return new FragmentNumberEditBinding((ConstraintLayout) rootView, slider, textViewDisclaimer,
          textViewUnits, textViewValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
