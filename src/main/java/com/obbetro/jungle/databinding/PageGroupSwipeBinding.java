/*
 * Binds the page_group_swipe layout: a ConstraintLayout root with two RadioButtons, a RadioGroup
 * and a RecyclerView, each stored in a final field. Either inflate overload inflates the layout
 * and passes the root to bind. bind resolves the four children one by one and either builds the
 * binding with all of them or throws a NullPointerException naming the first id it could not find.
 * Callers may also call bind directly on a root inflated by other means.
 */
package com.obbetro.jungle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbetro.jungle.R;

public final class PageGroupSwipeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton button1;

  @NonNull
  public final RadioButton button2;

  @NonNull
  public final RadioGroup buttonToggleGroup;

  @NonNull
  public final RecyclerView recyclerView;

  private PageGroupSwipeBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton button1,
      @NonNull RadioButton button2, @NonNull RadioGroup buttonToggleGroup,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.buttonToggleGroup = buttonToggleGroup;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageGroupSwipeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageGroupSwipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params here; attachment happens through addView,
    // so attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.page_group_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageGroupSwipeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // The order is button1, button2, buttonToggleGroup, recyclerView. With button2 and
    // recyclerView both absent, id is R.id.button2 when the break happens, so the error names
    // button2 and the later lookups never run.
    missingId: {
      id = R.id.button1;
      RadioButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      RadioButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.buttonToggleGroup;
      RadioGroup buttonToggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonToggleGroup == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException, and only
      // after all four children were found.
      return new PageGroupSwipeBinding((ConstraintLayout) rootView, button1, button2,
          buttonToggleGroup, recyclerView);
    }
    // id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
