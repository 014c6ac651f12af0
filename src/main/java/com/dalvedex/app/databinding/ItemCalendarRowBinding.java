/*
 * Binds one item_calendar_row card, whose root is a MaterialCardView, to typed references for its
 * edit and delete image buttons, a type icon, a type stripe and four text views: name, type,
 * creation time and date-time. Both inflate overloads inflate the layout and pass the root to
 * bind, which is also the entry point for an already inflated view. bind looks up the eight
 * children by id, one after another, and builds the object only once all are found, so every
 * public field of an instance is non-null. Any missing view aborts with a NullPointerException
 * naming the first id that failed.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dalvedex.app.R;

public final class ItemCalendarRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The two buttons are ImageButton rather than MaterialButton, so code setting listeners or icons
   * on them uses the ImageButton API.
   */
  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnEdit;

  @NonNull
  public final ImageView ivTypeIcon;

  @NonNull
  public final TextView tvCalendarName;

  @NonNull
  public final TextView tvCalendarType;

  @NonNull
  public final TextView tvCreatedAt;

  @NonNull
  public final TextView tvDateTime;

  /**
   * The stripe is held only as a plain View; bind requires it all the same, like the other seven
   * children.
   */
  @NonNull
  public final View viewTypeStripe;

  private ItemCalendarRowBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnDelete, @NonNull ImageButton btnEdit, @NonNull ImageView ivTypeIcon,
      @NonNull TextView tvCalendarName, @NonNull TextView tvCalendarType,
      @NonNull TextView tvCreatedAt, @NonNull TextView tvDateTime, @NonNull View viewTypeStripe) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.ivTypeIcon = ivTypeIcon;
    this.tvCalendarName = tvCalendarName;
    this.tvCalendarType = tvCalendarType;
    this.tvCreatedAt = tvCreatedAt;
    this.tvDateTime = tvDateTime;
    this.viewTypeStripe = viewTypeStripe;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the row's root layout_ attributes are not resolved against a
    // container, and the row is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent, if any, supplies layout parameters, and addView below
    // does the attaching. A null parent with attachToParent set to true makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_calendar_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which the exception then names.
    int id;
    missingId: {
      // Eight lookups run in this order; the first null result breaks out, so with btnEdit and
      // viewTypeStripe both missing the message names btnEdit.
      id = R.id.btnDelete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      ImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.ivTypeIcon;
      ImageView ivTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeIcon == null) {
        break missingId;
      }

      id = R.id.tvCalendarName;
      TextView tvCalendarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarName == null) {
        break missingId;
      }

      id = R.id.tvCalendarType;
      TextView tvCalendarType = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarType == null) {
        break missingId;
      }

      id = R.id.tvCreatedAt;
      TextView tvCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedAt == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.viewTypeStripe;
      View viewTypeStripe = ViewBindings.findChildViewById(rootView, id);
      if (viewTypeStripe == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a MaterialCardView; a different root type throws
      // ClassCastException even after all eight lookups succeed.
      return new ItemCalendarRowBinding((MaterialCardView) rootView, btnDelete, btnEdit, ivTypeIcon,
          tvCalendarName, tvCalendarType, tvCreatedAt, tvDateTime, viewTypeStripe);
    }
    // Turns the failing id into its full resource name so the message identifies the view by its
    // entry name, for example btnEdit, rather than by a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
