/*
 * Binds item_footer_edit_profile, a layout made of one TextView that is both the root and
 * textViewVersion. Instances come from inflate, which builds and optionally attaches the view, or
 * from bind on an existing view.
 */
package com.obbetro.jungle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obbetro.jungle.R;

public final class ItemFooterEditProfileBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textViewVersion;

  private ItemFooterEditProfileBinding(@NonNull TextView rootView,
      @NonNull TextView textViewVersion) {
    this.rootView = rootView;
    this.textViewVersion = textViewVersion;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFooterEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the layout_ attributes of the root element are not converted into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFooterEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_footer_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFooterEditProfileBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the bound view to be a TextView; any other view type throws
    // ClassCastException.
    TextView textViewVersion = (TextView) rootView;

    return new ItemFooterEditProfileBinding((TextView) rootView, textViewVersion);
  }
}
