/*
 * Binds the nineteen settings views of the fragment_calendar_settings layout to typed fields,
 * under a ScrollView root rather than a LinearLayout. The two inflate overloads produce the tree
 * from that layout and delegate to bind. bind checks every id, in a set order, against the views
 * below the root. It returns a fully populated binding, or throws for the first id with no
 * matching view. The seven day chips and their chip group are each bound as separate fields, so
 * callers can reach any chip without going through the group.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalvedex.app.R;

public final class FragmentCalendarSettingsBinding implements ViewBinding {
  /**
   * The top-level view handed out by getRoot; bind casts the passed view to ScrollView, so the
   * layout's root element must be one.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public view field is final and assigned once by the constructor, after bind has
   * confirmed each lookup found a view, so all of them are non-null for the binding's lifetime.
   */
  @NonNull
  public final ImageButton btnAddHoliday;

  @NonNull
  public final MaterialButton btnSave;

  /**
   * The chip fields are bound independently of chipGroupWorkDays, each found by its own id under
   * the root, so reading a chip's state does not require walking the group's children.
   */
  @NonNull
  public final Chip chipFri;

  @NonNull
  public final ChipGroup chipGroupWorkDays;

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
   * Several ids here, such as btnSave, etEndTime and tilStartTime, share names with the event
   * editor binding; each binding searches only its own root, so the shared ids do not collide.
   */
  @NonNull
  public final TextInputEditText etEndTime;

  @NonNull
  public final TextInputEditText etReminder;

  @NonNull
  public final TextInputEditText etStartTime;

  @NonNull
  public final RecyclerView rvHolidays;

  @NonNull
  public final Spinner spinnerDefaultView;

  @NonNull
  public final TextInputLayout tilEndTime;

  @NonNull
  public final TextInputLayout tilReminder;

  @NonNull
  public final TextInputLayout tilStartTime;

  @NonNull
  public final TextView tvNoHolidays;

  /**
   * Private, so every instance comes out of bind with all nineteen references already verified.
   */
  private FragmentCalendarSettingsBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnAddHoliday, @NonNull MaterialButton btnSave, @NonNull Chip chipFri,
      @NonNull ChipGroup chipGroupWorkDays, @NonNull Chip chipMon, @NonNull Chip chipSat,
      @NonNull Chip chipSun, @NonNull Chip chipThu, @NonNull Chip chipTue, @NonNull Chip chipWed,
      @NonNull TextInputEditText etEndTime, @NonNull TextInputEditText etReminder,
      @NonNull TextInputEditText etStartTime, @NonNull RecyclerView rvHolidays,
      @NonNull Spinner spinnerDefaultView, @NonNull TextInputLayout tilEndTime,
      @NonNull TextInputLayout tilReminder, @NonNull TextInputLayout tilStartTime,
      @NonNull TextView tvNoHolidays) {
    this.rootView = rootView;
    this.btnAddHoliday = btnAddHoliday;
    this.btnSave = btnSave;
    this.chipFri = chipFri;
    this.chipGroupWorkDays = chipGroupWorkDays;
    this.chipMon = chipMon;
    this.chipSat = chipSat;
    this.chipSun = chipSun;
    this.chipThu = chipThu;
    this.chipTue = chipTue;
    this.chipWed = chipWed;
    this.etEndTime = etEndTime;
    this.etReminder = etReminder;
    this.etStartTime = etStartTime;
    this.rvHolidays = rvHolidays;
    this.spinnerDefaultView = spinnerDefaultView;
    this.tilEndTime = tilEndTime;
    this.tilReminder = tilReminder;
    this.tilStartTime = tilStartTime;
    this.tvNoHolidays = tvNoHolidays;
  }

  /**
   * Typed as ScrollView instead of View, so callers can use scrolling methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root carries no container layout
   * parameters.
   */
  @NonNull
  public static FragmentCalendarSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout's own ScrollView root instead of parent, while
    // still using parent, if any, to produce layout parameters for it.
    View root = inflater.inflate(R.layout.fragment_calendar_settings, parent, false);
    // Calling with attachToParent true requires a non-null parent, because addView is invoked on
    // it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all nineteen ids; a view that fails any single lookup
   * produces no binding at all, only the exception.
   */
  @NonNull
  public static FragmentCalendarSettingsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in `id`.
    int id;
    // Each failed check breaks out of this labeled block, skipping the return and leaving the last
    // id written in id for the message after the block.
    missingId: {
      // Checks run in this order, so the earliest missing id wins: if chipSat and rvHolidays are
      // both absent, the chipSat check breaks first and rvHolidays is never looked up.
      id = R.id.btnAddHoliday;
      ImageButton btnAddHoliday = ViewBindings.findChildViewById(rootView, id);
      if (btnAddHoliday == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.chipFri;
      Chip chipFri = ViewBindings.findChildViewById(rootView, id);
      if (chipFri == null) {
        break missingId;
      }

      // The group is checked between chipFri and chipMon only because of the fixed order above;
      // its presence does not affect whether the chips themselves are found.
      id = R.id.chipGroupWorkDays;
      ChipGroup chipGroupWorkDays = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupWorkDays == null) {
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

      id = R.id.etEndTime;
      TextInputEditText etEndTime = ViewBindings.findChildViewById(rootView, id);
      if (etEndTime == null) {
        break missingId;
      }

      id = R.id.etReminder;
      TextInputEditText etReminder = ViewBindings.findChildViewById(rootView, id);
      if (etReminder == null) {
        break missingId;
      }

      id = R.id.etStartTime;
      TextInputEditText etStartTime = ViewBindings.findChildViewById(rootView, id);
      if (etStartTime == null) {
        break missingId;
      }

      id = R.id.rvHolidays;
      RecyclerView rvHolidays = ViewBindings.findChildViewById(rootView, id);
      if (rvHolidays == null) {
        break missingId;
      }

      id = R.id.spinnerDefaultView;
      Spinner spinnerDefaultView = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDefaultView == null) {
        break missingId;
      }

      id = R.id.tilEndTime;
      TextInputLayout tilEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tilEndTime == null) {
        break missingId;
      }

      id = R.id.tilReminder;
      TextInputLayout tilReminder = ViewBindings.findChildViewById(rootView, id);
      if (tilReminder == null) {
        break missingId;
      }

      id = R.id.tilStartTime;
      TextInputLayout tilStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tilStartTime == null) {
        break missingId;
      }

      id = R.id.tvNoHolidays;
      TextView tvNoHolidays = ViewBindings.findChildViewById(rootView, id);
      if (tvNoHolidays == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a ScrollView, even though every child was found.
      return new FragmentCalendarSettingsBinding((ScrollView) rootView, btnAddHoliday, btnSave,
          chipFri, chipGroupWorkDays, chipMon, chipSat, chipSun, chipThu, chipTue, chipWed,
          etEndTime, etReminder, etStartTime, rvHolidays, spinnerDefaultView, tilEndTime,
          tilReminder, tilStartTime, tvNoHolidays);
    }
    // Only a break leads here, so id is the single view that was missing, and the message shows
    // its resource name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
