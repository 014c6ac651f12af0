/*
 * Gives typed access to the duration, title and status-badge texts of one item_calendar_job card,
 * whose root is a MaterialCardView. The inflate overloads inflate the layout and pass its root to
 * bind, which finds all three children by id before calling the private constructor, so an
 * instance exists only when the layout is complete.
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

public final class ItemCalendarJobBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Set once in the constructor and never reassigned; bind rejects any layout where one of these
   * three views is missing.
   */
  @NonNull
  public final TextView tvJobDuration;

  @NonNull
  public final TextView tvJobTitle;

  @NonNull
  public final TextView tvStatusBadge;

  private ItemCalendarJobBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvJobDuration, @NonNull TextView tvJobTitle,
      @NonNull TextView tvStatusBadge) {
    this.rootView = rootView;
    this.tvJobDuration = tvJobDuration;
    this.tvJobTitle = tvJobTitle;
    this.tvStatusBadge = tvStatusBadge;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarJobBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card is returned unattached and without parent-resolved layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is separated from inflation so bind always receives the inflated card itself;
    // parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.item_calendar_job, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarJobBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which the exception then names.
    int id;
    missingId: {
      // Three lookups in sequence; the first one that returns null ends the block, and the
      // exception below names that id.
      id = R.id.tvJobDuration;
      TextView tvJobDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvJobDuration == null) {
        break missingId;
      }

      id = R.id.tvJobTitle;
      TextView tvJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJobTitle == null) {
        break missingId;
      }

      id = R.id.tvStatusBadge;
      TextView tvStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBadge == null) {
        break missingId;
      }

      // The cast requires a MaterialCardView root; a different root type throws
      // ClassCastException.
      return new ItemCalendarJobBinding((MaterialCardView) rootView, tvJobDuration, tvJobTitle,
          tvStatusBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
