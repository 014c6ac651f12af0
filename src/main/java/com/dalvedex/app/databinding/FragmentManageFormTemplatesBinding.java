/*
 * Wraps the fragment_manage_form_templates layout, whose root is a CoordinatorLayout, exposing a
 * FloatingActionButton, a RecyclerView and a TextView as public final fields. Callers inflate
 * through either overload, or call bind on a view they already have; both paths reach the same
 * checks. All three children are required: bind returns only when each is present, and otherwise
 * throws a NullPointerException with the missing ID's resource name.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalvedex.app.R;

public final class FragmentManageFormTemplatesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final RecyclerView rvFormTemplates;

  @NonNull
  public final TextView tvEmpty;

  private FragmentManageFormTemplatesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabAdd, @NonNull RecyclerView rvFormTemplates,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
    this.rvFormTemplates = rvFormTemplates;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageFormTemplatesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container: the result is detached and has no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageFormTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_manage_form_templates, parent, false);
    // attachToParent true with a null parent throws here, so callers that want attaching must
    // supply the container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageFormTemplatesBinding bind(@NonNull View rootView) {
    int id;
    // The checks run fabAdd, rvFormTemplates, tvEmpty; that order only decides which ID is
    // reported when several are missing.
    missingId: {
      id = R.id.fabAdd;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.rvFormTemplates;
      RecyclerView rvFormTemplates = ViewBindings.findChildViewById(rootView, id);
      if (rvFormTemplates == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout; any other root type throws
      // a ClassCastException here.
      return new FragmentManageFormTemplatesBinding((CoordinatorLayout) rootView, fabAdd,
          rvFormTemplates, tvEmpty);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message reads
    // as a name such as id/tvEmpty instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
