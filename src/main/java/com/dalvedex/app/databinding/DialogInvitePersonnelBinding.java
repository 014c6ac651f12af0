/*
 * Gives typed access to six views of the dialog_invite_personnel layout under a LinearLayout root:
 * two TextInputEditText views, two TextInputLayout views, a nested LinearLayout and a Spinner.
 * Either inflate overload inflates the layout and passes the root to bind. bind resolves each id
 * in turn and builds the binding only if all six resolve; otherwise it throws.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalvedex.app.R;

public final class DialogInvitePersonnelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPhone;

  /**
   * Found by its own id, separately from etName; bind does not check how the two are nested.
   */
  @NonNull
  public final TextInputLayout layoutName;

  @NonNull
  public final TextInputLayout layoutPhone;

  /**
   * A LinearLayout found by id below the root, distinct from the root LinearLayout that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout layoutRole;

  @NonNull
  public final Spinner spinnerRole;

  private DialogInvitePersonnelBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etName, @NonNull TextInputEditText etPhone,
      @NonNull TextInputLayout layoutName, @NonNull TextInputLayout layoutPhone,
      @NonNull LinearLayout layoutRole, @NonNull Spinner spinnerRole) {
    this.rootView = rootView;
    this.etName = etName;
    this.etPhone = etPhone;
    this.layoutName = layoutName;
    this.layoutPhone = layoutPhone;
    this.layoutRole = layoutRole;
    this.spinnerRole = spinnerRole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInvitePersonnelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInvitePersonnelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching is done below, so the inflated
    // root stays the return value.
    View root = inflater.inflate(R.layout.dialog_invite_personnel, parent, false);
    // Needs a non-null parent when true; the single-argument inflate never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInvitePersonnelBinding bind(@NonNull View rootView) {
    int id;
    // The ids are tried in the order etName, etPhone, layoutName, layoutPhone, layoutRole,
    // spinnerRole. The first null breaks out here with id still set to it, so a layout missing
    // both layoutRole and spinnerRole reports layoutRole.
    missingId: {
      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.layoutName;
      TextInputLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layoutPhone;
      TextInputLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.layoutRole;
      LinearLayout layoutRole = ViewBindings.findChildViewById(rootView, id);
      if (layoutRole == null) {
        break missingId;
      }

      id = R.id.spinnerRole;
      Spinner spinnerRole = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRole == null) {
        break missingId;
      }

      return new DialogInvitePersonnelBinding((LinearLayout) rootView, etName, etPhone, layoutName,
          layoutPhone, layoutRole, spinnerRole);
    }
    // Turns the int id into its full resource name, so the message names the view rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
