/*
 * Gives typed access to the fragment_manage_users layout: a CoordinatorLayout root with a
 * FloatingActionButton, a RecyclerView and a TextView. Callers get a binding either by inflating,
 * where inflate hands off to bind, or by calling bind on an existing root. bind requires
 * fabInviteUser, rvUsers and tvEmpty, checked in that order, and throws on the first one it cannot
 * find instead of returning a partly filled binding.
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

public final class FragmentManageUsersBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabInviteUser;

  @NonNull
  public final RecyclerView rvUsers;

  /**
   * Like the two fields above, it is final and set only by the private constructor, so any binding
   * returned by bind holds a non-null reference here.
   */
  @NonNull
  public final TextView tvEmpty;

  private FragmentManageUsersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabInviteUser, @NonNull RecyclerView rvUsers,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.fabInviteUser = fabInviteUser;
    this.rvUsers = rvUsers;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attaching; the caller owns placing the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used here to build fitting layout params; it is not attached until
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_manage_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageUsersBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup is followed by a null check that breaks out; with rvUsers missing, id is left at
    // rvUsers and fabInviteUser's successful lookup is discarded.
    missingId: {
      id = R.id.fabInviteUser;
      FloatingActionButton fabInviteUser = ViewBindings.findChildViewById(rootView, id);
      if (fabInviteUser == null) {
        break missingId;
      }

      id = R.id.rvUsers;
      RecyclerView rvUsers = ViewBindings.findChildViewById(rootView, id);
      if (rvUsers == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; another root type makes this cast throw a
      // ClassCastException.
      return new FragmentManageUsersBinding((CoordinatorLayout) rootView, fabInviteUser, rvUsers,
          tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
