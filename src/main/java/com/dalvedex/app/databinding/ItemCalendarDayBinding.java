/*
 * Holds typed references to the day-number text and the three plain dot views of one
 * item_calendar_day layout, whose root is a FrameLayout. Both inflate overloads end in bind, which
 * looks up the four children by id and calls the private constructor only when all are present, so
 * a returned binding has every reference filled.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvedex.app.R;

public final class ItemCalendarDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvDayNumber;

  /**
   * The three dot fields are typed only as View, so callers get the plain View API for them, such
   * as visibility and background.
   */
  @NonNull
  public final View viewEventDot;

  @NonNull
  public final View viewJobDot;

  @NonNull
  public final View viewLeaveDot;

  private ItemCalendarDayBinding(@NonNull FrameLayout rootView, @NonNull TextView tvDayNumber,
      @NonNull View viewEventDot, @NonNull View viewJobDot, @NonNull View viewLeaveDot) {
    this.rootView = rootView;
    this.tvDayNumber = tvDayNumber;
    this.viewEventDot = viewEventDot;
    this.viewJobDot = viewJobDot;
    this.viewLeaveDot = viewLeaveDot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root stays detached and its layout_ attributes have no parent to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarDayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which the exception then names.
    int id;
    missingId: {
      // Checks start with tvDayNumber, so if several views are missing the exception names the
      // earliest one in this sequence, for example tvDayNumber ahead of viewLeaveDot.
      id = R.id.tvDayNumber;
      TextView tvDayNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDayNumber == null) {
        break missingId;
      }

      id = R.id.viewEventDot;
      View viewEventDot = ViewBindings.findChildViewById(rootView, id);
      if (viewEventDot == null) {
        break missingId;
      }

      id = R.id.viewJobDot;
      View viewJobDot = ViewBindings.findChildViewById(rootView, id);
      if (viewJobDot == null) {
        break missingId;
      }

      id = R.id.viewLeaveDot;
      View viewLeaveDot = ViewBindings.findChildViewById(rootView, id);
      if (viewLeaveDot == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException after
      // all four lookups have passed.
      return new ItemCalendarDayBinding((FrameLayout) rootView, tvDayNumber, viewEventDot,
          viewJobDot, viewLeaveDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
