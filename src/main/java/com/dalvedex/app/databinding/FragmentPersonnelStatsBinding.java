/*
 * Connects the personnel stats layout to typed fields. inflate creates the tree and passes its
 * root to bind, which looks up llStats, progressBar and tvEmpty in that order and builds the
 * binding only when all three exist. The root must be a LinearLayout, as bind casts it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvedex.app.R;

/**
 * Binds R.layout.fragment_personnel_stats: the progress bar, the empty text and the llStats
 * container the rows are added to. Every field is non-null after bind.
 */
public final class FragmentPersonnelStatsBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; it is a separate view from llStats.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llStats;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private; bind is the only caller.
   */
  private FragmentPersonnelStatsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llStats, @NonNull ProgressBar progressBar, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.llStats = llStats;
    this.progressBar = progressBar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonnelStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonnelStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; parent only supplies layout params and is attached below on request.
    View root = inflater.inflate(R.layout.fragment_personnel_stats, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonnelStatsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the message.
    int id;
    missingId: {
      // If only tvEmpty is missing, both earlier lookups pass and the message ends with
      // com.dalvedex.app:id/tvEmpty.
      id = R.id.llStats;
      LinearLayout llStats = ViewBindings.findChildViewById(rootView, id);
      if (llStats == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Only reached when all three lookups succeeded.
      return new FragmentPersonnelStatsBinding((LinearLayout) rootView, llStats, progressBar,
          tvEmpty);
    }
    // id holds whichever lookup broke out of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
