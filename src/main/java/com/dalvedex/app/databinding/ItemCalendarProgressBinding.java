/*
 * Exposes the comment, job title, progress value, sender name and time texts of one
 * item_calendar_progress card, whose root is a MaterialCardView, as final typed fields. Each
 * inflate overload inflates the layout and then hands the root to bind, and bind may also be
 * called directly on an existing view. bind finds all five text views by id and calls the private
 * constructor only when each one is present; a single missing view aborts the whole binding with a
 * NullPointerException naming its id.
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

public final class ItemCalendarProgressBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * All five children are TextView, so any view in the layout with one of these ids must be a
   * TextView or a subclass of it.
   */
  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvJobTitle;

  @NonNull
  public final TextView tvProgressValue;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final TextView tvTime;

  private ItemCalendarProgressBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvComment, @NonNull TextView tvJobTitle,
      @NonNull TextView tvProgressValue, @NonNull TextView tvSenderName,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvComment = tvComment;
    this.tvJobTitle = tvJobTitle;
    this.tvProgressValue = tvProgressValue;
    this.tvSenderName = tvSenderName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters here; adding to it is done by addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_calendar_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarProgressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which the exception then names.
    int id;
    missingId: {
      // Lookups run in field order starting with tvComment, so if tvComment and tvTime are both
      // absent, tvComment is the id the exception reports.
      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvJobTitle;
      TextView tvJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJobTitle == null) {
        break missingId;
      }

      id = R.id.tvProgressValue;
      TextView tvProgressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressValue == null) {
        break missingId;
      }

      id = R.id.tvSenderName;
      TextView tvSenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a MaterialCardView; any other root throws
      // ClassCastException instead of returning a binding.
      return new ItemCalendarProgressBinding((MaterialCardView) rootView, tvComment, tvJobTitle,
          tvProgressValue, tvSenderName, tvTime);
    }
    // id still holds the value of the lookup that failed, so the exception names that view rather
    // than an earlier one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
