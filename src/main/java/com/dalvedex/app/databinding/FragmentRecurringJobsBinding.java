/*
 * Binds the fragment_recurring_jobs layout, whose root is a CoordinatorLayout, to a
 * FloatingActionButton, a RecyclerView and a TextView. The inflate overloads inflate the layout
 * unattached, add it to the parent only when asked, and pass the root to bind. bind finds the
 * three children in order and throws, naming the first ID it cannot find.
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

public final class FragmentRecurringJobsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final RecyclerView rvRecurringJobs;

  @NonNull
  public final TextView tvEmpty;

  private FragmentRecurringJobsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabAdd, @NonNull RecyclerView rvRecurringJobs,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
    this.rvRecurringJobs = rvRecurringJobs;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecurringJobsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecurringJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root, not the parent, while the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_recurring_jobs, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecurringJobsBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set to that child's ID, which the throw below
    // reports.
    missingId: {
      id = R.id.fabAdd;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.rvRecurringJobs;
      RecyclerView rvRecurringJobs = ViewBindings.findChildViewById(rootView, id);
      if (rvRecurringJobs == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails this cast, even after all three children were
      // found.
      return new FragmentRecurringJobsBinding((CoordinatorLayout) rootView, fabAdd,
          rvRecurringJobs, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
