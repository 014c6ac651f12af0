/*
 * Holds the five views of the dialog_leave_create layout, rooted in a ScrollView: three
 * TextInputEditText fields, a Spinner and a TextView. inflate produces the view tree and bind
 * fills the fields. bind fails with a NullPointerException naming the first required id absent
 * from the tree.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.dalvedex.app.R;

public final class DialogLeaveCreateBinding implements ViewBinding {
  /**
   * bind casts the root to ScrollView, so the layout's root element must be one or the cast
   * throws.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText etEndDate;

  @NonNull
  public final TextInputEditText etReason;

  @NonNull
  public final TextInputEditText etStartDate;

  @NonNull
  public final Spinner spinnerLeaveType;

  @NonNull
  public final TextView tvDurationInfo;

  /**
   * Three parameters share the type TextInputEditText, so swapping etEndDate, etReason and
   * etStartDate in a call would still compile; bind passes them in declaration order.
   */
  private DialogLeaveCreateBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText etEndDate, @NonNull TextInputEditText etReason,
      @NonNull TextInputEditText etStartDate, @NonNull Spinner spinnerLeaveType,
      @NonNull TextView tvDurationInfo) {
    this.rootView = rootView;
    this.etEndDate = etEndDate;
    this.etReason = etReason;
    this.etStartDate = etStartDate;
    this.spinnerLeaveType = spinnerLeaveType;
    this.tvDurationInfo = tvDurationInfo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLeaveCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLeaveCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the caller asked, so root is the inflated layout itself,
    // never the parent.
    View root = inflater.inflate(R.layout.dialog_leave_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLeaveCreateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written, so etEndDate is checked before etStartDate. If both were
    // absent, the error would name etEndDate, since the break happens on the first miss.
    missingId: {
      id = R.id.etEndDate;
      TextInputEditText etEndDate = ViewBindings.findChildViewById(rootView, id);
      if (etEndDate == null) {
        break missingId;
      }

      id = R.id.etReason;
      TextInputEditText etReason = ViewBindings.findChildViewById(rootView, id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.etStartDate;
      TextInputEditText etStartDate = ViewBindings.findChildViewById(rootView, id);
      if (etStartDate == null) {
        break missingId;
      }

      id = R.id.spinnerLeaveType;
      Spinner spinnerLeaveType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLeaveType == null) {
        break missingId;
      }

      id = R.id.tvDurationInfo;
      TextView tvDurationInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationInfo == null) {
        break missingId;
      }

      return new DialogLeaveCreateBinding((ScrollView) rootView, etEndDate, etReason, etStartDate,
          spinnerLeaveType, tvDurationInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
