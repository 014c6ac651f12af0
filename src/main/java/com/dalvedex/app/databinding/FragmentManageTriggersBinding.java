/*
 * Holds references to every view of the fragment_manage_triggers layout under a CoordinatorLayout
 * root: a ChipGroup, six Chip views, a FloatingActionButton, a RecyclerView and a TextView. The
 * inflate overloads produce the view tree and pass it to bind. bind resolves all ten IDs one after
 * another and constructs the binding only after the last one succeeds. The first lookup that
 * returns null stops the chain and turns into a NullPointerException carrying that view's resource
 * name.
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

public final class FragmentManageTriggersBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The six chips and chipGroupFilter are separate fields found by their own IDs; the binding does
   * not tie any chip to the group or to any other chip, so whatever links them lives in the layout
   * or in the code that uses these fields.
   */
  @NonNull
  public final Chip chipActive;

  @NonNull
  public final Chip chipAll;

  @NonNull
  public final Chip chipEvent;

  /**
   * Found by its own ID like the chips, so it is required and checked on its own; a layout that
   * has the chips but no chipGroupFilter still fails in bind.
   */
  @NonNull
  public final ChipGroup chipGroupFilter;

  @NonNull
  public final Chip chipLocation;

  @NonNull
  public final Chip chipPaused;

  @NonNull
  public final Chip chipTime;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final RecyclerView rvTriggers;

  @NonNull
  public final TextView tvEmpty;

  /**
   * The parameter order must match the argument order in bind's return; the types repeat heavily,
   * and swapping two Chip arguments would still compile but put the wrong view in a field.
   */
  private FragmentManageTriggersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Chip chipActive, @NonNull Chip chipAll, @NonNull Chip chipEvent,
      @NonNull ChipGroup chipGroupFilter, @NonNull Chip chipLocation, @NonNull Chip chipPaused,
      @NonNull Chip chipTime, @NonNull FloatingActionButton fabAdd,
      @NonNull RecyclerView rvTriggers, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.chipActive = chipActive;
    this.chipAll = chipAll;
    this.chipEvent = chipEvent;
    this.chipGroupFilter = chipGroupFilter;
    this.chipLocation = chipLocation;
    this.chipPaused = chipPaused;
    this.chipTime = chipTime;
    this.fabAdd = fabAdd;
    this.rvTriggers = rvTriggers;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageTriggersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageTriggersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that a single code path inflates, and the explicit addView
    // below decides attaching; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_manage_triggers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageTriggersBinding bind(@NonNull View rootView) {
    int id;
    // There are ten lookups in fixed order, chips first, then fabAdd, rvTriggers and tvEmpty. If
    // both chipEvent and chipTime are missing, the break happens at chipEvent, so only chipEvent
    // is reported and later views are never searched.
    missingId: {
      id = R.id.chipActive;
      Chip chipActive = ViewBindings.findChildViewById(rootView, id);
      if (chipActive == null) {
        break missingId;
      }

      id = R.id.chipAll;
      Chip chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chipEvent;
      Chip chipEvent = ViewBindings.findChildViewById(rootView, id);
      if (chipEvent == null) {
        break missingId;
      }

      id = R.id.chipGroupFilter;
      ChipGroup chipGroupFilter = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupFilter == null) {
        break missingId;
      }

      id = R.id.chipLocation;
      Chip chipLocation = ViewBindings.findChildViewById(rootView, id);
      if (chipLocation == null) {
        break missingId;
      }

      id = R.id.chipPaused;
      Chip chipPaused = ViewBindings.findChildViewById(rootView, id);
      if (chipPaused == null) {
        break missingId;
      }

      id = R.id.chipTime;
      Chip chipTime = ViewBindings.findChildViewById(rootView, id);
      if (chipTime == null) {
        break missingId;
      }

      // If this lookup fails, all seven chip and group lookups before it have already succeeded,
      // so the error names fabAdd alone.
      id = R.id.fabAdd;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.rvTriggers;
      RecyclerView rvTriggers = ViewBindings.findChildViewById(rootView, id);
      if (rvTriggers == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The layout's root must be a CoordinatorLayout, or this cast throws a ClassCastException
      // after all ten lookups have succeeded.
      return new FragmentManageTriggersBinding((CoordinatorLayout) rootView, chipActive, chipAll,
          chipEvent, chipGroupFilter, chipLocation, chipPaused, chipTime, fabAdd, rvTriggers,
          tvEmpty);
    }
    // Only reached by a break, so id is always one of the ten IDs above and maps to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
