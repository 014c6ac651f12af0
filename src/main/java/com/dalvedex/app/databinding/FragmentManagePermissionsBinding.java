/*
 * Exposes the fragment_manage_permissions layout as a LinearLayout root with two LinearLayout
 * children, headerRow and permissionsContainer. inflate creates the view tree and hands it to
 * bind. bind finds both children by ID, in that order, and builds the binding only when both are
 * present; otherwise it stops at the first missing ID and throws, naming it.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvedex.app.R;

public final class FragmentManagePermissionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerRow;

  @NonNull
  public final LinearLayout permissionsContainer;

  private FragmentManagePermissionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerRow, @NonNull LinearLayout permissionsContainer) {
    this.rootView = rootView;
    this.headerRow = headerRow;
    this.permissionsContainer = permissionsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManagePermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManagePermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always done with attach set to false; attaching happens separately below, so
    // the same path serves both cases.
    View root = inflater.inflate(R.layout.fragment_manage_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManagePermissionsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds exactly the ID that came back
    // null, for example permissionsContainer when only the header row exists.
    missingId: {
      id = R.id.headerRow;
      LinearLayout headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = R.id.permissionsContainer;
      LinearLayout permissionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (permissionsContainer == null) {
        break missingId;
      }

      // Both children are LinearLayouts like the root, but each field holds whatever view the
      // lookup found under its own ID.
      return new FragmentManagePermissionsBinding((LinearLayout) rootView, headerRow,
          permissionsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
