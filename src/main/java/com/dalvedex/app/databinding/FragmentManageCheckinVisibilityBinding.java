/*
 * Binds the fragment_manage_checkin_visibility layout, a LinearLayout root with three CheckBox
 * children, to final fields so callers need no repeated findViewById calls. The inflate overloads
 * feed bind. bind checks cbVisManager, cbVisPersonnel and cbVisSupervisor in that order, and
 * either returns a complete binding or throws, naming the first view it could not find.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvedex.app.R;

public final class FragmentManageCheckinVisibilityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like the other two checkbox fields, this is assigned once in the private constructor and is
   * non-null on every instance, because bind only constructs after all three lookups have
   * succeeded.
   */
  @NonNull
  public final CheckBox cbVisManager;

  @NonNull
  public final CheckBox cbVisPersonnel;

  @NonNull
  public final CheckBox cbVisSupervisor;

  private FragmentManageCheckinVisibilityBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbVisManager, @NonNull CheckBox cbVisPersonnel,
      @NonNull CheckBox cbVisSupervisor) {
    this.rootView = rootView;
    this.cbVisManager = cbVisManager;
    this.cbVisPersonnel = cbVisPersonnel;
    this.cbVisSupervisor = cbVisSupervisor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageCheckinVisibilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageCheckinVisibilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params that fit that container; attaching is
    // left to the explicit addView.
    View root = inflater.inflate(R.layout.fragment_manage_checkin_visibility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageCheckinVisibilityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. With cbVisManager absent, the other two are never searched
    // and the error names cbVisManager even if they are missing too.
    missingId: {
      id = R.id.cbVisManager;
      CheckBox cbVisManager = ViewBindings.findChildViewById(rootView, id);
      if (cbVisManager == null) {
        break missingId;
      }

      id = R.id.cbVisPersonnel;
      CheckBox cbVisPersonnel = ViewBindings.findChildViewById(rootView, id);
      if (cbVisPersonnel == null) {
        break missingId;
      }

      id = R.id.cbVisSupervisor;
      CheckBox cbVisSupervisor = ViewBindings.findChildViewById(rootView, id);
      if (cbVisSupervisor == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other root type fails this cast with a
      // ClassCastException.
      return new FragmentManageCheckinVisibilityBinding((LinearLayout) rootView, cbVisManager,
          cbVisPersonnel, cbVisSupervisor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
