/*
 * Holds typed references to the views of the fragment_trigger_create layout: a ScrollView root and
 * 25 named children, among them buttons, chips, text inputs and spinners. Callers get an instance
 * from inflate, which inflates the layout and attaches it to a parent only if asked, or from bind,
 * which takes a root that is already inflated. bind looks up every child by resource ID and only
 * then calls the private constructor, so a constructed instance never holds a null view. If any
 * lookup fails, bind throws instead of returning a partly filled object.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalvedex.app.R;

/**
 * Instances are immutable: every field is final and assigned once in the private constructor, and
 * the only way to construct one is through bind.
 */
public final class FragmentTriggerCreateBinding implements ViewBinding {
  /**
   * The view that was passed to bind, narrowed to ScrollView by the cast there; getRoot hands it
   * back unchanged.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is the child found under the root by the R.id of the same name; bind
   * makes sure it is non-null before it is stored.
   */
  @NonNull
  public final MaterialButton btnGetLocation;

  @NonNull
  public final MaterialButton btnPickFromMap;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final Chip chipEvent;

  @NonNull
  public final Chip chipGeofence;

  @NonNull
  public final ChipGroup chipGroupDays;

  @NonNull
  public final ChipGroup chipGroupType;

  @NonNull
  public final Chip chipTime;

  @NonNull
  public final TextInputEditText etActionBody;

  @NonNull
  public final TextInputEditText etActionTitle;

  @NonNull
  public final TextInputEditText etAddress;

  @NonNull
  public final TextInputEditText etDelayMinutes;

  /**
   * Unlike most text inputs here, etLat and etLng are typed as plain EditText, so
   * TextInputEditText methods cannot be called on them without a cast.
   */
  @NonNull
  public final EditText etLat;

  @NonNull
  public final EditText etLng;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etRadius;

  @NonNull
  public final TextInputEditText etTimeOfDay;

  @NonNull
  public final TextInputLayout layoutActionBody;

  @NonNull
  public final TextInputLayout layoutActionTitle;

  @NonNull
  public final LinearLayout layoutEventConfig;

  @NonNull
  public final LinearLayout layoutGeofenceConfig;

  @NonNull
  public final LinearLayout layoutTimeConfig;

  @NonNull
  public final Spinner spinnerAction;

  @NonNull
  public final Spinner spinnerSourceEvent;

  @NonNull
  public final TextView tvSelectedLocation;

  /**
   * Private so that bind, which checks every view first, is the single entry point; the argument
   * order must match the call in bind exactly, because several parameters share a type and a swap
   * would compile but put views into the wrong fields.
   */
  private FragmentTriggerCreateBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnGetLocation, @NonNull MaterialButton btnPickFromMap,
      @NonNull MaterialButton btnSave, @NonNull Chip chipEvent, @NonNull Chip chipGeofence,
      @NonNull ChipGroup chipGroupDays, @NonNull ChipGroup chipGroupType, @NonNull Chip chipTime,
      @NonNull TextInputEditText etActionBody, @NonNull TextInputEditText etActionTitle,
      @NonNull TextInputEditText etAddress, @NonNull TextInputEditText etDelayMinutes,
      @NonNull EditText etLat, @NonNull EditText etLng, @NonNull TextInputEditText etName,
      @NonNull TextInputEditText etRadius, @NonNull TextInputEditText etTimeOfDay,
      @NonNull TextInputLayout layoutActionBody, @NonNull TextInputLayout layoutActionTitle,
      @NonNull LinearLayout layoutEventConfig, @NonNull LinearLayout layoutGeofenceConfig,
      @NonNull LinearLayout layoutTimeConfig, @NonNull Spinner spinnerAction,
      @NonNull Spinner spinnerSourceEvent, @NonNull TextView tvSelectedLocation) {
    this.rootView = rootView;
    this.btnGetLocation = btnGetLocation;
    this.btnPickFromMap = btnPickFromMap;
    this.btnSave = btnSave;
    this.chipEvent = chipEvent;
    this.chipGeofence = chipGeofence;
    this.chipGroupDays = chipGroupDays;
    this.chipGroupType = chipGroupType;
    this.chipTime = chipTime;
    this.etActionBody = etActionBody;
    this.etActionTitle = etActionTitle;
    this.etAddress = etAddress;
    this.etDelayMinutes = etDelayMinutes;
    this.etLat = etLat;
    this.etLng = etLng;
    this.etName = etName;
    this.etRadius = etRadius;
    this.etTimeOfDay = etTimeOfDay;
    this.layoutActionBody = layoutActionBody;
    this.layoutActionTitle = layoutActionTitle;
    this.layoutEventConfig = layoutEventConfig;
    this.layoutGeofenceConfig = layoutGeofenceConfig;
    this.layoutTimeConfig = layoutTimeConfig;
    this.spinnerAction = spinnerAction;
    this.spinnerSourceEvent = spinnerSourceEvent;
    this.tvSelectedLocation = tvSelectedLocation;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ScrollView return type, so callers can use
   * scroll methods without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent, so the inflated root gets no layout params from a parent; a
   * container that later adds it applies its own default params.
   */
  @NonNull
  public static FragmentTriggerCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called directly;
   * with a null parent that call throws NullPointerException.
   */
  @NonNull
  public static FragmentTriggerCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can build layout params for the root, but attachToRoot is false
    // because LayoutInflater would then return the parent instead of the inflated root, and bind
    // needs the root itself.
    View root = inflater.inflate(R.layout.fragment_trigger_create, parent, false);
    if (attachToParent) {
      // Attaching by hand here keeps the returned binding's root equal to the inflated view while
      // still adding it to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated instance of the layout and performs all 25 lookups on every call; the
   * returned object keeps the results in its fields.
   */
  @NonNull
  public static FragmentTriggerCreateBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by ID.
    int id;
    // A break out of this labeled block skips the return below and falls through to the throw,
    // with id still holding the ID whose lookup just failed.
    missingId: {
      // Lookups run in alphabetical order of ID name, so if btnSave and etLat are both absent, the
      // checks stop at btnSave and only that one is reported.
      id = R.id.btnGetLocation;
      MaterialButton btnGetLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnGetLocation == null) {
        break missingId;
      }

      id = R.id.btnPickFromMap;
      MaterialButton btnPickFromMap = ViewBindings.findChildViewById(rootView, id);
      if (btnPickFromMap == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.chipEvent;
      Chip chipEvent = ViewBindings.findChildViewById(rootView, id);
      if (chipEvent == null) {
        break missingId;
      }

      id = R.id.chipGeofence;
      Chip chipGeofence = ViewBindings.findChildViewById(rootView, id);
      if (chipGeofence == null) {
        break missingId;
      }

      id = R.id.chipGroupDays;
      ChipGroup chipGroupDays = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupDays == null) {
        break missingId;
      }

      id = R.id.chipGroupType;
      ChipGroup chipGroupType = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupType == null) {
        break missingId;
      }

      id = R.id.chipTime;
      Chip chipTime = ViewBindings.findChildViewById(rootView, id);
      if (chipTime == null) {
        break missingId;
      }

      id = R.id.etActionBody;
      TextInputEditText etActionBody = ViewBindings.findChildViewById(rootView, id);
      if (etActionBody == null) {
        break missingId;
      }

      id = R.id.etActionTitle;
      TextInputEditText etActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (etActionTitle == null) {
        break missingId;
      }

      id = R.id.etAddress;
      TextInputEditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etDelayMinutes;
      TextInputEditText etDelayMinutes = ViewBindings.findChildViewById(rootView, id);
      if (etDelayMinutes == null) {
        break missingId;
      }

      id = R.id.etLat;
      EditText etLat = ViewBindings.findChildViewById(rootView, id);
      if (etLat == null) {
        break missingId;
      }

      id = R.id.etLng;
      EditText etLng = ViewBindings.findChildViewById(rootView, id);
      if (etLng == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etRadius;
      TextInputEditText etRadius = ViewBindings.findChildViewById(rootView, id);
      if (etRadius == null) {
        break missingId;
      }

      id = R.id.etTimeOfDay;
      TextInputEditText etTimeOfDay = ViewBindings.findChildViewById(rootView, id);
      if (etTimeOfDay == null) {
        break missingId;
      }

      id = R.id.layoutActionBody;
      TextInputLayout layoutActionBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionBody == null) {
        break missingId;
      }

      id = R.id.layoutActionTitle;
      TextInputLayout layoutActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionTitle == null) {
        break missingId;
      }

      id = R.id.layoutEventConfig;
      LinearLayout layoutEventConfig = ViewBindings.findChildViewById(rootView, id);
      if (layoutEventConfig == null) {
        break missingId;
      }

      id = R.id.layoutGeofenceConfig;
      LinearLayout layoutGeofenceConfig = ViewBindings.findChildViewById(rootView, id);
      if (layoutGeofenceConfig == null) {
        break missingId;
      }

      id = R.id.layoutTimeConfig;
      LinearLayout layoutTimeConfig = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeConfig == null) {
        break missingId;
      }

      id = R.id.spinnerAction;
      Spinner spinnerAction = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAction == null) {
        break missingId;
      }

      id = R.id.spinnerSourceEvent;
      Spinner spinnerSourceEvent = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSourceEvent == null) {
        break missingId;
      }

      id = R.id.tvSelectedLocation;
      TextView tvSelectedLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedLocation == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded; the cast throws ClassCastException if the root
      // is not a ScrollView, even though every child was found.
      return new FragmentTriggerCreateBinding((ScrollView) rootView, btnGetLocation,
          btnPickFromMap, btnSave, chipEvent, chipGeofence, chipGroupDays, chipGroupType, chipTime,
          etActionBody, etActionTitle, etAddress, etDelayMinutes, etLat, etLng, etName, etRadius,
          etTimeOfDay, layoutActionBody, layoutActionTitle, layoutEventConfig,
          layoutGeofenceConfig, layoutTimeConfig, spinnerAction, spinnerSourceEvent,
          tvSelectedLocation);
    }
    // getResourceName returns the package:type/entry form, for example com.dalvedex.app:id/btnSave
    // for the btnSave lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying that name, so it reads like a null
    // dereference in stack traces and is caught by any handler for that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
