/*
 * Holds typed references to the views of the fragment_job_list layout so callers reach them
 * without repeated id lookups. A caller gets an instance in one of two ways: from inflate, which
 * builds the layout and hands its root to bind, or from bind directly on a root that is already
 * inflated. bind resolves all seventeen child views by id in one pass and builds the object only
 * after every lookup has succeeded, so each public field is non-null for the life of the instance.
 * Fields are final and set once in the private constructor, while the views themselves stay in the
 * hierarchy under getRoot.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.dalvedex.app.R;

public final class FragmentJobListBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. It is typed as CoordinatorLayout because bind
   * casts the root to that class before storing it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnCreateFirstJob;

  @NonNull
  public final Chip chipActive;

  @NonNull
  public final Chip chipAll;

  @NonNull
  public final Chip chipAtandi;

  @NonNull
  public final Chip chipBlocked;

  @NonNull
  public final Chip chipCompleted;

  @NonNull
  public final Chip chipDevamEdiyor;

  @NonNull
  public final ChipGroup chipGroupStatus;

  @NonNull
  public final Chip chipIptalEdildi;

  @NonNull
  public final Chip chipPaused;

  @NonNull
  public final FloatingActionButton fabNewJob;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutSkeleton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvJobs;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Private, so an instance can only come from bind, which has already checked each argument
   * against null. The constructor stores the references without checking them again.
   */
  private FragmentJobListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnCreateFirstJob, @NonNull Chip chipActive, @NonNull Chip chipAll,
      @NonNull Chip chipAtandi, @NonNull Chip chipBlocked, @NonNull Chip chipCompleted,
      @NonNull Chip chipDevamEdiyor, @NonNull ChipGroup chipGroupStatus,
      @NonNull Chip chipIptalEdildi, @NonNull Chip chipPaused,
      @NonNull FloatingActionButton fabNewJob, @NonNull LinearLayout layoutEmpty,
      @NonNull LinearLayout layoutSkeleton, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvJobs, @NonNull SearchView searchView, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.btnCreateFirstJob = btnCreateFirstJob;
    this.chipActive = chipActive;
    this.chipAll = chipAll;
    this.chipAtandi = chipAtandi;
    this.chipBlocked = chipBlocked;
    this.chipCompleted = chipCompleted;
    this.chipDevamEdiyor = chipDevamEdiyor;
    this.chipGroupStatus = chipGroupStatus;
    this.chipIptalEdildi = chipIptalEdildi;
    this.chipPaused = chipPaused;
    this.fabNewJob = fabNewJob;
    this.layoutEmpty = layoutEmpty;
    this.layoutSkeleton = layoutSkeleton;
    this.progressBar = progressBar;
    this.rvJobs = rvJobs;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
  }

  /**
   * Returns the exact view that bind received, already narrowed to CoordinatorLayout so callers
   * need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the inflater has no parent to turn the root's declared layout
   * attributes into LayoutParams. The result is detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentJobListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJobListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's LayoutParams from the parent's
    // type without attaching it. Attaching is done separately below so that bind always receives
    // the layout's own root. Inflating with true would return the parent instead, and bind would
    // then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_job_list, parent, false);
    // Attachment depends only on the caller's flag. With false, the root is returned detached and
    // the caller must add it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJobListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first id that cannot be found. For example, if
    // chipActive and chipAll are both absent, the error names chipActive only and chipAll is never
    // looked up.
    missingId: {
      id = R.id.btnCreateFirstJob;
      MaterialButton btnCreateFirstJob = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateFirstJob == null) {
        break missingId;
      }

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

      id = R.id.chipAtandi;
      Chip chipAtandi = ViewBindings.findChildViewById(rootView, id);
      if (chipAtandi == null) {
        break missingId;
      }

      id = R.id.chipBlocked;
      Chip chipBlocked = ViewBindings.findChildViewById(rootView, id);
      if (chipBlocked == null) {
        break missingId;
      }

      id = R.id.chipCompleted;
      Chip chipCompleted = ViewBindings.findChildViewById(rootView, id);
      if (chipCompleted == null) {
        break missingId;
      }

      id = R.id.chipDevamEdiyor;
      Chip chipDevamEdiyor = ViewBindings.findChildViewById(rootView, id);
      if (chipDevamEdiyor == null) {
        break missingId;
      }

      id = R.id.chipGroupStatus;
      ChipGroup chipGroupStatus = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupStatus == null) {
        break missingId;
      }

      id = R.id.chipIptalEdildi;
      Chip chipIptalEdildi = ViewBindings.findChildViewById(rootView, id);
      if (chipIptalEdildi == null) {
        break missingId;
      }

      id = R.id.chipPaused;
      Chip chipPaused = ViewBindings.findChildViewById(rootView, id);
      if (chipPaused == null) {
        break missingId;
      }

      id = R.id.fabNewJob;
      FloatingActionButton fabNewJob = ViewBindings.findChildViewById(rootView, id);
      if (fabNewJob == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layoutSkeleton;
      LinearLayout layoutSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkeleton == null) {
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

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view. The cast assumes the layout's
      // root element is a CoordinatorLayout. A root of another class would fail here with
      // ClassCastException instead of the NullPointerException below.
      return new FragmentJobListBinding((CoordinatorLayout) rootView, btnCreateFirstJob,
          chipActive, chipAll, chipAtandi, chipBlocked, chipCompleted, chipDevamEdiyor,
          chipGroupStatus, chipIptalEdildi, chipPaused, fabNewJob, layoutEmpty, layoutSkeleton,
          progressBar, rvJobs, searchView, tabLayout);
    }
    // Turns the numeric id held at the failing step into its full resource name, such as one
    // ending in ":id/rvJobs". The message then names the view that the layout lacks rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reports a layout without a required id, not a null argument. It surfaces at
    // bind time rather than at the first later use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
