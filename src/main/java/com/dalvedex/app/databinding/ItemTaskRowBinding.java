/*
 * Wraps a task row card: a MaterialCardView holding a complete button and title, description,
 * priority and status texts. inflate builds the tree from R.layout.item_task_row and passes it to
 * bind. bind resolves the five children by ID in order and throws naming the first one absent. The
 * resulting holder gives callers direct references to the card and its views.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dalvedex.app.R;

public final class ItemTaskRowBinding implements ViewBinding {
  /**
   * Root card. The cast in bind requires the layout root to be a MaterialCardView, otherwise a
   * ClassCastException is thrown.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnComplete;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPriority;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  private ItemTaskRowBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnComplete, @NonNull TextView tvDescription,
      @NonNull TextView tvPriority, @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.tvDescription = tvDescription;
    this.tvPriority = tvPriority;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the card takes layout params from parent without being added twice;
    // addView runs only when asked, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.item_task_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order is button, description, priority, status, title. If only tvStatus is missing, the first
   * three lookups succeed, the fourth breaks out, and the error names tvStatus. The title is never
   * searched in that case.
   */
  @NonNull
  public static ItemTaskRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.btnComplete;
      // Each lookup's result is cast to the declared type on assignment, so a view with this ID
      // that is not a MaterialButton throws a ClassCastException rather than returning null.
      MaterialButton btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvPriority;
      TextView tvPriority = ViewBindings.findChildViewById(rootView, id);
      if (tvPriority == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemTaskRowBinding((MaterialCardView) rootView, btnComplete, tvDescription,
          tvPriority, tvStatus, tvTitle);
    }
    // Uses the ID left by the failing lookup to name the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
