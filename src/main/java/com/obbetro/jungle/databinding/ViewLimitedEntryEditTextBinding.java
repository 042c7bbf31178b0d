/*
 * Binds the view_limited_entry_edit_text layout: a ConstraintLayout root holding an EditText and a
 * TextView with the textViewLimit id. The inflate overloads inflate the layout and pass the root
 * to bind. bind looks up editText first and then textViewLimit, and either returns a binding with
 * both or throws a NullPointerException naming the first id it could not find.
 */
package com.obbetro.jungle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbetro.jungle.R;

public final class ViewLimitedEntryEditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView textViewLimit;

  private ViewLimitedEntryEditTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editText, @NonNull TextView textViewLimit) {
    this.rootView = rootView;
    this.editText = editText;
    this.textViewLimit = textViewLimit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLimitedEntryEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLimitedEntryEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the root take the parent's layout params while attaching
    // is left to addView.
    View root = inflater.inflate(R.layout.view_limited_entry_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLimitedEntryEditTextBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // If neither child is present, the break happens with id set to R.id.editText, so the error
    // names editText and never reaches the textViewLimit lookup.
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.textViewLimit;
      TextView textViewLimit = ViewBindings.findChildViewById(rootView, id);
      if (textViewLimit == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException only after
      // both children were found.
      return new ViewLimitedEntryEditTextBinding((ConstraintLayout) rootView, editText,
          textViewLimit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
