/*
 * Inflates the availability layout, whose root is a HorizontalScrollView, and binds that root and
 * two plain views. bind checks view1 and then view2 and throws, naming the first one absent.
 */
package com.obbetro.jungle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbetro.jungle.R;

public final class FragmentAvailabilityBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * The same object as rootView, since bind takes it by casting the root rather than by a lookup
   * among the children.
   */
  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  private FragmentAvailabilityBinding(@NonNull HorizontalScrollView rootView,
      @NonNull HorizontalScrollView scrollView, @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvailabilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvailabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so root is always the layout root; attaching
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_availability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvailabilityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast without a check, so a root of another type fails here with a ClassCastException
      // before any lookup.
      HorizontalScrollView scrollView = (HorizontalScrollView) rootView;

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      return new FragmentAvailabilityBinding((HorizontalScrollView) rootView, scrollView, view1,
          view2);
    }
    // id still holds the value set by the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
