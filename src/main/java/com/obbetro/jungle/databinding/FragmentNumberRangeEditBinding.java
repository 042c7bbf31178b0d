/*
 * Gives typed access to the views of the range editing layout: a two-thumb range slider and three
 * text views. inflate creates the layout and delegates to bind. bind resolves each child by id,
 * stops at the first one it cannot find, and reports that view's resource name in a
 * NullPointerException. The returned object holds fixed references for its whole life.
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

import com.google.android.material.slider.RangeSlider;
import com.obbetro.jungle.R;

public final class FragmentNumberRangeEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A RangeSlider rather than a plain Slider, so it carries a list of values instead of a single
   * value.
   */
  @NonNull
  public final RangeSlider rangeSlider;

  @NonNull
  public final TextView textViewDisclaimer;

  @NonNull
  public final TextView textViewUnits;

  @NonNull
  public final TextView textViewValue;

  private FragmentNumberRangeEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull RangeSlider rangeSlider, @NonNull TextView textViewDisclaimer,
      @NonNull TextView textViewUnits, @NonNull TextView textViewValue) {
    this.rootView = rootView;
    this.rangeSlider = rangeSlider;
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
  public static FragmentNumberRangeEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNumberRangeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout's own root, which bind requires.
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_number_range_edit, parent, false);
    // parent must be non-null here, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNumberRangeEditBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Four lookups in the order rangeSlider, disclaimer, units, value. Example: if only
    // textViewUnits is absent, the break leaves id at R.id.textViewUnits, and textViewValue is
    // never searched.
    missingId: {
      id = R.id.rangeSlider;
      RangeSlider rangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (rangeSlider == null) {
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

      // Only reached when every lookup succeeded. A root that is not a ConstraintLayout fails at
      // this cast.
      return new FragmentNumberRangeEditBinding((ConstraintLayout) rootView, rangeSlider,
          textViewDisclaimer, textViewUnits, textViewValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
