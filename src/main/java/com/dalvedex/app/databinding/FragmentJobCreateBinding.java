/*
 * Holds typed references to the views of the job-create layout, so callers reach each widget
 * through a final field instead of repeated findViewById calls. Both inflate overloads build the
 * view tree from R.layout.fragment_job_create and hand its root to bind. bind looks up all 31
 * child views by id in a fixed order and passes them, with the root, to the private constructor.
 * The constructor runs only after every lookup succeeds, so an instance never holds a null field,
 * and a layout missing any of those ids makes bind throw instead. The root is exposed through
 * getRoot as a NestedScrollView.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalvedex.app.R;

/**
 * Implementing ViewBinding lets code that knows only the interface reach this layout's root
 * through getRoot.
 */
public final class FragmentJobCreateBinding implements ViewBinding {
  /**
   * The layout's top-level view. It is private and returned only through getRoot, whose return
   * type narrows ViewBinding's View to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Every public view field is final and set once by the constructor, so a binding's references
   * stay tied to the single view tree that bind received. A new tree needs a new inflate or bind
   * call.
   */
  @NonNull
  public final MaterialButton btnAddNewPersonnel;

  @NonNull
  public final MaterialButton btnEnterLocation;

  @NonNull
  public final MaterialButton btnGetLocation;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final MaterialButton btnSaveAsTemplate;

  @NonNull
  public final TextInputEditText etDescription;

  @NonNull
  public final TextInputEditText etEndDate;

  @NonNull
  public final TextInputEditText etPlannedTotal;

  @NonNull
  public final TextInputEditText etPlannedUnit;

  @NonNull
  public final TextInputEditText etScheduleEvery;

  @NonNull
  public final TextInputEditText etStartDate;

  @NonNull
  public final TextInputEditText etTitle;

  @NonNull
  public final TextInputEditText etWorkEndTime;

  @NonNull
  public final TextInputEditText etWorkStartTime;

  @NonNull
  public final ImageView ivDetailsArrow;

  @NonNull
  public final LinearLayout layoutDetailsContent;

  @NonNull
  public final LinearLayout layoutDetailsHeader;

  @NonNull
  public final LinearLayout layoutLocation;

  /**
   * Unlike the LinearLayout fields with the same prefix, this one is a TextInputLayout, and bind
   * casts the found view to that type.
   */
  @NonNull
  public final TextInputLayout layoutScheduleEvery;

  @NonNull
  public final LinearLayout layoutTimebox;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioButton rbTimeboxed;

  @NonNull
  public final RadioButton rbTimeless;

  @NonNull
  public final RadioGroup rgTimeMode;

  @NonNull
  public final RecyclerView rvPersonnel;

  @NonNull
  public final Spinner spinnerCategory;

  @NonNull
  public final Spinner spinnerRadius;

  @NonNull
  public final Spinner spinnerSchedule;

  @NonNull
  public final Spinner spinnerTolerance;

  @NonNull
  public final SwitchMaterial switchLocation;

  @NonNull
  public final TextView tvLocationPreview;

  /**
   * Private, so instances come only from bind, which supplies arguments that have each passed a
   * null check and were all found under the same rootView.
   */
  private FragmentJobCreateBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnAddNewPersonnel, @NonNull MaterialButton btnEnterLocation,
      @NonNull MaterialButton btnGetLocation, @NonNull MaterialButton btnSave,
      @NonNull MaterialButton btnSaveAsTemplate, @NonNull TextInputEditText etDescription,
      @NonNull TextInputEditText etEndDate, @NonNull TextInputEditText etPlannedTotal,
      @NonNull TextInputEditText etPlannedUnit, @NonNull TextInputEditText etScheduleEvery,
      @NonNull TextInputEditText etStartDate, @NonNull TextInputEditText etTitle,
      @NonNull TextInputEditText etWorkEndTime, @NonNull TextInputEditText etWorkStartTime,
      @NonNull ImageView ivDetailsArrow, @NonNull LinearLayout layoutDetailsContent,
      @NonNull LinearLayout layoutDetailsHeader, @NonNull LinearLayout layoutLocation,
      @NonNull TextInputLayout layoutScheduleEvery, @NonNull LinearLayout layoutTimebox,
      @NonNull ProgressBar progressBar, @NonNull RadioButton rbTimeboxed,
      @NonNull RadioButton rbTimeless, @NonNull RadioGroup rgTimeMode,
      @NonNull RecyclerView rvPersonnel, @NonNull Spinner spinnerCategory,
      @NonNull Spinner spinnerRadius, @NonNull Spinner spinnerSchedule,
      @NonNull Spinner spinnerTolerance, @NonNull SwitchMaterial switchLocation,
      @NonNull TextView tvLocationPreview) {
    this.rootView = rootView;
    this.btnAddNewPersonnel = btnAddNewPersonnel;
    this.btnEnterLocation = btnEnterLocation;
    this.btnGetLocation = btnGetLocation;
    this.btnSave = btnSave;
    this.btnSaveAsTemplate = btnSaveAsTemplate;
    this.etDescription = etDescription;
    this.etEndDate = etEndDate;
    this.etPlannedTotal = etPlannedTotal;
    this.etPlannedUnit = etPlannedUnit;
    this.etScheduleEvery = etScheduleEvery;
    this.etStartDate = etStartDate;
    this.etTitle = etTitle;
    this.etWorkEndTime = etWorkEndTime;
    this.etWorkStartTime = etWorkStartTime;
    this.ivDetailsArrow = ivDetailsArrow;
    this.layoutDetailsContent = layoutDetailsContent;
    this.layoutDetailsHeader = layoutDetailsHeader;
    this.layoutLocation = layoutLocation;
    this.layoutScheduleEvery = layoutScheduleEvery;
    this.layoutTimebox = layoutTimebox;
    this.progressBar = progressBar;
    this.rbTimeboxed = rbTimeboxed;
    this.rbTimeless = rbTimeless;
    this.rgTimeMode = rgTimeMode;
    this.rvPersonnel = rvPersonnel;
    this.spinnerCategory = spinnerCategory;
    this.spinnerRadius = spinnerRadius;
    this.spinnerSchedule = spinnerSchedule;
    this.spinnerTolerance = spinnerTolerance;
    this.switchLocation = switchLocation;
    this.tvLocationPreview = tvLocationPreview;
  }

  /**
   * Returns the same object that bind received, already cast to NestedScrollView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJobCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root gets no LayoutParams from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJobCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build LayoutParams that suit it. attachToRoot
    // stays false so inflate returns the layout's own root rather than the parent, which is the
    // view bind needs; the manual addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_job_create, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree was built from this layout, including one inflated elsewhere.
   * rootView itself must be a NestedScrollView for the cast before the return to succeed.
   */
  @NonNull
  public static FragmentJobCreateBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup. After a break it still names the view that was not
    // found, which is the id the error path reports.
    int id;
    // This labeled block works as a forward jump: any failed lookup breaks out to the throw below,
    // and only a complete pass reaches the return. Lookups run in field order, so when several ids
    // are absent the first in this sequence is reported. For example, if both btnSave and etTitle
    // are missing, the error names btnSave.
    missingId: {
      id = R.id.btnAddNewPersonnel;
      // Searches rootView's descendants for the id. The result is cast to the declared variable
      // type, so a view of another class carrying this id fails with ClassCastException instead of
      // reaching the null check.
      MaterialButton btnAddNewPersonnel = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewPersonnel == null) {
        break missingId;
      }

      id = R.id.btnEnterLocation;
      MaterialButton btnEnterLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnEnterLocation == null) {
        break missingId;
      }

      id = R.id.btnGetLocation;
      MaterialButton btnGetLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnGetLocation == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSaveAsTemplate;
      MaterialButton btnSaveAsTemplate = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAsTemplate == null) {
        break missingId;
      }

      id = R.id.etDescription;
      TextInputEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etEndDate;
      TextInputEditText etEndDate = ViewBindings.findChildViewById(rootView, id);
      if (etEndDate == null) {
        break missingId;
      }

      id = R.id.etPlannedTotal;
      TextInputEditText etPlannedTotal = ViewBindings.findChildViewById(rootView, id);
      if (etPlannedTotal == null) {
        break missingId;
      }

      id = R.id.etPlannedUnit;
      TextInputEditText etPlannedUnit = ViewBindings.findChildViewById(rootView, id);
      if (etPlannedUnit == null) {
        break missingId;
      }

      id = R.id.etScheduleEvery;
      TextInputEditText etScheduleEvery = ViewBindings.findChildViewById(rootView, id);
      if (etScheduleEvery == null) {
        break missingId;
      }

      id = R.id.etStartDate;
      TextInputEditText etStartDate = ViewBindings.findChildViewById(rootView, id);
      if (etStartDate == null) {
        break missingId;
      }

      id = R.id.etTitle;
      TextInputEditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.etWorkEndTime;
      TextInputEditText etWorkEndTime = ViewBindings.findChildViewById(rootView, id);
      if (etWorkEndTime == null) {
        break missingId;
      }

      id = R.id.etWorkStartTime;
      TextInputEditText etWorkStartTime = ViewBindings.findChildViewById(rootView, id);
      if (etWorkStartTime == null) {
        break missingId;
      }

      id = R.id.ivDetailsArrow;
      ImageView ivDetailsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailsArrow == null) {
        break missingId;
      }

      id = R.id.layoutDetailsContent;
      LinearLayout layoutDetailsContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailsContent == null) {
        break missingId;
      }

      id = R.id.layoutDetailsHeader;
      LinearLayout layoutDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailsHeader == null) {
        break missingId;
      }

      id = R.id.layoutLocation;
      LinearLayout layoutLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocation == null) {
        break missingId;
      }

      id = R.id.layoutScheduleEvery;
      // The variable is typed TextInputLayout, so a plain LinearLayout with this id would fail the
      // cast here rather than bind successfully.
      TextInputLayout layoutScheduleEvery = ViewBindings.findChildViewById(rootView, id);
      if (layoutScheduleEvery == null) {
        break missingId;
      }

      id = R.id.layoutTimebox;
      LinearLayout layoutTimebox = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimebox == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rbTimeboxed;
      RadioButton rbTimeboxed = ViewBindings.findChildViewById(rootView, id);
      if (rbTimeboxed == null) {
        break missingId;
      }

      id = R.id.rbTimeless;
      RadioButton rbTimeless = ViewBindings.findChildViewById(rootView, id);
      if (rbTimeless == null) {
        break missingId;
      }

      id = R.id.rgTimeMode;
      RadioGroup rgTimeMode = ViewBindings.findChildViewById(rootView, id);
      if (rgTimeMode == null) {
        break missingId;
      }

      id = R.id.rvPersonnel;
      RecyclerView rvPersonnel = ViewBindings.findChildViewById(rootView, id);
      if (rvPersonnel == null) {
        break missingId;
      }

      id = R.id.spinnerCategory;
      Spinner spinnerCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategory == null) {
        break missingId;
      }

      id = R.id.spinnerRadius;
      Spinner spinnerRadius = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRadius == null) {
        break missingId;
      }

      id = R.id.spinnerSchedule;
      Spinner spinnerSchedule = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSchedule == null) {
        break missingId;
      }

      id = R.id.spinnerTolerance;
      Spinner spinnerTolerance = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTolerance == null) {
        break missingId;
      }

      id = R.id.switchLocation;
      SwitchMaterial switchLocation = ViewBindings.findChildViewById(rootView, id);
      if (switchLocation == null) {
        break missingId;
      }

      // This is the last lookup. Passing its check means all 31 views were found and the binding
      // can be built.
      id = R.id.tvLocationPreview;
      TextView tvLocationPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationPreview == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a NestedScrollView. Any other root
      // type throws ClassCastException here, even though every child lookup succeeded.
      return new FragmentJobCreateBinding((NestedScrollView) rootView, btnAddNewPersonnel,
          btnEnterLocation, btnGetLocation, btnSave, btnSaveAsTemplate, etDescription, etEndDate,
          etPlannedTotal, etPlannedUnit, etScheduleEvery, etStartDate, etTitle, etWorkEndTime,
          etWorkStartTime, ivDetailsArrow, layoutDetailsContent, layoutDetailsHeader, layoutLocation,
          layoutScheduleEvery, layoutTimebox, progressBar, rbTimeboxed, rbTimeless, rgTimeMode,
          rvPersonnel, spinnerCategory, spinnerRadius, spinnerSchedule, spinnerTolerance,
          switchLocation, tvLocationPreview);
    }
    // Turns the numeric ID into its full resource name, for example "com.dalvedex.app:id/btnSave",
    // so the failure can be traced to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null. It either returns a complete binding or throws here, with a message
    // naming the id that was found missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
