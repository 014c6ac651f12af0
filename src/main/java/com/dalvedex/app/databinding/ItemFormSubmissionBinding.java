/*
 * Binds the item_form_submission layout, a MaterialCardView holding four TextViews, to typed
 * fields. Both inflate overloads build the card and then delegate to bind. bind checks the four
 * children one after another and constructs the binding only when none is missing. Otherwise it
 * throws a NullPointerException that names the first id it failed to find.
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
import com.dalvedex.app.R;

/**
 * The private constructor means bind is the only source of instances, so each TextView field is
 * guaranteed to be non-null.
 */
public final class ItemFormSubmissionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStatusBadge;

  @NonNull
  public final TextView tvSubmittedBy;

  @NonNull
  public final TextView tvTemplateName;

  private ItemFormSubmissionBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvDate,
      @NonNull TextView tvStatusBadge, @NonNull TextView tvSubmittedBy,
      @NonNull TextView tvTemplateName) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvStatusBadge = tvStatusBadge;
    this.tvSubmittedBy = tvSubmittedBy;
    this.tvTemplateName = tvTemplateName;
  }

  /**
   * Covariant return: callers get a MaterialCardView instead of a plain View.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormSubmissionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the card is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormSubmissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the card rather than the parent. Attaching
    // is done afterward with addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_form_submission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormSubmissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is tvDate, tvStatusBadge, tvSubmittedBy, tvTemplateName. A layout missing
    // tvStatusBadge exits with id equal to R.id.tvStatusBadge, and the two later views are not
    // searched.
    missingId: {
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvStatusBadge;
      TextView tvStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBadge == null) {
        break missingId;
      }

      id = R.id.tvSubmittedBy;
      TextView tvSubmittedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmittedBy == null) {
        break missingId;
      }

      id = R.id.tvTemplateName;
      TextView tvTemplateName = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // MaterialCardView.
      return new ItemFormSubmissionBinding((MaterialCardView) rootView, tvDate, tvStatusBadge,
          tvSubmittedBy, tvTemplateName);
    }
    // The id left by the break becomes a resource name string in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
