/*
 * Holds typed references to the twelve views of the fragment_calendar layout, plus its
 * LinearLayout root. Both inflate overloads build the view tree and hand it to bind. bind looks up
 * every required id in a fixed order and constructs the binding only when all twelve are found.
 * Otherwise it throws, naming the first id it could not find. After that, callers use getRoot for
 * the top-level view and read the public fields directly, with no further lookups.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.dalvedex.app.R;

public final class FragmentCalendarBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot; its declared type matches the cast
   * performed in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is assigned once, in the private constructor, and bind calls that
   * constructor only after every lookup returned non-null, so no field of a constructed binding is
   * ever null.
   */
  @NonNull
  public final ImageButton btnNextMonth;

  @NonNull
  public final ImageButton btnPrevMonth;

  @NonNull
  public final LinearLayout layoutCalendarEmpty;

  @NonNull
  public final RecyclerView rvCalendar;

  @NonNull
  public final RecyclerView rvDayEvents;

  @NonNull
  public final RecyclerView rvDayJobs;

  @NonNull
  public final RecyclerView rvDayProgress;

  @NonNull
  public final SwitchMaterial switchDurations;

  @NonNull
  public final SwitchMaterial switchJobs;

  @NonNull
  public final TextView tvMonthYear;

  @NonNull
  public final TextView tvNoJobs;

  @NonNull
  public final TextView tvSelectedDate;

  /**
   * Private so that bind, reached directly or through inflate, is the only way to build an
   * instance, which ties construction to the null checks.
   */
  private FragmentCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnNextMonth, @NonNull ImageButton btnPrevMonth,
      @NonNull LinearLayout layoutCalendarEmpty, @NonNull RecyclerView rvCalendar,
      @NonNull RecyclerView rvDayEvents, @NonNull RecyclerView rvDayJobs,
      @NonNull RecyclerView rvDayProgress, @NonNull SwitchMaterial switchDurations,
      @NonNull SwitchMaterial switchJobs, @NonNull TextView tvMonthYear, @NonNull TextView tvNoJobs,
      @NonNull TextView tvSelectedDate) {
    this.rootView = rootView;
    this.btnNextMonth = btnNextMonth;
    this.btnPrevMonth = btnPrevMonth;
    this.layoutCalendarEmpty = layoutCalendarEmpty;
    this.rvCalendar = rvCalendar;
    this.rvDayEvents = rvDayEvents;
    this.rvDayJobs = rvDayJobs;
    this.rvDayProgress = rvDayProgress;
    this.switchDurations = switchDurations;
    this.switchJobs = switchJobs;
    this.tvMonthYear = tvMonthYear;
    this.tvNoJobs = tvNoJobs;
    this.tvSelectedDate = tvSelectedDate;
  }

  /**
   * Narrows the View return type declared by ViewBinding to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is left
   * unattached.
   */
  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater uses parent only to generate layout
    // parameters and returns the layout's own root; with true it would return parent, and bind
    // would then cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in `id`.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw below;
    // passing every check returns from inside the block instead.
    missingId: {
      // Lookups run in this order, so when several ids are missing the error names the earliest:
      // if both tvNoJobs and tvSelectedDate are absent, the tvNoJobs check breaks first and
      // tvSelectedDate is never looked up.
      id = R.id.btnNextMonth;
      ImageButton btnNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnNextMonth == null) {
        break missingId;
      }

      id = R.id.btnPrevMonth;
      ImageButton btnPrevMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevMonth == null) {
        break missingId;
      }

      id = R.id.layoutCalendarEmpty;
      LinearLayout layoutCalendarEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutCalendarEmpty == null) {
        break missingId;
      }

      id = R.id.rvCalendar;
      RecyclerView rvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rvCalendar == null) {
        break missingId;
      }

      id = R.id.rvDayEvents;
      RecyclerView rvDayEvents = ViewBindings.findChildViewById(rootView, id);
      if (rvDayEvents == null) {
        break missingId;
      }

      id = R.id.rvDayJobs;
      RecyclerView rvDayJobs = ViewBindings.findChildViewById(rootView, id);
      if (rvDayJobs == null) {
        break missingId;
      }

      id = R.id.rvDayProgress;
      RecyclerView rvDayProgress = ViewBindings.findChildViewById(rootView, id);
      if (rvDayProgress == null) {
        break missingId;
      }

      id = R.id.switchDurations;
      SwitchMaterial switchDurations = ViewBindings.findChildViewById(rootView, id);
      if (switchDurations == null) {
        break missingId;
      }

      id = R.id.switchJobs;
      SwitchMaterial switchJobs = ViewBindings.findChildViewById(rootView, id);
      if (switchJobs == null) {
        break missingId;
      }

      id = R.id.tvMonthYear;
      TextView tvMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthYear == null) {
        break missingId;
      }

      id = R.id.tvNoJobs;
      TextView tvNoJobs = ViewBindings.findChildViewById(rootView, id);
      if (tvNoJobs == null) {
        break missingId;
      }

      id = R.id.tvSelectedDate;
      TextView tvSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDate == null) {
        break missingId;
      }

      // The cast assumes the view passed to bind is a LinearLayout; any other root type throws
      // ClassCastException, and only after all twelve lookups have succeeded.
      return new FragmentCalendarBinding((LinearLayout) rootView, btnNextMonth, btnPrevMonth,
          layoutCalendarEmpty, rvCalendar, rvDayEvents, rvDayJobs, rvDayProgress, switchDurations,
          switchJobs, tvMonthYear, tvNoJobs, tvSelectedDate);
    }
    // Turns the bare integer into a readable name such as "com.dalvedex.app:id/tvNoJobs" for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, surfaces a layout mismatch immediately rather than at the first
    // later use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
