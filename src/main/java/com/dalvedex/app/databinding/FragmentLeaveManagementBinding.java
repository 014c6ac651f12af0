/*
 * Binds the fragment_leave_management layout, whose root is a CoordinatorLayout holding a chip
 * group with four chips, an action button, the request list and an empty-state text. inflate
 * builds the tree and passes the root to bind. bind looks up the eight child views by id and
 * returns a new instance only when all of them are found. The first missing id stops the lookups
 * and is reported by name in a NullPointerException, so a returned binding never holds a null
 * field.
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

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalvedex.app.R;

public final class FragmentLeaveManagementBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Chip chipAll;

  @NonNull
  public final Chip chipApproved;

  @NonNull
  public final ChipGroup chipGroupFilter;

  @NonNull
  public final Chip chipPending;

  @NonNull
  public final Chip chipRejected;

  @NonNull
  public final FloatingActionButton fabNewRequest;

  @NonNull
  public final RecyclerView rvLeaveRequests;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private so that instances come only from bind, which has already null-checked each view.
   */
  private FragmentLeaveManagementBinding(@NonNull CoordinatorLayout rootView, @NonNull Chip chipAll,
      @NonNull Chip chipApproved, @NonNull ChipGroup chipGroupFilter, @NonNull Chip chipPending,
      @NonNull Chip chipRejected, @NonNull FloatingActionButton fabNewRequest,
      @NonNull RecyclerView rvLeaveRequests, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.chipAll = chipAll;
    this.chipApproved = chipApproved;
    this.chipGroupFilter = chipGroupFilter;
    this.chipPending = chipPending;
    this.chipRejected = chipRejected;
    this.fabNewRequest = fabNewRequest;
    this.rvLeaveRequests = rvLeaveRequests;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaveManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is returned detached and without parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaveManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root LayoutParams that suit the
    // parent's type. Attachment is done separately below, so bind always gets this layout's root
    // instead of the parent.
    View root = inflater.inflate(R.layout.fragment_leave_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaveManagementBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Order decides which id is reported. If chipAll and chipPending are both absent, the error
    // names chipAll, because the block is left before chipPending is searched.
    missingId: {
      id = R.id.chipAll;
      Chip chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chipApproved;
      Chip chipApproved = ViewBindings.findChildViewById(rootView, id);
      if (chipApproved == null) {
        break missingId;
      }

      id = R.id.chipGroupFilter;
      ChipGroup chipGroupFilter = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupFilter == null) {
        break missingId;
      }

      id = R.id.chipPending;
      Chip chipPending = ViewBindings.findChildViewById(rootView, id);
      if (chipPending == null) {
        break missingId;
      }

      id = R.id.chipRejected;
      Chip chipRejected = ViewBindings.findChildViewById(rootView, id);
      if (chipRejected == null) {
        break missingId;
      }

      id = R.id.fabNewRequest;
      FloatingActionButton fabNewRequest = ViewBindings.findChildViewById(rootView, id);
      if (fabNewRequest == null) {
        break missingId;
      }

      id = R.id.rvLeaveRequests;
      RecyclerView rvLeaveRequests = ViewBindings.findChildViewById(rootView, id);
      if (rvLeaveRequests == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views. A root that is not a CoordinatorLayout
      // throws ClassCastException here.
      return new FragmentLeaveManagementBinding((CoordinatorLayout) rootView, chipAll, chipApproved,
          chipGroupFilter, chipPending, chipRejected, fabNewRequest, rvLeaveRequests, tvEmpty);
    }
    // Maps the id held at the failing step to its resource name, for example one ending in
    // ":id/rvLeaveRequests", so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
