/*
 * Inflates the bottom navigation layout and binds two Material NavigationView instances under its
 * LinearLayout root. bind finds navigationViewCancel first, then navigationViewContent, and throws
 * naming the first that is absent.
 */
package com.obbetro.jungle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.obbetro.jungle.R;

public final class FragmentBottomNavBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both fields are NavigationView, so each lookup's result is checked against that type when
   * assigned. A view of another type under the id raises a ClassCastException.
   */
  @NonNull
  public final NavigationView navigationViewCancel;

  @NonNull
  public final NavigationView navigationViewContent;

  private FragmentBottomNavBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationView navigationViewCancel, @NonNull NavigationView navigationViewContent) {
    this.rootView = rootView;
    this.navigationViewCancel = navigationViewCancel;
    this.navigationViewContent = navigationViewContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes have nothing to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root is the inflated layout, not the parent, because attachment is left to the next step.
    View root = inflater.inflate(R.layout.fragment_bottom_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomNavBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block lets one throw at the end serve both lookups.
    missingId: {
      id = R.id.navigationViewCancel;
      NavigationView navigationViewCancel = ViewBindings.findChildViewById(rootView, id);
      if (navigationViewCancel == null) {
        break missingId;
      }

      id = R.id.navigationViewContent;
      NavigationView navigationViewContent = ViewBindings.findChildViewById(rootView, id);
      if (navigationViewContent == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout.
      return new FragmentBottomNavBinding((LinearLayout) rootView, navigationViewCancel,
          navigationViewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
