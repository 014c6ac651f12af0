/*
 * Wraps the recurring-job card layout. Both inflate overloads build the tree from
 * R.layout.item_recurring_job and pass the root to bind. bind looks up the switch, three text
 * views and the status view by ID, then stores them with the root card in final fields. Callers
 * read those fields rather than searching the tree again, and getRoot hands back the card itself.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.dalvedex.app.R;

public final class ItemRecurringJobBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the incoming view to MaterialCardView, so a layout whose root
   * is some other type fails there with a ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final SwitchMaterial switchActive;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvRecurrence;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewStatus;

  private ItemRecurringJobBinding(@NonNull MaterialCardView rootView,
      @NonNull SwitchMaterial switchActive, @NonNull TextView tvDetails,
      @NonNull TextView tvRecurrence, @NonNull TextView tvTitle, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.switchActive = switchActive;
    this.tvDetails = tvDetails;
    this.tvRecurrence = tvRecurrence;
    this.tvTitle = tvTitle;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is inflated without layout params from any container and is
   * returned detached.
   */
  @NonNull
  public static ItemRecurringJobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecurringJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params and attaching
    // happens in the next step. When attachToParent is true, parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_recurring_job, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each ID in a fixed order and stops at the first that is absent, so only one ID is ever
   * reported. If tvDetails and tvTitle are both missing, switchActive passes, tvDetails breaks
   * out, and the message names tvDetails.
   */
  @NonNull
  public static ItemRecurringJobBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.switchActive;
      SwitchMaterial switchActive = ViewBindings.findChildViewById(rootView, id);
      if (switchActive == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvRecurrence;
      TextView tvRecurrence = ViewBindings.findChildViewById(rootView, id);
      if (tvRecurrence == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewStatus;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      return new ItemRecurringJobBinding((MaterialCardView) rootView, switchActive, tvDetails,
          tvRecurrence, tvTitle, viewStatus);
    }
    // Turns the numeric ID held in id back into its resource name, so the exception says which
    // view the layout lacks rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
