/*
 * Gives typed access to the views of the job-detail layout. The inflate overloads build the tree
 * from R.layout.fragment_job_detail and pass its root to bind, which resolves 19 child views by id
 * in a fixed order before calling the private constructor. Because the constructor runs only after
 * every lookup succeeds, all fields of an instance are non-null and refer to that one tree, while
 * a layout lacking any of the ids makes bind throw. getRoot returns the root as a
 * CoordinatorLayout.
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

import com.google.android.material.button.MaterialButton;
import com.dalvedex.app.R;

/**
 * Implementing ViewBinding lets code that knows only the interface reach the root through getRoot.
 */
public final class FragmentJobDetailBinding implements ViewBinding {
  /**
   * Private, and read only through getRoot, which types it as CoordinatorLayout rather than View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnAddPersonnel;

  @NonNull
  public final MaterialButton btnChangeStatus;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnEdit;

  @NonNull
  public final MaterialButton btnGoToChat;

  @NonNull
  public final RecyclerView rvParticipants;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDates;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvNoParticipants;

  @NonNull
  public final TextView tvPlannedTarget;

  @NonNull
  public final TextView tvRadius;

  @NonNull
  public final TextView tvSchedule;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTimeMode;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTolerance;

  @NonNull
  public final TextView tvWorkHours;

  /**
   * Reachable only from bind, which supplies arguments that have each passed a null check and come
   * from the same tree.
   */
  private FragmentJobDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnAddPersonnel, @NonNull MaterialButton btnChangeStatus,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnEdit,
      @NonNull MaterialButton btnGoToChat, @NonNull RecyclerView rvParticipants,
      @NonNull TextView tvCategory, @NonNull TextView tvDates, @NonNull TextView tvDescription,
      @NonNull TextView tvLocation, @NonNull TextView tvNoParticipants,
      @NonNull TextView tvPlannedTarget, @NonNull TextView tvRadius, @NonNull TextView tvSchedule,
      @NonNull TextView tvStatus, @NonNull TextView tvTimeMode, @NonNull TextView tvTitle,
      @NonNull TextView tvTolerance, @NonNull TextView tvWorkHours) {
    this.rootView = rootView;
    this.btnAddPersonnel = btnAddPersonnel;
    this.btnChangeStatus = btnChangeStatus;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnGoToChat = btnGoToChat;
    this.rvParticipants = rvParticipants;
    this.tvCategory = tvCategory;
    this.tvDates = tvDates;
    this.tvDescription = tvDescription;
    this.tvLocation = tvLocation;
    this.tvNoParticipants = tvNoParticipants;
    this.tvPlannedTarget = tvPlannedTarget;
    this.tvRadius = tvRadius;
    this.tvSchedule = tvSchedule;
    this.tvStatus = tvStatus;
    this.tvTimeMode = tvTimeMode;
    this.tvTitle = tvTitle;
    this.tvTolerance = tvTolerance;
    this.tvWorkHours = tvWorkHours;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJobDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached, so it receives no LayoutParams
    // derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJobDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given. The parent only shapes the
    // LayoutParams, and inflate then returns the layout root itself, which bind needs, instead of
    // the parent.
    View root = inflater.inflate(R.layout.fragment_job_detail, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree inflated from this layout. rootView must itself be a CoordinatorLayout, as
   * the cast before the return requires.
   */
  @NonNull
  public static FragmentJobDetailBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the throw after the block reports the one that failed.
    int id;
    // Breaking out of this block skips the return and lands on the error path. Lookups run in
    // field order, so if tvDates and tvTitle are both absent, tvDates is the one reported.
    missingId: {
      id = R.id.btnAddPersonnel;
      // The result is cast to the variable's type, so a view of another class under this id fails
      // with ClassCastException instead of reaching the null check.
      MaterialButton btnAddPersonnel = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPersonnel == null) {
        break missingId;
      }

      id = R.id.btnChangeStatus;
      MaterialButton btnChangeStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeStatus == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      MaterialButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnGoToChat;
      MaterialButton btnGoToChat = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToChat == null) {
        break missingId;
      }

      id = R.id.rvParticipants;
      RecyclerView rvParticipants = ViewBindings.findChildViewById(rootView, id);
      if (rvParticipants == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvDates;
      TextView tvDates = ViewBindings.findChildViewById(rootView, id);
      if (tvDates == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvNoParticipants;
      TextView tvNoParticipants = ViewBindings.findChildViewById(rootView, id);
      if (tvNoParticipants == null) {
        break missingId;
      }

      id = R.id.tvPlannedTarget;
      TextView tvPlannedTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvPlannedTarget == null) {
        break missingId;
      }

      id = R.id.tvRadius;
      TextView tvRadius = ViewBindings.findChildViewById(rootView, id);
      if (tvRadius == null) {
        break missingId;
      }

      id = R.id.tvSchedule;
      TextView tvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedule == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTimeMode;
      TextView tvTimeMode = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeMode == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTolerance;
      TextView tvTolerance = ViewBindings.findChildViewById(rootView, id);
      if (tvTolerance == null) {
        break missingId;
      }

      // This is the final lookup. Passing its check means all 19 views are present.
      id = R.id.tvWorkHours;
      TextView tvWorkHours = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkHours == null) {
        break missingId;
      }

      // Casts rootView to CoordinatorLayout. A layout with a different top-level view throws
      // ClassCastException here.
      return new FragmentJobDetailBinding((CoordinatorLayout) rootView, btnAddPersonnel,
          btnChangeStatus, btnDelete, btnEdit, btnGoToChat, rvParticipants, tvCategory, tvDates,
          tvDescription, tvLocation, tvNoParticipants, tvPlannedTarget, tvRadius, tvSchedule,
          tvStatus, tvTimeMode, tvTitle, tvTolerance, tvWorkHours);
    }
    // Reached only through a break. The resource name, such as "com.dalvedex.app:id/tvTitle", is
    // clearer to read than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null. It returns a complete binding or throws here with the missing
    // view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
