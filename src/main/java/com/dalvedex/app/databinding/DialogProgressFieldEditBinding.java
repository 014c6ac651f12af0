/*
 * Exposes three TextInputEditText views of the dialog_progress_field_edit layout as final fields
 * on a LinearLayout root. inflate creates the views and bind resolves them by id. A binding from
 * either path holds all three views, or none is returned.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.dalvedex.app.R;

public final class DialogProgressFieldEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etAlarmBelow;

  @NonNull
  public final TextInputEditText etFieldLabel;

  @NonNull
  public final TextInputEditText etFieldUnit;

  /**
   * All three inputs share one type, so the constructor's argument order alone decides which field
   * gets which view. bind passes them in the same order as the ids it looked up.
   */
  private DialogProgressFieldEditBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etAlarmBelow, @NonNull TextInputEditText etFieldLabel,
      @NonNull TextInputEditText etFieldUnit) {
    this.rootView = rootView;
    this.etAlarmBelow = etAlarmBelow;
    this.etFieldLabel = etFieldLabel;
    this.etFieldUnit = etFieldUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressFieldEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressFieldEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params here; adding the root to the parent happens
    // in the branch below.
    View root = inflater.inflate(R.layout.dialog_progress_field_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressFieldEditBinding bind(@NonNull View rootView) {
    int id;
    // On the first null the code leaves this block with id unchanged. For example, a missing
    // etFieldLabel leaves id at R.id.etFieldLabel, and etFieldUnit is never checked.
    missingId: {
      id = R.id.etAlarmBelow;
      TextInputEditText etAlarmBelow = ViewBindings.findChildViewById(rootView, id);
      if (etAlarmBelow == null) {
        break missingId;
      }

      id = R.id.etFieldLabel;
      TextInputEditText etFieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (etFieldLabel == null) {
        break missingId;
      }

      id = R.id.etFieldUnit;
      TextInputEditText etFieldUnit = ViewBindings.findChildViewById(rootView, id);
      if (etFieldUnit == null) {
        break missingId;
      }

      return new DialogProgressFieldEditBinding((LinearLayout) rootView, etAlarmBelow, etFieldLabel,
          etFieldUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
