/*
 * Wraps the inflated trigger-row card and keeps direct references to its chevron image and seven
 * text views, so callers fill a row without repeated id lookups. Both inflate overloads end in
 * bind, which finds each child by id in a fixed order and builds the instance only when all eight
 * are present. Otherwise it throws a NullPointerException naming the first absent id. The root
 * must be a MaterialCardView, because bind casts it before calling the private constructor.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dalvedex.app.R;

public final class ItemTriggerRowBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, so the card is the one view a caller attaches to a
   * hierarchy.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivChevron;

  @NonNull
  public final TextView tvActionSummary;

  @NonNull
  public final TextView tvAssignedUsers;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNextFire;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTriggerCount;

  @NonNull
  public final TextView tvType;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private ItemTriggerRowBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivChevron,
      @NonNull TextView tvActionSummary, @NonNull TextView tvAssignedUsers, @NonNull TextView tvName,
      @NonNull TextView tvNextFire, @NonNull TextView tvStatus, @NonNull TextView tvTriggerCount,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivChevron = ivChevron;
    this.tvActionSummary = tvActionSummary;
    this.tvAssignedUsers = tvAssignedUsers;
    this.tvName = tvName;
    this.tvNextFire = tvNextFire;
    this.tvStatus = tvStatus;
    this.tvTriggerCount = tvTriggerCount;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTriggerRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container's layout parameters are applied until the caller
    // attaches the card.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTriggerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false and the view is added by hand afterwards; when
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.item_trigger_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTriggerRowBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the resource that was not found.
    missingId: {
      id = R.id.ivChevron;
      ImageView ivChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivChevron == null) {
        break missingId;
      }

      id = R.id.tvActionSummary;
      TextView tvActionSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvActionSummary == null) {
        break missingId;
      }

      id = R.id.tvAssignedUsers;
      TextView tvAssignedUsers = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignedUsers == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNextFire;
      TextView tvNextFire = ViewBindings.findChildViewById(rootView, id);
      if (tvNextFire == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTriggerCount;
      TextView tvTriggerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTriggerCount == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a MaterialCardView.
      return new ItemTriggerRowBinding((MaterialCardView) rootView, ivChevron, tvActionSummary,
          tvAssignedUsers, tvName, tvNextFire, tvStatus, tvTriggerCount, tvType);
    }
    // For example, if tvNextFire is absent, id was last set to that resource, so its name goes
    // into the message and the views found before it are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
