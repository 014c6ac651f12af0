/*
 * Connects the views of the fragment_profit_loss_detail layout to typed final fields; these
 * include a custom BarChartView, a RecyclerView, a ProgressBar and two export buttons. Inflation
 * goes through inflate, which delegates to bind, or a caller passes an already inflated root to
 * bind itself. bind resolves eleven IDs one after another and stops at the first that yields no
 * view, throwing with that ID's name. Only when all eleven resolve does it call the private
 * constructor. getRoot returns the root LinearLayout, which the binding keeps alongside the eleven
 * child references.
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

import com.google.android.material.button.MaterialButton;
import com.dalvedex.app.R;
import com.dalvedex.app.presentation.ui.profitloss.BarChartView;

public final class FragmentProfitLossDetailBinding implements ViewBinding {
  /**
   * Private and reachable only via getRoot; holds the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarChartView barChart;

  @NonNull
  public final MaterialButton btnExportCsv;

  @NonNull
  public final MaterialButton btnExportPdf;

  @NonNull
  public final ProgressBar progressCompletion;

  @NonNull
  public final RecyclerView rvProgress;

  @NonNull
  public final TextView tvJobTitle;

  @NonNull
  public final TextView tvNoProgress;

  @NonNull
  public final TextView tvPercentage;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTarget;

  @NonNull
  public final TextView tvTotalCompleted;

  /**
   * Private, so instances exist only when bind has found all eleven views.
   */
  private FragmentProfitLossDetailBinding(@NonNull LinearLayout rootView,
      @NonNull BarChartView barChart, @NonNull MaterialButton btnExportCsv,
      @NonNull MaterialButton btnExportPdf, @NonNull ProgressBar progressCompletion,
      @NonNull RecyclerView rvProgress, @NonNull TextView tvJobTitle,
      @NonNull TextView tvNoProgress, @NonNull TextView tvPercentage, @NonNull TextView tvSummary,
      @NonNull TextView tvTarget, @NonNull TextView tvTotalCompleted) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.btnExportCsv = btnExportCsv;
    this.btnExportPdf = btnExportPdf;
    this.progressCompletion = progressCompletion;
    this.rvProgress = rvProgress;
    this.tvJobTitle = tvJobTitle;
    this.tvNoProgress = tvNoProgress;
    this.tvPercentage = tvPercentage;
    this.tvSummary = tvSummary;
    this.tvTarget = tvTarget;
    this.tvTotalCompleted = tvTotalCompleted;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfitLossDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and false, so nothing is attached and the
    // root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfitLossDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call; with a non-null parent, the parent is still used to
    // build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_profit_loss_detail, parent, false);
    // Attaching through addView afterwards lets root stay the inflated LinearLayout, which is the
    // view bind needs to receive.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfitLossDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // Since lookups run in field order, a layout lacking both rvProgress and tvSummary reports
    // rvProgress.
    missingId: {
      id = R.id.barChart;
      // The lookup is generic, so a view with this ID that is not a BarChartView fails with
      // ClassCastException at this assignment rather than returning null.
      BarChartView barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.btnExportCsv;
      MaterialButton btnExportCsv = ViewBindings.findChildViewById(rootView, id);
      if (btnExportCsv == null) {
        break missingId;
      }

      id = R.id.btnExportPdf;
      MaterialButton btnExportPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnExportPdf == null) {
        break missingId;
      }

      id = R.id.progressCompletion;
      ProgressBar progressCompletion = ViewBindings.findChildViewById(rootView, id);
      if (progressCompletion == null) {
        break missingId;
      }

      id = R.id.rvProgress;
      RecyclerView rvProgress = ViewBindings.findChildViewById(rootView, id);
      if (rvProgress == null) {
        break missingId;
      }

      id = R.id.tvJobTitle;
      TextView tvJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJobTitle == null) {
        break missingId;
      }

      id = R.id.tvNoProgress;
      TextView tvNoProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvNoProgress == null) {
        break missingId;
      }

      id = R.id.tvPercentage;
      TextView tvPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentage == null) {
        break missingId;
      }

      id = R.id.tvSummary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tvTarget;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      id = R.id.tvTotalCompleted;
      TextView tvTotalCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCompleted == null) {
        break missingId;
      }

      // All eleven views are non-null here; the cast throws ClassCastException if rootView is not
      // a LinearLayout.
      return new FragmentProfitLossDetailBinding((LinearLayout) rootView, barChart, btnExportCsv,
          btnExportPdf, progressCompletion, rvProgress, tvJobTitle, tvNoProgress, tvPercentage,
          tvSummary, tvTarget, tvTotalCompleted);
    }
    // The message carries the resource name, e.g. "com.dalvedex.app:id/barChart", not the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the NonNull fields accurate, since no instance is created with a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
