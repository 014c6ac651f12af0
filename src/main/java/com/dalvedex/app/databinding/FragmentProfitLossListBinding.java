/*
 * Wraps the views of the fragment_profit_loss_list layout in typed final fields: three chips, an
 * empty-state text, a progress bar, a RecyclerView and two counters. The inflate methods create
 * the layout and pass its root to bind. bind looks up the eight IDs in order and either builds the
 * binding or throws, naming the first one that is missing. getRoot exposes the root LinearLayout,
 * held next to the eight child references.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.dalvedex.app.R;

public final class FragmentProfitLossListBinding implements ViewBinding {
  /**
   * Only getRoot exposes it; it is the view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Chip chipActive;

  @NonNull
  public final Chip chipAll;

  @NonNull
  public final Chip chipCompleted;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvJobs;

  @NonNull
  public final TextView tvCounts;

  @NonNull
  public final TextView tvTotalCompleted;

  /**
   * Private; bind calls it only after all eight lookups have found a view.
   */
  private FragmentProfitLossListBinding(@NonNull LinearLayout rootView, @NonNull Chip chipActive,
      @NonNull Chip chipAll, @NonNull Chip chipCompleted, @NonNull TextView emptyView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvJobs, @NonNull TextView tvCounts,
      @NonNull TextView tvTotalCompleted) {
    this.rootView = rootView;
    this.chipActive = chipActive;
    this.chipAll = chipAll;
    this.chipCompleted = chipCompleted;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.rvJobs = rvJobs;
    this.tvCounts = tvCounts;
    this.tvTotalCompleted = tvTotalCompleted;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfitLossListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the root detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfitLossListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated view rather than the parent, and a non-null parent
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_profit_loss_list, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs, so the root is already inside parent when the ID
      // checks start.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfitLossListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // Order matters only for the message: if chipAll and rvJobs are both absent, chipAll is named.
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

      id = R.id.chipCompleted;
      Chip chipCompleted = ViewBindings.findChildViewById(rootView, id);
      if (chipCompleted == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvJobs;
      RecyclerView rvJobs = ViewBindings.findChildViewById(rootView, id);
      if (rvJobs == null) {
        break missingId;
      }

      id = R.id.tvCounts;
      TextView tvCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvCounts == null) {
        break missingId;
      }

      id = R.id.tvTotalCompleted;
      TextView tvTotalCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCompleted == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout; otherwise all
      // eight views are stored as found.
      return new FragmentProfitLossListBinding((LinearLayout) rootView, chipActive, chipAll,
          chipCompleted, emptyView, progressBar, rvJobs, tvCounts, tvTotalCompleted);
    }
    // Names the missing view by resource name, e.g. "com.dalvedex.app:id/rvJobs".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a null return, so callers get either a complete binding or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
