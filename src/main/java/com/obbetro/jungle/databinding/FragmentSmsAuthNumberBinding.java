/*
 * Binds the fragment_sms_auth_number layout: a button, an EditText for the phone number and a
 * TextView for the country code under a LinearLayout root. inflate produces the tree and bind
 * finds the three children by id. The binding only holds the views and neither reads nor writes
 * their content.
 */
package com.obbetro.jungle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obbetro.jungle.R;

public final class FragmentSmsAuthNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText editTextPhoneNumber;

  @NonNull
  public final TextView textViewCountryCode;

  private FragmentSmsAuthNumberBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull EditText editTextPhoneNumber, @NonNull TextView textViewCountryCode) {
    this.rootView = rootView;
    this.button = button;
    this.editTextPhoneNumber = editTextPhoneNumber;
    this.textViewCountryCode = textViewCountryCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmsAuthNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmsAuthNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout root handed to bind. The
    // parent only shapes the root's layout params, and addView below attaches when requested,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sms_auth_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmsAuthNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.editTextPhoneNumber;
      // This lookup runs only if button was found. A missing button stops the search earlier, so
      // the error names button even if this view is also absent.
      EditText editTextPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextPhoneNumber == null) {
        break missingId;
      }

      id = R.id.textViewCountryCode;
      TextView textViewCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewCountryCode == null) {
        break missingId;
      }

      return new FragmentSmsAuthNumberBinding((LinearLayout) rootView, button, editTextPhoneNumber,
          textViewCountryCode);
    }
    // getResourceName gives a package:type/entry name for the missing id, which becomes part of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
