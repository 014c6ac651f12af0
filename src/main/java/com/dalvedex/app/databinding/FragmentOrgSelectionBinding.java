/*
 * Binds the fragment_org_selection layout, a LinearLayout root with a ProgressBar, a RecyclerView
 * and a TextView, to public final fields. Either inflate overload creates the hierarchy and passes
 * it to bind; bind can also be called directly on a root that is already inflated. bind checks
 * progressBar, rvOrganizations and tvError in order, and returns a binding only when all three
 * exist; otherwise it throws with the first missing ID.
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

import com.dalvedex.app.R;

public final class FragmentOrgSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvOrganizations;

  /**
   * Required like the other two views: bind fails if the layout lacks tvError, even when
   * progressBar and rvOrganizations are present.
   */
  @NonNull
  public final TextView tvError;

  private FragmentOrgSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvOrganizations,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rvOrganizations = rvOrganizations;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrgSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and no attaching, leaving the root for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrgSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params at this step; the root joins it only through addView,
    // which throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_org_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrgSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out with id still set; a missing progressBar stops the chain before
    // the list and text view are searched.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvOrganizations;
      RecyclerView rvOrganizations = ViewBindings.findChildViewById(rootView, id);
      if (rvOrganizations == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new FragmentOrgSelectionBinding((LinearLayout) rootView, progressBar, rvOrganizations,
          tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
