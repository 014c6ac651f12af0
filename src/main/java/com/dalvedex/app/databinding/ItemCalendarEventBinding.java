/*
 * Binds one item_calendar_event card, whose root is a MaterialCardView, to typed references for
 * its icon, its title, time and description texts, and a stripe view. Callers get an instance from
 * one of the two inflate overloads, which both pass the inflated root to bind, or by calling bind
 * on a view they already hold. bind looks up the five children by id and builds the object only
 * when every one is found; otherwise it throws naming the first missing id, so a live binding
 * never holds a null view.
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

public final class ItemCalendarEventBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivEventIcon;

  @NonNull
  public final TextView tvEventDescription;

  @NonNull
  public final TextView tvEventTime;

  @NonNull
  public final TextView tvEventTitle;

  /**
   * Only the stripe is held as a plain View, so code using it is limited to the base View API.
   */
  @NonNull
  public final View viewEventStripe;

  private ItemCalendarEventBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivEventIcon, @NonNull TextView tvEventDescription,
      @NonNull TextView tvEventTime, @NonNull TextView tvEventTitle,
      @NonNull View viewEventStripe) {
    this.rootView = rootView;
    this.ivEventIcon = ivEventIcon;
    this.tvEventDescription = tvEventDescription;
    this.tvEventTime = tvEventTime;
    this.tvEventTitle = tvEventTitle;
    this.viewEventStripe = viewEventStripe;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the card's root layout_ attributes are not
    // applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent provide layout parameters without adding
    // the view; the optional addView that follows requires a non-null parent.
    View root = inflater.inflate(R.layout.item_calendar_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarEventBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which the exception then names.
    int id;
    missingId: {
      // The lookup order fixes which id the exception reports: with ivEventIcon and tvEventTime
      // both missing, ivEventIcon is named because it is checked first.
      id = R.id.ivEventIcon;
      ImageView ivEventIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEventIcon == null) {
        break missingId;
      }

      id = R.id.tvEventDescription;
      TextView tvEventDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDescription == null) {
        break missingId;
      }

      id = R.id.tvEventTime;
      TextView tvEventTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTime == null) {
        break missingId;
      }

      id = R.id.tvEventTitle;
      TextView tvEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTitle == null) {
        break missingId;
      }

      id = R.id.viewEventStripe;
      View viewEventStripe = ViewBindings.findChildViewById(rootView, id);
      if (viewEventStripe == null) {
        break missingId;
      }

      // The cast holds only when the layout's root is a MaterialCardView; otherwise
      // ClassCastException is thrown here rather than the missing-view exception.
      return new ItemCalendarEventBinding((MaterialCardView) rootView, ivEventIcon,
          tvEventDescription, tvEventTime, tvEventTitle, viewEventStripe);
    }
    // Reached only after a break, when id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
