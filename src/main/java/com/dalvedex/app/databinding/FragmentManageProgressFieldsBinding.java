/*
 * Binds the fragment_manage_progress_fields layout: a LinearLayout root containing the
 * MaterialButton btnAddField and the RecyclerView rvProgressFields. The inflate overloads create
 * the view tree and pass it to bind. bind resolves both views in order and returns a binding whose
 * fields are all non-null. If either view is absent it throws a NullPointerException that names
 * the first missing ID.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalvedex.app.R;

public final class FragmentManageProgressFieldsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddField;

  @NonNull
  public final RecyclerView rvProgressFields;

  private FragmentManageProgressFieldsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddField, @NonNull RecyclerView rvProgressFields) {
    this.rootView = rootView;
    this.btnAddField = btnAddField;
    this.rvProgressFields = rvProgressFields;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageProgressFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is free for the caller to
    // add anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageProgressFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_manage_progress_fields, parent, false);
    // addView needs a non-null parent; attachToParent true with parent null ends in a
    // NullPointerException on this line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageProgressFieldsBinding bind(@NonNull View rootView) {
    int id;
    // Reaching the return proves both lookups succeeded. Any null breaks out of the label instead,
    // with id still set, so a layout lacking btnAddField reports btnAddField and never searches
    // for the list.
    missingId: {
      id = R.id.btnAddField;
      MaterialButton btnAddField = ViewBindings.findChildViewById(rootView, id);
      if (btnAddField == null) {
        break missingId;
      }

      id = R.id.rvProgressFields;
      RecyclerView rvProgressFields = ViewBindings.findChildViewById(rootView, id);
      if (rvProgressFields == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with any other root type fails here with a
      // ClassCastException.
      return new FragmentManageProgressFieldsBinding((LinearLayout) rootView, btnAddField,
          rvProgressFields);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
