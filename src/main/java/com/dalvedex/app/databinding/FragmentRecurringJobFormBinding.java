/*
 * Binds every widget of the recurring-job form layout to a typed, final field, so callers reach
 * each one without repeated lookups. The one-argument inflate delegates to the three-argument one.
 * That method inflates the layout unattached, adds it to the parent only when asked, and passes
 * the root to bind. bind finds each required child by ID in a fixed order, then either builds the
 * binding from all of them or throws a NullPointerException naming the first ID it could not find.
 * Nothing is looked up again later, so the fields keep pointing at the views found at bind time.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalvedex.app.R;

/**
 * Instances come only from bind, because the constructor is private. All fields are final and
 * non-null, so holders of a binding can use any field without a null check.
 */
public final class FragmentRecurringJobFormBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts the view it is given to ScrollView, so the
   * layout's root must be one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnSave;

  /**
   * The seven day chips are bound as separate fields next to chipGroupDays, so callers can read or
   * set each day's chip directly without searching the group.
   */
  @NonNull
  public final Chip chipFri;

  @NonNull
  public final ChipGroup chipGroupDays;

  @NonNull
  public final Chip chipMon;

  @NonNull
  public final Chip chipSat;

  @NonNull
  public final Chip chipSun;

  @NonNull
  public final Chip chipThu;

  @NonNull
  public final Chip chipTue;

  @NonNull
  public final Chip chipWed;

  /**
   * Each et field is paired by name with a til field further down, one a TextInputEditText and the
   * other a TextInputLayout, and bind requires both.
   */
  @NonNull
  public final TextInputEditText etAdvanceDays;

  @NonNull
  public final TextInputEditText etDayOfMonth;

  @NonNull
  public final TextInputEditText etDescription;

  @NonNull
  public final TextInputEditText etDuration;

  @NonNull
  public final TextInputEditText etEndCount;

  @NonNull
  public final TextInputEditText etEndDate;

  @NonNull
  public final TextInputEditText etInterval;

  @NonNull
  public final TextInputEditText etLocation;

  @NonNull
  public final TextInputEditText etNotes;

  @NonNull
  public final TextInputEditText etTitle;

  /**
   * The four LinearLayout blocks are bound as whole views, so their visibility can be changed as a
   * unit rather than child by child.
   */
  @NonNull
  public final LinearLayout layoutAdvanceDays;

  @NonNull
  public final LinearLayout layoutDayOfMonth;

  @NonNull
  public final LinearLayout layoutDaysOfWeek;

  @NonNull
  public final LinearLayout layoutEndCount;

  /**
   * This binding sets no adapters or listeners on the spinners or on any other field; callers must
   * wire them up after bind returns.
   */
  @NonNull
  public final Spinner spinnerEndType;

  @NonNull
  public final Spinner spinnerFrequency;

  @NonNull
  public final SwitchMaterial switchAutoCreate;

  @NonNull
  public final TextInputLayout tilAdvanceDays;

  @NonNull
  public final TextInputLayout tilDayOfMonth;

  @NonNull
  public final TextInputLayout tilDescription;

  @NonNull
  public final TextInputLayout tilDuration;

  @NonNull
  public final TextInputLayout tilEndCount;

  @NonNull
  public final TextInputLayout tilEndDate;

  @NonNull
  public final TextInputLayout tilInterval;

  @NonNull
  public final TextInputLayout tilLocation;

  @NonNull
  public final TextInputLayout tilNotes;

  @NonNull
  public final TextInputLayout tilTitle;

  /**
   * Called only from bind after every lookup has succeeded, so no argument arrives null. Many
   * parameters share a type, so a reordering here or in the call in bind would still compile and
   * silently assign views to the wrong fields.
   */
  private FragmentRecurringJobFormBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnSave, @NonNull Chip chipFri, @NonNull ChipGroup chipGroupDays,
      @NonNull Chip chipMon, @NonNull Chip chipSat, @NonNull Chip chipSun, @NonNull Chip chipThu,
      @NonNull Chip chipTue, @NonNull Chip chipWed, @NonNull TextInputEditText etAdvanceDays,
      @NonNull TextInputEditText etDayOfMonth, @NonNull TextInputEditText etDescription,
      @NonNull TextInputEditText etDuration, @NonNull TextInputEditText etEndCount,
      @NonNull TextInputEditText etEndDate, @NonNull TextInputEditText etInterval,
      @NonNull TextInputEditText etLocation, @NonNull TextInputEditText etNotes,
      @NonNull TextInputEditText etTitle, @NonNull LinearLayout layoutAdvanceDays,
      @NonNull LinearLayout layoutDayOfMonth, @NonNull LinearLayout layoutDaysOfWeek,
      @NonNull LinearLayout layoutEndCount, @NonNull Spinner spinnerEndType,
      @NonNull Spinner spinnerFrequency, @NonNull SwitchMaterial switchAutoCreate,
      @NonNull TextInputLayout tilAdvanceDays, @NonNull TextInputLayout tilDayOfMonth,
      @NonNull TextInputLayout tilDescription, @NonNull TextInputLayout tilDuration,
      @NonNull TextInputLayout tilEndCount, @NonNull TextInputLayout tilEndDate,
      @NonNull TextInputLayout tilInterval, @NonNull TextInputLayout tilLocation,
      @NonNull TextInputLayout tilNotes, @NonNull TextInputLayout tilTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.chipFri = chipFri;
    this.chipGroupDays = chipGroupDays;
    this.chipMon = chipMon;
    this.chipSat = chipSat;
    this.chipSun = chipSun;
    this.chipThu = chipThu;
    this.chipTue = chipTue;
    this.chipWed = chipWed;
    this.etAdvanceDays = etAdvanceDays;
    this.etDayOfMonth = etDayOfMonth;
    this.etDescription = etDescription;
    this.etDuration = etDuration;
    this.etEndCount = etEndCount;
    this.etEndDate = etEndDate;
    this.etInterval = etInterval;
    this.etLocation = etLocation;
    this.etNotes = etNotes;
    this.etTitle = etTitle;
    this.layoutAdvanceDays = layoutAdvanceDays;
    this.layoutDayOfMonth = layoutDayOfMonth;
    this.layoutDaysOfWeek = layoutDaysOfWeek;
    this.layoutEndCount = layoutEndCount;
    this.spinnerEndType = spinnerEndType;
    this.spinnerFrequency = spinnerFrequency;
    this.switchAutoCreate = switchAutoCreate;
    this.tilAdvanceDays = tilAdvanceDays;
    this.tilDayOfMonth = tilDayOfMonth;
    this.tilDescription = tilDescription;
    this.tilDuration = tilDuration;
    this.tilEndCount = tilEndCount;
    this.tilEndDate = tilEndDate;
    this.tilInterval = tilInterval;
    this.tilLocation = tilLocation;
    this.tilNotes = tilNotes;
    this.tilTitle = tilTitle;
  }

  /**
   * Returns the view passed to bind, typed as ScrollView through a covariant override of
   * ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecurringJobFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes from the XML are not applied; the three-argument form avoids this when a
    // parent exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecurringJobFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. The parent still supplies
    // layout params, and the call returns the inflated root instead of the parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.fragment_recurring_job_form, parent, false);
    // When attachToParent is true the parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view already inflated from this layout, however it was made. Each child is found
   * with ViewBindings.findChildViewById, which searches the root's descendants by ID; the first
   * lookup that returns null stops the chain.
   */
  @NonNull
  public static FragmentRecurringJobFormBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the failing ID after a break, for the
    // message below.
    int id;
    // Every break missingId skips the return at the end of the block and falls through to the
    // throw; only a run where all lookups succeed reaches the constructor.
    missingId: {
      // Lookups follow the alphabetical order of the IDs, and only the first missing one is
      // reported. If etTitle and tilTitle were both absent, id would hold R.id.etTitle when the
      // break runs, and tilTitle would never be looked up.
      id = R.id.btnSave;
      // The lookup's generic return is an unchecked cast, so a view with this ID but another class
      // fails with ClassCastException at this assignment rather than returning null.
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.chipFri;
      Chip chipFri = ViewBindings.findChildViewById(rootView, id);
      if (chipFri == null) {
        break missingId;
      }

      id = R.id.chipGroupDays;
      ChipGroup chipGroupDays = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupDays == null) {
        break missingId;
      }

      id = R.id.chipMon;
      Chip chipMon = ViewBindings.findChildViewById(rootView, id);
      if (chipMon == null) {
        break missingId;
      }

      id = R.id.chipSat;
      Chip chipSat = ViewBindings.findChildViewById(rootView, id);
      if (chipSat == null) {
        break missingId;
      }

      id = R.id.chipSun;
      Chip chipSun = ViewBindings.findChildViewById(rootView, id);
      if (chipSun == null) {
        break missingId;
      }

      id = R.id.chipThu;
      Chip chipThu = ViewBindings.findChildViewById(rootView, id);
      if (chipThu == null) {
        break missingId;
      }

      id = R.id.chipTue;
      Chip chipTue = ViewBindings.findChildViewById(rootView, id);
      if (chipTue == null) {
        break missingId;
      }

      id = R.id.chipWed;
      Chip chipWed = ViewBindings.findChildViewById(rootView, id);
      if (chipWed == null) {
        break missingId;
      }

      id = R.id.etAdvanceDays;
      TextInputEditText etAdvanceDays = ViewBindings.findChildViewById(rootView, id);
      if (etAdvanceDays == null) {
        break missingId;
      }

      id = R.id.etDayOfMonth;
      TextInputEditText etDayOfMonth = ViewBindings.findChildViewById(rootView, id);
      if (etDayOfMonth == null) {
        break missingId;
      }

      id = R.id.etDescription;
      TextInputEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etDuration;
      TextInputEditText etDuration = ViewBindings.findChildViewById(rootView, id);
      if (etDuration == null) {
        break missingId;
      }

      id = R.id.etEndCount;
      TextInputEditText etEndCount = ViewBindings.findChildViewById(rootView, id);
      if (etEndCount == null) {
        break missingId;
      }

      id = R.id.etEndDate;
      TextInputEditText etEndDate = ViewBindings.findChildViewById(rootView, id);
      if (etEndDate == null) {
        break missingId;
      }

      id = R.id.etInterval;
      TextInputEditText etInterval = ViewBindings.findChildViewById(rootView, id);
      if (etInterval == null) {
        break missingId;
      }

      id = R.id.etLocation;
      TextInputEditText etLocation = ViewBindings.findChildViewById(rootView, id);
      if (etLocation == null) {
        break missingId;
      }

      id = R.id.etNotes;
      TextInputEditText etNotes = ViewBindings.findChildViewById(rootView, id);
      if (etNotes == null) {
        break missingId;
      }

      id = R.id.etTitle;
      TextInputEditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.layoutAdvanceDays;
      LinearLayout layoutAdvanceDays = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvanceDays == null) {
        break missingId;
      }

      id = R.id.layoutDayOfMonth;
      LinearLayout layoutDayOfMonth = ViewBindings.findChildViewById(rootView, id);
      if (layoutDayOfMonth == null) {
        break missingId;
      }

      id = R.id.layoutDaysOfWeek;
      LinearLayout layoutDaysOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (layoutDaysOfWeek == null) {
        break missingId;
      }

      id = R.id.layoutEndCount;
      LinearLayout layoutEndCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutEndCount == null) {
        break missingId;
      }

      id = R.id.spinnerEndType;
      Spinner spinnerEndType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEndType == null) {
        break missingId;
      }

      id = R.id.spinnerFrequency;
      Spinner spinnerFrequency = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFrequency == null) {
        break missingId;
      }

      id = R.id.switchAutoCreate;
      SwitchMaterial switchAutoCreate = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoCreate == null) {
        break missingId;
      }

      id = R.id.tilAdvanceDays;
      TextInputLayout tilAdvanceDays = ViewBindings.findChildViewById(rootView, id);
      if (tilAdvanceDays == null) {
        break missingId;
      }

      id = R.id.tilDayOfMonth;
      TextInputLayout tilDayOfMonth = ViewBindings.findChildViewById(rootView, id);
      if (tilDayOfMonth == null) {
        break missingId;
      }

      id = R.id.tilDescription;
      TextInputLayout tilDescription = ViewBindings.findChildViewById(rootView, id);
      if (tilDescription == null) {
        break missingId;
      }

      id = R.id.tilDuration;
      TextInputLayout tilDuration = ViewBindings.findChildViewById(rootView, id);
      if (tilDuration == null) {
        break missingId;
      }

      id = R.id.tilEndCount;
      TextInputLayout tilEndCount = ViewBindings.findChildViewById(rootView, id);
      if (tilEndCount == null) {
        break missingId;
      }

      id = R.id.tilEndDate;
      TextInputLayout tilEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tilEndDate == null) {
        break missingId;
      }

      id = R.id.tilInterval;
      TextInputLayout tilInterval = ViewBindings.findChildViewById(rootView, id);
      if (tilInterval == null) {
        break missingId;
      }

      id = R.id.tilLocation;
      TextInputLayout tilLocation = ViewBindings.findChildViewById(rootView, id);
      if (tilLocation == null) {
        break missingId;
      }

      id = R.id.tilNotes;
      TextInputLayout tilNotes = ViewBindings.findChildViewById(rootView, id);
      if (tilNotes == null) {
        break missingId;
      }

      // Last lookup; getting past this check means all thirty-six children were found.
      id = R.id.tilTitle;
      TextInputLayout tilTitle = ViewBindings.findChildViewById(rootView, id);
      if (tilTitle == null) {
        break missingId;
      }

      // The cast happens only after every child is found, so a root that is not a ScrollView fails
      // here with ClassCastException rather than with the missing-view message.
      return new FragmentRecurringJobFormBinding((ScrollView) rootView, btnSave, chipFri,
          chipGroupDays, chipMon, chipSat, chipSun, chipThu, chipTue, chipWed, etAdvanceDays,
          etDayOfMonth, etDescription, etDuration, etEndCount, etEndDate, etInterval, etLocation,
          etNotes, etTitle, layoutAdvanceDays, layoutDayOfMonth, layoutDaysOfWeek, layoutEndCount,
          spinnerEndType, spinnerFrequency, switchAutoCreate, tilAdvanceDays, tilDayOfMonth,
          tilDescription, tilDuration, tilEndCount, tilEndDate, tilInterval, tilLocation, tilNotes,
          tilTitle);
    }
    // getResourceName turns the numeric ID into its "package:type/name" form, so the message names
    // the view, as in com.dalvedex.app:id/etTitle.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so code that catches a failed bind must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
