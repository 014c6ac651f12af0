/*
 * Binds the task list layout. inflate() builds R.layout.fragment_task_list and hands the root to
 * bind(), which finds six required views beneath it. Only if all six are present does it build an
 * instance, with non-null fields over a LinearLayout root. The first absent ID ends the search and
 * is reported by name in a NullPointerException.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.dalvedex.app.R;

/**
 * Created only by bind(). Its fields refer to the live views, so state set through them, such as a
 * chip's checked flag, is the state shown.
 */
public final class FragmentTaskListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Chip chipAll;

  @NonNull
  public final Chip chipCompleted;

  @NonNull
  public final ChipGroup chipGroupFilter;

  @NonNull
  public final Chip chipPending;

  @NonNull
  public final RecyclerView rvTasks;

  @NonNull
  public final TextView tvEmpty;

  private FragmentTaskListBinding(@NonNull LinearLayout rootView, @NonNull Chip chipAll,
      @NonNull Chip chipCompleted, @NonNull ChipGroup chipGroupFilter, @NonNull Chip chipPending,
      @NonNull RecyclerView rvTasks, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.chipAll = chipAll;
    this.chipCompleted = chipCompleted;
    this.chipGroupFilter = chipGroupFilter;
    this.chipPending = chipPending;
    this.rvTasks = rvTasks;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent. Inflating with attach set to false returns the
   * layout root itself, which bind() requires, while the parent still shapes its layout
   * parameters.
   */
  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in field order. If chipPending and tvEmpty are both absent, the break at
    // chipPending leaves id equal to R.id.chipPending, and only that name appears in the message.
    missingId: {
      id = R.id.chipAll;
      Chip chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chipCompleted;
      Chip chipCompleted = ViewBindings.findChildViewById(rootView, id);
      if (chipCompleted == null) {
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

      id = R.id.rvTasks;
      RecyclerView rvTasks = ViewBindings.findChildViewById(rootView, id);
      if (rvTasks == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only when all six views exist. The cast then fails with ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentTaskListBinding((LinearLayout) rootView, chipAll, chipCompleted,
          chipGroupFilter, chipPending, rvTasks, tvEmpty);
    }
    // Resolves the failed ID to its resource name, so the message shows an entry name rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
