/*
 * Wraps the inflated submission list screen and keeps its eight required children: the status chip
 * group, four chips, the search view, the list and the empty-state text. The inflate overloads
 * build the tree from R.layout.fragment_form_submission_list and pass it to bind. bind resolves
 * each id in order and constructs the binding only if none is missing. getRoot returns the top
 * LinearLayout.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.dalvedex.app.R;

public final class FragmentFormSubmissionListBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the root to LinearLayout, so the layout's root must be
   * that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Chip chipAll;

  @NonNull
  public final Chip chipApproved;

  /**
   * The group and each of its four chips are bound as separate fields, so callers can reach a chip
   * directly without searching inside the group.
   */
  @NonNull
  public final ChipGroup chipGroupStatus;

  @NonNull
  public final Chip chipRejected;

  @NonNull
  public final Chip chipSubmitted;

  @NonNull
  public final RecyclerView rvSubmissions;

  /**
   * This is the androidx.appcompat SearchView, so the layout must use that class under this id, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private, so instances come only from bind after every lookup has been checked for null.
   */
  private FragmentFormSubmissionListBinding(@NonNull LinearLayout rootView,
      @NonNull Chip chipAll, @NonNull Chip chipApproved, @NonNull ChipGroup chipGroupStatus,
      @NonNull Chip chipRejected, @NonNull Chip chipSubmitted,
      @NonNull RecyclerView rvSubmissions, @NonNull SearchView searchView,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.chipAll = chipAll;
    this.chipApproved = chipApproved;
    this.chipGroupStatus = chipGroupStatus;
    this.chipRejected = chipRejected;
    this.chipSubmitted = chipSubmitted;
    this.rvSubmissions = rvSubmissions;
    this.searchView = searchView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormSubmissionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent supplies layout params to the inflater, while the single attach is the addView below. A
   * true attachToParent with a null parent throws NullPointerException there.
   */
  @NonNull
  public static FragmentFormSubmissionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_form_submission_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated root, provided it is a LinearLayout containing all eight ids.
   */
  @NonNull
  public static FragmentFormSubmissionListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Lookups stop at the first absent id, so later absent views go unreported until that one is
    // added. A view whose class does not match fails with ClassCastException at its assignment
    // instead.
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

      id = R.id.chipGroupStatus;
      ChipGroup chipGroupStatus = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupStatus == null) {
        break missingId;
      }

      id = R.id.chipRejected;
      Chip chipRejected = ViewBindings.findChildViewById(rootView, id);
      if (chipRejected == null) {
        break missingId;
      }

      id = R.id.chipSubmitted;
      Chip chipSubmitted = ViewBindings.findChildViewById(rootView, id);
      if (chipSubmitted == null) {
        break missingId;
      }

      id = R.id.rvSubmissions;
      RecyclerView rvSubmissions = ViewBindings.findChildViewById(rootView, id);
      if (rvSubmissions == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only when all eight views were found.
      return new FragmentFormSubmissionListBinding((LinearLayout) rootView, chipAll, chipApproved,
          chipGroupStatus, chipRejected, chipSubmitted, rvSubmissions, searchView, tvEmpty);
    }
    // The message carries the full name, for example "com.dalvedex.app:id/tvEmpty".
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked failure naming the first missing view, so an incomplete layout fails as soon as
    // bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
