/*
 * Binds the profit-and-loss summary layout and exposes a progress bar and six text views. Both
 * inflate overloads end in bind, which looks up each child by id in declaration order and returns
 * a binding only when all seven exist. A missing child aborts with a NullPointerException naming
 * that id. A root that is not a LinearLayout fails on the cast.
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

public final class ViewProfitLossBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like the text views, this reference is final and set once in the constructor, so changing what
   * is shown means calling the view's setters, not reassigning the field.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCompleted;

  @NonNull
  public final TextView tvDailyTarget;

  @NonNull
  public final TextView tvDeficit;

  @NonNull
  public final TextView tvPlanned;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTodayDone;

  private ViewProfitLossBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView tvCompleted, @NonNull TextView tvDailyTarget, @NonNull TextView tvDeficit,
      @NonNull TextView tvPlanned, @NonNull TextView tvStatus, @NonNull TextView tvTodayDone) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvCompleted = tvCompleted;
    this.tvDailyTarget = tvDailyTarget;
    this.tvDeficit = tvDeficit;
    this.tvPlanned = tvPlanned;
    this.tvStatus = tvStatus;
    this.tvTodayDone = tvTodayDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the view to add to a hierarchy when inflate was called without attaching.
    return rootView;
  }

  @NonNull
  public static ViewProfitLossBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout parameters of the root are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfitLossBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false either way, so inflate yields the layout root itself for bind to
    // inspect; a true attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.view_profit_loss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfitLossBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return inside this block and falls through to the error code below, with
    // id left at the failing lookup.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCompleted;
      TextView tvCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleted == null) {
        break missingId;
      }

      id = R.id.tvDailyTarget;
      TextView tvDailyTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyTarget == null) {
        break missingId;
      }

      id = R.id.tvDeficit;
      TextView tvDeficit = ViewBindings.findChildViewById(rootView, id);
      if (tvDeficit == null) {
        break missingId;
      }

      id = R.id.tvPlanned;
      TextView tvPlanned = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanned == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTodayDone;
      TextView tvTodayDone = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayDone == null) {
        break missingId;
      }

      // All seven references are non-null at this point, which matches the @NonNull fields.
      return new ViewProfitLossBinding((LinearLayout) rootView, progressBar, tvCompleted,
          tvDailyTarget, tvDeficit, tvPlanned, tvStatus, tvTodayDone);
    }
    // For instance, if progressBar is present but tvCompleted is not, id holds tvCompleted and
    // only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
