/*
 * Binds the twelve input and display views of the fragment_calendar_event_editor layout to typed
 * fields under a LinearLayout root. inflate creates the tree from that layout and passes it to
 * bind. bind resolves each id in turn and builds the instance only when none is absent. A missing
 * view stops construction with a NullPointerException carrying that view's resource name. The
 * fields and the root are fixed for the life of the binding.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalvedex.app.R;

public final class FragmentCalendarEventEditorBinding implements ViewBinding {
  /**
   * Only exposed through getRoot; it must be a LinearLayout or the cast in bind fails.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every field below, set once by the constructor to a view that bind has already checked,
   * so callers may use it without null checks.
   */
  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText etDescription;

  @NonNull
  public final TextInputEditText etEndDate;

  @NonNull
  public final TextInputEditText etEndTime;

  @NonNull
  public final TextInputEditText etStartDate;

  @NonNull
  public final TextInputEditText etStartTime;

  @NonNull
  public final TextInputEditText etTitle;

  @NonNull
  public final Spinner spinnerType;

  @NonNull
  public final SwitchMaterial switchAllDay;

  @NonNull
  public final TextInputLayout tilEndTime;

  @NonNull
  public final TextInputLayout tilStartTime;

  @NonNull
  public final TextView tvSheetTitle;

  /**
   * Reachable only from bind, so an instance cannot exist with any view reference unset.
   */
  private FragmentCalendarEventEditorBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSave, @NonNull TextInputEditText etDescription,
      @NonNull TextInputEditText etEndDate, @NonNull TextInputEditText etEndTime,
      @NonNull TextInputEditText etStartDate, @NonNull TextInputEditText etStartTime,
      @NonNull TextInputEditText etTitle, @NonNull Spinner spinnerType,
      @NonNull SwitchMaterial switchAllDay, @NonNull TextInputLayout tilEndTime,
      @NonNull TextInputLayout tilStartTime, @NonNull TextView tvSheetTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etDescription = etDescription;
    this.etEndDate = etEndDate;
    this.etEndTime = etEndTime;
    this.etStartDate = etStartDate;
    this.etStartTime = etStartTime;
    this.etTitle = etTitle;
    this.spinnerType = spinnerType;
    this.switchAllDay = switchAllDay;
    this.tilEndTime = tilEndTime;
    this.tilStartTime = tilStartTime;
    this.tvSheetTitle = tvSheetTitle;
  }

  /**
   * Returns the same root object on every call, typed as LinearLayout rather than plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the inflated root has no container layout parameters and is not added
   * anywhere.
   */
  @NonNull
  public static FragmentCalendarEventEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarEventEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false here so the returned view is the layout root that bind expects,
    // and the attach step is handled separately below.
    View root = inflater.inflate(R.layout.fragment_calendar_event_editor, parent, false);
    // A true flag with a null parent fails at this call, so attaching needs a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains all twelve ids, whether it came from inflate or from
   * a view inflated elsewhere.
   */
  @NonNull
  public static FragmentCalendarEventEditorBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in `id`.
    int id;
    missingId: {
      // The order of these checks decides which name appears in the error; with both btnSave and
      // tvSheetTitle missing, the message names btnSave, since its check comes first and breaks
      // out.
      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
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

      id = R.id.etEndTime;
      TextInputEditText etEndTime = ViewBindings.findChildViewById(rootView, id);
      if (etEndTime == null) {
        break missingId;
      }

      id = R.id.etStartDate;
      TextInputEditText etStartDate = ViewBindings.findChildViewById(rootView, id);
      if (etStartDate == null) {
        break missingId;
      }

      id = R.id.etStartTime;
      TextInputEditText etStartTime = ViewBindings.findChildViewById(rootView, id);
      if (etStartTime == null) {
        break missingId;
      }

      id = R.id.etTitle;
      TextInputEditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.spinnerType;
      Spinner spinnerType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerType == null) {
        break missingId;
      }

      id = R.id.switchAllDay;
      SwitchMaterial switchAllDay = ViewBindings.findChildViewById(rootView, id);
      if (switchAllDay == null) {
        break missingId;
      }

      id = R.id.tilEndTime;
      TextInputLayout tilEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tilEndTime == null) {
        break missingId;
      }

      id = R.id.tilStartTime;
      TextInputLayout tilStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tilStartTime == null) {
        break missingId;
      }

      id = R.id.tvSheetTitle;
      TextView tvSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetTitle == null) {
        break missingId;
      }

      // All twelve references are non-null at this point; the root is cast to LinearLayout, which
      // throws ClassCastException for any other root type.
      return new FragmentCalendarEventEditorBinding((LinearLayout) rootView, btnSave, etDescription,
          etEndDate, etEndTime, etStartDate, etStartTime, etTitle, spinnerType, switchAllDay,
          tilEndTime, tilStartTime, tvSheetTitle);
    }
    // Runs only after a break, so id holds exactly the one view that was not found, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
